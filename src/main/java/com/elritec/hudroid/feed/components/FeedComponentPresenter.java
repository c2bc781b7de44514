/*
 * Base presenter for a feed screen. It fixes the timeline type and feed user id at construction
 * and forwards fetches to a FeedServiceApi taken from Injections. fetchAndCacheFeedUser stores the
 * fetched user, which getFeedUser and subclasses read later; until then that user is null.
 * Subclasses decide what publishing a card and showing the updated home feed do. They may also
 * override the toolbar title, options menu, footer and immediate-update flags, which default to an
 * empty title and true.
 */
package com.elritec.hudroid.feed.components;

import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.core.controllers.DataSource;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.models.db.FeedUser;

import java.util.Date;

public abstract class FeedComponentPresenter {
    protected final FeedComponentViewContract mFeedComponentView;
    protected final TimelineType mTimelineType;
    protected final FeedUserIdDto mFeedUserId;
    protected final FeedServiceApi mFeedServiceApi;

    protected FeedUser mFeedUser;

    public FeedComponentPresenter(FeedComponentViewContract feedComponentView,
                                  TimelineType timelineType,
                                  FeedUserIdDto feedUserId)
    {
        mFeedComponentView = feedComponentView;
        mTimelineType = timelineType;
        mFeedUserId = feedUserId;

        mFeedServiceApi = Injections.get(FeedServiceApi.class);
    }

    public void fetchAndCacheFeedUser()
    {
        // Replaces any user stored by an earlier call with the service result.
        mFeedUser = mFeedServiceApi.fetchAndCacheFeedUserSync(mFeedUserId);
    }

    public void fetchMostRecentTimeline(DataSource dataSource)
    {
        // The current time is the reference date for the newest fetch. The empty string sits where
        // SingleFeedComponentPresenter passes its highlighted content id.
        mFeedServiceApi.fetchTimeline(
                mTimelineType,
                mFeedUserId,
                FeedServiceApi.TimelineFetchType.MostRecent,
                new Date(),
                "",
                dataSource);
    }

    public void fetchTimelineOlderThan(Date date, DataSource dataSource)
    {
        // The caller's date bounds the older-than fetch, typically the date of the oldest item
        // already loaded.
        mFeedServiceApi.fetchTimeline(
                mTimelineType,
                mFeedUserId,
                FeedServiceApi.TimelineFetchType.OlderThan,
                date,
                "",
                dataSource);
    }

    public abstract void onCardPublish();
    public abstract void showUpdatedHomeFeed();

    public FeedUser getFeedUser()
    {
        return mFeedUser;
    }

    public String getToolbarTitle()
    {
        return "";
    }

    public boolean hasOptionsMenu()
    {
        return true;
    }

    public boolean includeFooter()
    {
        return true;
    }

    public boolean updateCardUIImmediatelyOnPublish() { return true; }
}
