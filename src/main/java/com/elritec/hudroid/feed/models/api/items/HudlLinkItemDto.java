/*
 * Holds one link entry of a feed item and sorts it by link type: isActionable says whether it can
 * be opened and isVisuallySupported whether it can be drawn as a thumbnail card.
 */
package com.elritec.hudroid.feed.models.api.items;

import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.items.HudlLinkDto;
import com.elritec.hudroid.feed.models.internal.FeedLinkDisplay;

import java.io.Serializable;

public class HudlLinkItemDto implements FeedLinkDisplay, Serializable {
    public static final long serialVersionUID = 1L;

    public HudlLinkDto link;
    public String title;
    public String subtitle;
    public boolean includeFollowButton;
    public FeedUserIdDto relatedFeedUserId;
    public FeedImageDto thumbnail;

    @Override
    public String getLinkTitle() {
        return title;
    }

    /**
     * Eleven listed link types count as actionable; any other type, Unknown included, returns
     * false.
     */
    public boolean isActionable() {
        switch (link.linkType) {
            case BoxScore:
            case GameStats:
            case Schedule:
            case Following:
            case Followers:
            case Exchange:
            case TeamProfile:
            case AthleteProfile:
            case Event:
            case Annotation:
            case Playlist:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only Playlist, Annotation and Event qualify, and only with a thumbnail whose URL is
     * non-null; a Playlist with no thumbnail returns false.
     */
    public boolean isVisuallySupported() {
        switch (link.linkType) {
            case Playlist:
            case Annotation:
            case Event:
                return thumbnail != null && thumbnail.getUrl() != null;
            default:
                return false;
        }
    }
}
