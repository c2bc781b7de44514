package com.elritec.hudroid.feed.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * This class is a RecyclerView.OnScrollListener that calls
 * back whenever one of the listed views stayed visible in
 * the list, without being scrolled by, for the given delay.
 */
public class ItemVisibilityCallbackRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Means no range has been recorded yet, so the next onScrolled schedules every visible item.
     */
    private static final int INVALID_ITEM_INDEX = -1;
    // This percentage shares the value as a percentage with the mPercentListItemShownForView, currently
    // .5 is hardcoded here
    private static final float PERCENT_LIST_ITEM_TAKE_OF_LIST_FOR_VIEW = .5F;
    private static final float DEFAULT_PERCENT_LIST_ITEM_SHOWN_FOR_VIEW = .6F;
    private final LinearLayoutManager mLayoutManager;
    /**
     * Holds pending callbacks keyed by adapter position. Entries are removed only when cancelled.
     * Cancelling a future that has already run has no effect.
     */
    private final Map<Integer, ScheduledFuture> mFuturesMap = new HashMap<>();
    private final PublishRelay mCallbackRelay = PublishRelay.create();
    private final ScheduledExecutorService mScheduler;
    private final int mDelayMs;
    private final float mPercentListItemShownForView;

    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    
    public ItemVisibilityCallbackRecyclerViewScrollListener(LinearLayoutManager layoutManager, int delayMs) {
        this(layoutManager, delayMs, DEFAULT_PERCENT_LIST_ITEM_SHOWN_FOR_VIEW);
    }

    public ItemVisibilityCallbackRecyclerViewScrollListener(LinearLayoutManager layoutManager,
                                                            int delayMs,
                                                            float percentListItemShownForView) {
        mLayoutManager = layoutManager;
        mDelayMs = delayMs;
        // A single thread emits callbacks one at a time and off the main thread.
        mScheduler = Executors.newScheduledThreadPool(1);
        mPercentListItemShownForView = percentListItemShownForView;
    }

    private void callbackAfterDelay(final int adapterPosition) {
        final ScheduledFuture future = mScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // Runs on the scheduler thread, so subscribers receive positions on that thread,
                // not the UI thread.
                getCallbackRelay(ItemVisibilityCallbackRecyclerViewScrollListener.this).call(adapterPosition);
            }
        }, mDelayMs, TimeUnit.MILLISECONDS);
        mFuturesMap.put(adapterPosition, future);
    }

    /**
     * Cancels without interrupting, so a callback that is already running still completes.
     */
    private void cancelTimer(Map<Integer, ScheduledFuture> futuresMap, int position) {
        final ScheduledFuture scheduledFuture = futuresMap.remove(position);
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }
    }

    /**
     * There are times when later scrolls will cancel timers that started once an item was first shown. This
     * method disable the cancelling of the timer by the first item of the visible items IF this item is at least
     * between 50%-60% visible.
     */
    private boolean isFirstItemMostlyVisible(RecyclerView recyclerView, int firstItemPosition) {
        // The argument is a child index within the RecyclerView, not an adapter position;
        // onScrolled passes 0.
        View firstItemView = recyclerView.getChildAt(firstItemPosition);
        if (firstItemView != null) {
            int itemHeight = firstItemView.getHeight();
            int itemTop = firstItemView.getTop();
            int rvHeight = recyclerView.getHeight();
            if (itemTop < 0 ) {
                // For example, a 400px item with its top at -250 shows 150px, or 37.5%. That is
                // under the 60% default, and 150px in an 800px list is 18.75%, under 50%. So the
                // item counts as not mostly visible.
                float itemHeightShown = itemTop + itemHeight;
                // First the percentage of the item shown for the view is checked. If this item is shown less than
                // the value mPercentListItemShownForView then the percentage of the item view is compared with the
                // percentage of list. This provides relief over this allowing multiple items to share remaining
                // visible area.
                if ((itemHeightShown / itemHeight) < mPercentListItemShownForView &&
                        (itemHeightShown / rvHeight) < PERCENT_LIST_ITEM_TAKE_OF_LIST_FOR_VIEW) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Similarly there are times when later scrolls will cancel timers that started once an item was first shown.
     * This method disable the cancelling of the timer by the last item of the visible items IF this item is at
     * least between 50%-60% visible.
     */
    private boolean isLastItemMostlyVisible(RecyclerView recyclerView, int lastItemPosition) {
        View lastItemView = recyclerView.getChildAt(lastItemPosition);
        if (lastItemView != null) {
            int itemHeight = lastItemView.getHeight();
            int itemBottom = lastItemView.getBottom();
            int rvHeight = recyclerView.getHeight();
            if (itemBottom > rvHeight) {
                // This is the same test at the bottom edge. For example, a 400px item with its
                // bottom at 1000 in an 800px list shows 200px, or 50%. That is 25% of the list, so
                // the item counts as not mostly visible.
                float itemHeightShown = itemHeight - (itemBottom - rvHeight);
                if ((itemHeightShown / itemHeight) < mPercentListItemShownForView &&
                        (itemHeightShown / rvHeight) < PERCENT_LIST_ITEM_TAKE_OF_LIST_FOR_VIEW) {
                    return false;
                }
            }
        }
        return true;
    }

    public static PublishRelay getCallbackRelay(ItemVisibilityCallbackRecyclerViewScrollListener itemVisibilityCallbackRecyclerViewScrollListener) {
        return itemVisibilityCallbackRecyclerViewScrollListener.mCallbackRelay;
    }

    /**
     * Cancels all the outstanding timers for any items waiting
     * to send the callback of the item still being visible after
     * mDelayMs. Also resets the first visible item and total
     * visible items to invalid so that when scrolling back
     * down the items are callbacked appropriately.
     */
    public void cancelAllTimers() {
        for (final ScheduledFuture future : mFuturesMap.values()) {
            future.cancel(false);
        }
        mFuturesMap.clear();

        // Forgetting the previous range makes the next onScrolled schedule every visible item
        // again.
        mFirstVisibleItem = INVALID_ITEM_INDEX;
        mVisibleItemCount = 0;
    }

    /**
     * Stops the scheduler's thread; call when the list is torn down, as the listener is not used again.
     */
    public void shutdown() {
        mScheduler.shutdownNow();
    }

    public Observable getItemStillVisibleAfterDelayObs() {
        return mCallbackRelay.asObservable();
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = mLayoutManager.getChildCount();

        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

        // Acts only when the visible range changes, so a scroll within the same items does not
        // reschedule anything.
        if (firstVisibleItem != mFirstVisibleItem || visibleItemCount != mVisibleItemCount) {
            final int previousLastVisibleItem;

            if (mFirstVisibleItem == INVALID_ITEM_INDEX) {
                previousLastVisibleItem = INVALID_ITEM_INDEX;
            } else {
                previousLastVisibleItem = mFirstVisibleItem + mVisibleItemCount - 1;
            }

            // Edges are trimmed only while more than one item remains, so a lone visible item is
            // always scheduled. The last child is checked before the count is reduced.
            if (visibleItemCount > 1 && !isLastItemMostlyVisible(recyclerView, visibleItemCount - 1)) {
                lastVisibleItem--;
                visibleItemCount--;
            }

            if (visibleItemCount > 1 && !isFirstItemMostlyVisible(recyclerView, 0)) {
                firstVisibleItem++;
                visibleItemCount--;
            }

            // If the first visible item is reset that means that this is a completely new list. Cancelling any
            // items between the first visible item and this item is not necessary.
            if (mFirstVisibleItem != INVALID_ITEM_INDEX) {
                // Cancel delays on items no longer visible.
                for (int itemCancelledIndex = mFirstVisibleItem;
                     itemCancelledIndex < firstVisibleItem;
                     itemCancelledIndex++) {
                    cancelTimer(mFuturesMap, itemCancelledIndex);
                }
                // Walks down from the old last position to the new one. For example, moving from
                // 3..7 to 5..9 cancels 3 and 4 and schedules 8 and 9, while 5..7 keep their
                // timers.
                for (int itemCancelledIndex = previousLastVisibleItem;
                     itemCancelledIndex > lastVisibleItem;
                     itemCancelledIndex--) {
                    cancelTimer(mFuturesMap, itemCancelledIndex);
                }
            }

            if (mFirstVisibleItem == INVALID_ITEM_INDEX) {
                for (int itemIndex = firstVisibleItem; itemIndex <= lastVisibleItem; itemIndex++) {

                    // Create delays on items visible
                    callbackAfterDelay(itemIndex);
                }
            } else {
                for (int itemIndex = firstVisibleItem; itemIndex <= lastVisibleItem; itemIndex++) {

                    // Don't attempt to recreate the delay if it already existed.
                    if (itemIndex < mFirstVisibleItem || itemIndex > previousLastVisibleItem) {

                        // Create delays on items visible
                        callbackAfterDelay(itemIndex);
                    }
                }
            }
            // Stores the trimmed range. An edge item that later becomes mostly visible therefore
            // counts as newly visible and is scheduled then.
            mFirstVisibleItem = firstVisibleItem;
            mVisibleItemCount = visibleItemCount;
        }
    }
}
