/*
 * Supplies the data a presenter needs to render an author row and to follow or unfollow that
 * author, including the origin and logging properties sent with each follow call.
 */
package com.elritec.hudroid.feed.cards.components.authordetails;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;

import java.util.Date;

public interface AuthorDetailsFeedCardComponentViewModel {
    Date getDateCreated();
    String getProfilePictureUrl();
    String getAuthorName();
    FeedUserIdDto getFeedUserId();

    FollowOrigin getFollowOrigin();
    LogBaseCommContentProperties getFollowLoggingProps();

    FeedUser getFeedUser();
}
