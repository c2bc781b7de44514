/*
 * A plain message feed item whose subject and message are returned as-is and whose title is used
 * as the action text.
 */
package com.elritec.hudroid.feed.models.api.items;

import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;

public class HudlMessageFeedItemDto extends FeedItemDisplay {
    public String title;
    public String subject;
    public String message;

    @Override
    public String getMessageSubject() {
        return subject;
    }


    @Override
    public String getMessageContent() {
        return message;
    }

    @Override
    public String getAction() {
        return title;
    }
}
