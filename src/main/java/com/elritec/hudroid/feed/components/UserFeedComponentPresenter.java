/*
 * User timeline presenter. It shows no options menu, does nothing extra on publish, and switches
 * the view to the home feed when asked for updates.
 */
package com.elritec.hudroid.feed.components;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.feed.models.db.FeedUser;

public class UserFeedComponentPresenter extends FeedComponentPresenter {
    public UserFeedComponentPresenter(FeedComponentViewContract feedComponentView, FeedUserIdDto feedUserId)
    {
        super(feedComponentView, TimelineType.User, feedUserId);
    }

    public void onCardPublish()
    {
        // Do nothing
    }

    public void showUpdatedHomeFeed()
    {
        mFeedComponentView.switchToHomeFeed();
    }

    /**
     * Uses the cached user's display name once fetchAndCacheFeedUser has stored a user. Before
     * that it falls back to the base empty title.
     */
    public String getToolbarTitle()
    {
        if (mFeedUser != null)
        {
            return mFeedUser.getDisplayName();
        }

        return super.getToolbarTitle();
    }

    public boolean hasOptionsMenu()
    {
        return false;
    }
}
