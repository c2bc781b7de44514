/*
 * Home timeline presenter. Publishing a card needs no extra step, and showing the updated home
 * feed refetches the newest timeline from the web source.
 */
package com.elritec.hudroid.feed.components;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.core.controllers.DataSource;

public class HomeFeedComponentPresenter extends FeedComponentPresenter {
    public HomeFeedComponentPresenter(FeedComponentViewContract feedComponentView, FeedUserIdDto feedUserId)
    {
        super(feedComponentView, TimelineType.Home, feedUserId);
    }

    public void onCardPublish()
    {
        // Do nothing
    }

    public void showUpdatedHomeFeed()
    {
        fetchMostRecentTimeline(DataSource.Web);
    }
}
