package com.elritec.hudroid.feed.models.internal;

import android.content.res.Resources;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.feed.models.db.FeedContent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Provides a wrapper for feed content that knows what can be shown from it.
 * The default FeedItemDisplay does NOT know anything about the content, it just acts as a base class we
 * can override with logic for specific content types.
 */
public class FeedItemDisplay {
    /**
     * Base display for feed content. String and user getters return null, so callers must handle
     * null. Collection getters return new empty collections, so callers can iterate without null
     * checks.
     */
    public FeedContent feedContent;

    /**
     * The base version ignores res; subclasses that build text from resources use it.
     */
    public String getShareableContent(Resources res) {
        return null;
    }

    public String getMessageSubject() {
        return null;
    }

    public String getMessageContent() {
        return null;
    }

    public String getAction() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public boolean isHudlProducedSuggestion() {
        return false;
    }

    public Set<FeedUserIdDto> getAllRelatedUserIds() {
        // A new set each call; adding to it does not change this item.
        return new HashSet<>();
    }

    public boolean isRendering() {
        return false;
    }

    public List<FeedContentAsset> getAssets() {
        // A new list each call; no assets by default.
        return new ArrayList<FeedContentAsset>();
    }

    public FeedUserIdDto getUserToFollow() {
        return null;
    }

    /**
     * Returns null by default; link content types provide a link.
     */
    public FeedLinkDisplay getLink() {
        return null;
    }
}
