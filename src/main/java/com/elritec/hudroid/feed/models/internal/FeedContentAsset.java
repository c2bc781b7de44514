package com.elritec.hudroid.feed.models.internal;

import android.os.Bundle;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;

import java.util.HashMap;
import java.util.Map;

/**
 * One displayable piece of a feed item. The KEY constants name the tags that mark which video to
 * use.
 */
public class FeedContentAsset {
    //Tags that indicate the video to use
    public static final String KEY_VIDEO = "video";
    public static final String KEY_HIGHLIGHT = "highlight";
    public static final String KEY_LIBRARY_ITEM = "library-item";
    public static final String KEY_HUDL_LINK = "hudl-link";

    public String title;
    public String subtitle;
    public boolean isActionable;
    //indicates whether the link points to a video that needs a different control structure
    public boolean isVideo;
    public boolean isInlineVideo;
    public FeedItemDisplay feedItem;
    public String thumbnailUrl;

    public FeedUserIdDto userToFollow;

    public Map<String, String> logData;

    public Bundle extras;

    /**
     * extras and logData start empty rather than null, so callers can add entries directly. Every
     * other field stays null or false until a caller sets it.
     */
    public FeedContentAsset(FeedItemDisplay feedItem) {
        this.feedItem = feedItem;
        extras = new Bundle();
        logData = new HashMap<>();
    }
}
