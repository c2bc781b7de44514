/*
 * Maps a text-and-link feed payload onto FeedItemDisplay: message is the content, a link exists
 * only when linkTitle is set, and at most one related user is exposed, offered for following only
 * when includeFollowButton is true.
 */
package com.elritec.hudroid.feed.models.api.items;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.feed.models.internal.FeedBasicLink;
import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;
import com.elritec.hudroid.feed.models.internal.FeedLinkDisplay;

import java.util.HashSet;
import java.util.Set;

/*
Basic item with text and/or a link
 */
public class TextFeedItemDto extends FeedItemDisplay {
    public String message;
    public boolean includeFollowButton;
    public String linkTitle;
    public String linkUrl;
    public String action;
    public FeedUserIdDto relatedFeedUserId;

    @Override
    public String getMessageContent() {
        return message;
    }

    @Override
    public FeedLinkDisplay getLink() {
        // Only linkTitle gates the link; linkUrl may still be null.
        return linkTitle != null ? new FeedBasicLink(feedContent, linkTitle, linkUrl) : null;
    }

    @Override
    public FeedUserIdDto getUserToFollow() {
        return includeFollowButton ? relatedFeedUserId : null;
    }

    @Override
    public Set<FeedUserIdDto> getAllRelatedUserIds() {
        // The set holds zero or one user, and that user counts as related even when no follow
        // button is shown.
        Set<FeedUserIdDto> memberIds = new HashSet<>();
        if (relatedFeedUserId != null) {
            memberIds.add(relatedFeedUserId);
        }
        return memberIds;
    }

    @Override
    public String getAction() {
        return action;
    }
}
