/*
 * Pairs a feed content item with a link title and URL. Only the title is exposed through the link
 * display interface; the content and URL stay public fields.
 */
package com.elritec.hudroid.feed.models.internal;

import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.hudroid.util.UrlUtils;

/**
 * Provides a simple FeedLinkDisplay implementation from data in a FeedContent object.
 */
public class FeedBasicLink implements FeedLinkDisplay {
    public FeedContent feedContent;
    public String title;
    public String url;

    public FeedBasicLink(FeedContent content, String title, String url) {
        super();
        this.feedContent = content;
        this.title = title;
        // Stores the result of UrlUtils.toSecureUrl rather than the url passed in.
        this.url = UrlUtils.toSecureUrl(url);
    }

    @Override
    public String getLinkTitle() {
        return this.title;
    }
}
