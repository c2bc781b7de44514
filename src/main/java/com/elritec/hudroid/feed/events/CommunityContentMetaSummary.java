/*
 * Immutable summary of one community content item: its id, reactions, tags, pixel tracking data
 * and a sponsored flag. Equality and hashing are value-based over the first four fields.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.CommunityContentTags;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;

import java.util.Objects;

public final class CommunityContentMetaSummary {

    public final CommunityContentId communityContentId;
    public final Reactions reactions;
    public final CommunityContentTags communityContentTags;
    public final PixelTrackingData pixelTrackingData;

    public final boolean isSponsored;

    public CommunityContentMetaSummary(CommunityContentId contentId,
                                       Reactions reactions,
                                       CommunityContentTags communityContentTags,
                                       PixelTrackingData pixelTrackingData,
                                       boolean isSponsored) {
        this.communityContentId = contentId;
        this.reactions = reactions;
        this.communityContentTags = communityContentTags;
        // A null tracking argument is replaced with a new instance from PixelTrackingData's
        // no-argument constructor, so this field is never null after construction.
        this.pixelTrackingData = pixelTrackingData != null ? pixelTrackingData : new PixelTrackingData();
        this.isSponsored = isSponsored;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof; the class is final, so no subclass
        // can reach this check.
        if (o == null || CommunityContentMetaSummary.class != o.getClass()) return false;

        CommunityContentMetaSummary that = (CommunityContentMetaSummary) o;

        // isSponsored is not compared, so two summaries that differ only in that flag are equal.
        // hashCode leaves it out as well, which keeps the two methods consistent.
        return Objects.equals(this.communityContentId, that.communityContentId)
                && Objects.equals(this.reactions, that.reactions)
                && Objects.equals(this.communityContentTags, that.communityContentTags)
                && Objects.equals(this.pixelTrackingData, that.pixelTrackingData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(communityContentId, reactions, communityContentTags, pixelTrackingData);
    }
}
