/*
 * Holds the timeline's FeedContent items in an ArrayAdapter, keeps them unique by id plus creation
 * date, and keeps them sorted. insertItems filters each incoming item, replaces any entry that
 * findItem reports with the same id and date, then re-sorts once per batch. Items marked as
 * rendering make the action listener schedule a delayed feed refresh, and replacing a rendering
 * entry with a finished one cancels that refresh. getView builds or reuses list item views and
 * rebinds them only when their content is out of date.
 */
package com.elritec.hudroid.feed.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.hudroid.feed.views.TimelineListItemView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

/**
 * Adapter for the timeline.
 *
 */
class TimelineListAdapter extends ArrayAdapter<FeedContent> {
    private final FeedUserType mFeedUserType;
    private final FragmentStackActivity mFragmentStack;
    private final User mUser;
    private final TimelineType mTimelineTypeArg;
    /**
     * Both listeners are held weakly, so get() may return null once the listener has been
     * collected; every use has to allow for that.
     */
    private final WeakReference<TimelineActionListener> mTimelineActionListenerRef;
    private final WeakReference<TimelineListItemView.TimelineListItemViewListener> mTimelineListItemViewListenerRef;

    public TimelineListAdapter(TimelineListItemView.TimelineListItemViewListener timelineListItemViewListener, FeedUserType type, FragmentStackActivity fragmentStack,
                               TimelineType timelineTypeArg, User user, Context context, TimelineActionListener timelineActionListener) {
        // Resource id 0 is passed because getView creates TimelineListItemView instances itself.
        super(context, 0);
        mTimelineListItemViewListenerRef = new WeakReference(timelineListItemViewListener);
        mFeedUserType = type;
        mFragmentStack = fragmentStack;
        mTimelineTypeArg = timelineTypeArg;
        mUser = user;
        mTimelineActionListenerRef = new WeakReference(timelineActionListener);
    }

    /**
     * Finds a FeedContent item given an id and date
     *
     * @param id
     * @param date
     * @return <int, FeedContent> where int is the adapter index of the timelineItem if found... otherwise, null
     */
    public Pair<Integer, FeedContent> findItem(String id, Date date) {
        // Java monitors are reentrant, so insertItems can call this while it already holds the
        // same lock.
        synchronized (this) {
            for (int i = 0; i < getCount(); i++) {
                FeedContent timelineItem = getItem(i);

                String timelineItemId = null;
                if (timelineItem != null) {
                    timelineItemId = timelineItem.feedContentId;
                }

                // A match needs an equal id and a creation date that compares as equal; a null
                // item or a null id never matches.
                if (timelineItemId != null && timelineItemId.equals(id)
                    && timelineItem.dateCreated.compareTo(date) == 0) {
                    return new Pair<>(i, timelineItem);
                }
            }
        }

        // Also returned for an empty adapter, after a full linear scan.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimelineListItemView listItemView = (TimelineListItemView)convertView;
        // A recycled view is assumed to be a TimelineListItemView; a new one is created only when
        // there is nothing to recycle.
        if (convertView == null) {
            listItemView = new TimelineListItemView(getContext());
        }

        FeedContent feedContent = getItem(position);
        // Skips rebinding when the view already shows this content, so scrolling back to a row
        // does not redo its setup.
        if (!listItemView.feedContentUpToDate(feedContent)) {
            listItemView.setFeedContent(feedContent, position,
                    mTimelineTypeArg, mFeedUserType, mFragmentStack, mUser);
        }
        // The listener is reassigned on every bind and may be null if it has already been
        // collected.
        listItemView.setListener(mTimelineListItemViewListenerRef.get());

        return listItemView;
    }

    public void insertItems(List<FeedContent> feedContentList) {
        synchronized (this) {
            for (FeedContent feedContent : feedContentList) {
                // Items with no payload, or that should be hidden for this user, are dropped
                // silently.
                if (feedContent.getItem() != null && !feedContent.shouldHide(mUser)) {
                    Pair<Integer, FeedContent> pair = findItem(feedContent.feedContentId, feedContent.dateCreated);
                    TimelineActionListener listener = mTimelineActionListenerRef.get();

                    // A duplicate inside one batch also replaces the copy added earlier in the
                    // same batch, because findItem sees items already added.
                    if (pair != null && feedContent.dateCreated.compareTo(((FeedContent) pair.getSecond()).dateCreated) == 0) {
                        /* An item with the same id and date is already in the list, so it is replaced.
                           If the existing item is rendering and the new one is not,
                           the pending delayed refresh for that content is cancelled first. */
                        FeedContent itemInFeed = (FeedContent) pair.getSecond();
                        if (itemInFeed.isRendering() && !feedContent.isRendering() && listener != null) {
                            listener.cancelAnyDelayedFeedUpdateForContent();
                        }
                        remove(itemInFeed);
                    }
                    // Runs for every rendering item, replaced or new. After a cancel above, the
                    // order cancel, then set means only the new item's state decides whether a
                    // refresh stays pending.
                    if(feedContent.isRendering() && listener != null) {
                        listener.setDelayedFeedRefreshIfNotSet();
                    }
                    add(feedContent);

                }
            }

            // Sorted once after the whole batch instead of after each add.
            sort();
        }
    }

    public void sort() {
        sort(new FeedContent.DateCreatedComparator());
    }
}
