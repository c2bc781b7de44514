/*
 * Read-only data a feed card supplies for an inline video: media URLs, the content id bind uses,
 * sponsorship and pixel-tracking data.
 */
package com.elritec.hudroid.feed.cards.components.inlinevideo;

import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;

public interface InlineVideoFeedCardComponentViewModel {
    String getThumbnailUrl();

    String getVideoUrl();

    CommunityContentId getCommunityContentId();

    boolean isSponsored();

    PixelTrackingData getPixelTrackingData();
}
