/*
 * Presents a Home timeline narrowed to one highlighted content item. Both fetch methods pass that
 * item's id where the base passes an empty string. The screen shows the given title with no
 * options menu and no footer. Publishing a card asks the service to delete the highlighted
 * content, and the card UI is not updated at once on publish. Showing the updated home feed hands
 * off to the view instead of refetching.
 */
package com.elritec.hudroid.feed.components;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.core.controllers.DataSource;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;

import java.util.Date;

public class SingleFeedComponentPresenter extends FeedComponentPresenter {


    protected final String mTitle;
    protected final String mSingleHighlightFeedContentId;

    public SingleFeedComponentPresenter(
            FeedComponentViewContract feedComponentView,
            FeedUserIdDto feedUserId,
            String title,
            String singleHighlightFeedContentId)
    {
        super(feedComponentView, TimelineType.Home, feedUserId);

        mTitle = title;
        mSingleHighlightFeedContentId = singleHighlightFeedContentId;
    }

    public void fetchMostRecentTimeline(DataSource dataSource)
    {
        mFeedServiceApi.fetchTimeline(
                mTimelineType,
                mFeedUserId,
                FeedServiceApi.TimelineFetchType.MostRecent,
                new Date(),
                mSingleHighlightFeedContentId,
                dataSource);
    }

    public void fetchTimelineOlderThan(Date date, DataSource dataSource)
    {
        mFeedServiceApi.fetchTimeline(
                mTimelineType,
                mFeedUserId,
                FeedServiceApi.TimelineFetchType.OlderThan,
                date,
                mSingleHighlightFeedContentId,
                dataSource);
    }

    public String getToolbarTitle()
    {
        return mTitle;
    }

    public boolean hasOptionsMenu()
    {
        return false;
    }

    public boolean includeFooter()
    {
        return false;
    }

    /**
     * Deletes by the id fixed at construction, so repeated publishes target the same item.
     */
    public void onCardPublish()
    {
        mFeedServiceApi.deleteSingleFeedContent(mSingleHighlightFeedContentId);
    }

    public void showUpdatedHomeFeed()
    {
        // Unlike the home presenter, this does not fetch; it asks the view to switch screens.
        mFeedComponentView.switchToHomeFeed();
    }

    public boolean updateCardUIImmediatelyOnPublish() { return false; }
}
