/*
 * Shows the user's team activity feed as a paged list. Cached items are read on a background
 * thread and shown first, then the service is asked for items up to the current time, and more
 * pages are requested as the user scrolls to the bottom. Replies arrive as FeedItemsController
 * events on the event bus, which is registered only while the view exists. Each reply is merged
 * into mFeedItems, duplicates skipped and sorted by dateCreated in descending order.
 * FeedItemAdapter renders that same list, so every change is followed by notifyDataSetChanged. A
 * loading footer and the host's refresh indicator follow each request, and an empty reply appends
 * an end-of-list marker.
 */
package com.elritec.hudroid.home.activityfeed.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.interfaces.Refreshable;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.ui.TeamFeatureSwitcherFragment;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.home.activityfeed.controllers.FeedItemsController;
import com.elritec.hudroid.home.activityfeed.database.FeedItemManager;
import com.elritec.hudroid.home.activityfeed.models.FeedItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Fragment that displays a List of FeedItems. Loaded from cache and then updated from the Backend */
public class ActivityFeedFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, Refreshable, com.elritec.base.interfaces.NetworkListener {

    /**
     * Starts at Long.MAX_VALUE so the first batch passed to addFeedItems replaces it, and refresh
     * puts it back to that value; paging requests from onScroll send this date.
     */
    private long mLastDateReturnedFromService = Long.MAX_VALUE; // Last date loaded from service. For use to query web service.
    /**
     * onScroll compares it with the bottom item's time so one bottom reach starts at most one
     * request; refresh resets it to 0.
     */
    private long mLastDateShown = 0;                            // Last date shown. For use if user scrolls down past end of list.
    /**
     * Set when getFeedItems sends a request and cleared when the reply is handled; onScroll starts
     * no request while it is true, and refresh checks it.
     */
    private boolean mIsFetchingFeedItems = false;
    /**
     * Written only by onInternetStatusChanged and false until then, so getFeedItems sends nothing
     * before a status callback reports a connection.
     */
    private boolean mHasInternet;
    /**
     * Set by an empty reply; afterwards paging calls are ignored and no footer is added. Nothing
     * here sets it back.
     */
    private boolean mReachedBottom = false;
    
    /**
     * Filled in by ActivityFeedFragment$$ViewInjector.inject and set to null by its reset, so
     * these fields cannot be private.
     */
    protected ListView mListView;

    protected TextView mListEmpty;

    private View mFooterView;

    /**
     * Package-private because FeedItemAdapter reads it directly. It is null until the first
     * onViewCreated and is kept when the view is recreated.
     */
    List<FeedItem> mFeedItems;
    private FeedItemAdapter mAdapter;

    DisplayImageOptions mPlaylistThumbnailOptions;
    
    public static ActivityFeedFragment newInstance() {
        ActivityFeedFragment fragment = new ActivityFeedFragment();        
        return fragment;
    }
    
	@Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	
    	// The checks run in this order and the first missing interface throws a RuntimeException
    	// at attach time.
    	if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of HomeFragment must implement FragmentStackActivity");
        } else if (!(activity instanceof TeamFeatureSwitcherFragment.FeatureSwitcher)) {
            throw new RuntimeException("Activity of HomeFragment must implement FeatureSwitcher");
        } else if (!(activity instanceof RefreshableHost)) {
            throw new RuntimeException("Activity of HomeFragment must implement RefreshableHost");
        }
        
    }    
        
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Playlist thumbnails for FeedItemAdapter are cached in memory and on disk and decoded as
        // RGB_565, two bytes per pixel. The same icon shows while loading and on failure, and a
        // recycled view's old image is cleared first.
        mPlaylistThumbnailOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.ic_stat_onesheet)
        .imageScaleType(ImageScaleType.EXACTLY)
        .showImageOnFail(R.drawable.ic_stat_onesheet)
        .resetViewBeforeLoading(true).build();
        
        // FeedItemAdapter takes its inflater from getActivity(), so it needs the fragment to be
        // attached, which holds by onCreate.
        mAdapter = new FeedItemAdapter(this, mActivityContext);          
    }    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);

    	mFooterView = getActivity().getLayoutInflater().inflate(R.layout.list_footer_loading, null);
        
        // On older Android versions a footer can only be added before setAdapter. Adding it here
        // and removing it right after setAdapter lets getFeedItems add it again later.
        mListView.addFooterView(mFooterView);
        mListView.setEmptyView(mListEmpty);
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.removeFooterView(mFooterView);
        
        // Paired with the unregister in onDestroyView, so FeedItemsEvents reach the fragment only
        // while its views exist.
        mEventBus.register(this);
        
        // A new list is filled from the cache and then the service; on a recreated view the kept
        // items are just shown again.
        if (mFeedItems == null) {            
            mFeedItems = new ArrayList<FeedItem>();
            loadFeedItems();
        } else {
            addFeedItemsUpdateUI();
        }
    	   	
    }

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    mEventBus.unregister(this);
	}

	@Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

	@Override
    public String getToolbarTitle() {
        return "Activity Feed";
    }

    private void loadFeedItems() {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread, then hands the cached items for this user and team to
                // applyLoadedItems.
                final List<FeedItem> feedItems = FeedItemManager.getRecentFeedItemsForUser(mUser.userId, mTeam.get().teamId);
                applyLoadedItems(feedItems);
            }
        });
    }

    /**
     * Posts to the UI thread because the adapter and views are touched there. Cached items, if
     * there are any, are shown first, and a service fetch at the current time follows in every
     * case, even when the cache is null or empty.
     */
    final void applyLoadedItems(final List<FeedItem> feedItems) {
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (feedItems != null && feedItems.size() > 0) {
                    addFeedItems(feedItems);
                    addFeedItemsUpdateUI();
                }
                getFeedItems(System.currentTimeMillis(), true);
            }
        });
    }

    /** Add a bunch of Feed Items to the local List mFeedItems, skipping duplicates, and sort the list */
    final void addFeedItems(List<FeedItem> feedItems) {
        // Update date for use when requesting more FeedItems
        long lastDate = feedItems.size() > 0 ? feedItems.get(feedItems.size() - 1).getTimeCreated() : Long.MAX_VALUE;
        // Example: incoming times 500 then 300 give lastDate 300, and a field still at
        // Long.MAX_VALUE becomes 300. An empty batch gives Long.MAX_VALUE and leaves the field
        // alone.
        if (lastDate < mLastDateReturnedFromService)  // Only update if new value is smaller
            mLastDateReturnedFromService = lastDate;

        // Remove duplicates
        for (FeedItem newItem : feedItems) {
            // Items added earlier in this loop are already in mFeedItems, so repeats within one
            // batch are dropped too. Ids are compared ignoring case.
            boolean isDuplicate = false;
            for (FeedItem currentItem : mFeedItems) {
                if (newItem.feedItemId.equalsIgnoreCase(currentItem.feedItemId))
                    isDuplicate = true;
            }
            if (!isDuplicate)
                mFeedItems.add(newItem);
        }

        // Sort
        Collections.sort(mFeedItems, new Comparator<FeedItem>() {
            public int compare(FeedItem object1, FeedItem object2) {
                // Swapped arguments give descending order. This is a plain string comparison, so
                // it follows time only while all dates share one fixed-width format.
                return object2.dateCreated.compareTo(object1.dateCreated);
            }
        });

        // If the last listed Feed Item is older than the date we received from service, save its date instead.
        FeedItem lastFeedItem = mFeedItems.size() > 0 ? mFeedItems.get(mFeedItems.size() - 1) : null;
        // Continuing the example, if mFeedItems already held an item at 200, the oldest row is
        // 200, which is below lastDate 300, so the field becomes 200.
        if (lastFeedItem != null && lastFeedItem.getTimeCreated() < lastDate)
            mLastDateReturnedFromService = lastFeedItem.getTimeCreated();
    }

    /** Update the UI with the Feed Items in List mFeedItems */
    protected void addFeedItemsUpdateUI() {
        mAdapter.notifyDataSetChanged();
        // An empty list swaps the loading text set by getFeedItems for the no-notifications
        // message.
        if (mAdapter.getCount() == 0)
            mListEmpty.setText(R.string.noRecentNotifications);
        // The exceptions are swallowed so that the host indicator below is still cleared. The
        // scroll listener is set again here because refresh removes it.
        try {
            mListView.removeFooterView(mFooterView);
            mListView.setOnScrollListener(this);
        } catch (IllegalStateException | NullPointerException e) {
        }
        setHostLoadingIndicator(false);
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the list size belong to the footer row, so those clicks are
		// ignored.
		if (position >= mFeedItems.size())
			return;
		mFeedItems.get(position).notificationClicked(mActivityContext, mFragmentStack, mFeatureSwitcher, getFragmentManager());
    }
	
    final boolean isActionable(FeedItem feedItem) {								// Can the FeedAction do something
        return feedItem.isActionable();
    }

    // ----- IMPLEMENT ONSCROLL -------

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // True once the last visible row is the last row, counting the footer.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            FeedItem itemAtBottom = mAdapter.getCount() > 0 ? mAdapter.getItem(mAdapter.getCount() - 1) : null;
            // Example: after a fetch started for a bottom item at 200, later scroll callbacks stop
            // here until new items change the bottom item.
            if (itemAtBottom != null && itemAtBottom.getTimeCreated() == mLastDateShown)
                return;					// Don't update unless date is different
            if (itemAtBottom != null) {
                mLastDateShown = itemAtBottom.getTimeCreated();
                // Uses mLastDateReturnedFromService rather than the bottom item's time, with
                // refreshList false so the request stops once the end is reached.
                if (!mIsFetchingFeedItems)
                	getFeedItems(mLastDateReturnedFromService, false);
            }
        }
    }

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // ----- HANDLE FEED ITEMS FROM SERVICE -------
    
	/** Set the Loading Indicator on the Host. */
    private void setHostLoadingIndicator(boolean loading) {
    	if (loading) {
    		mRefreshableHost.refreshStart();
    	} else {
            mRefreshableHost.refreshEnded();
        }
    }

    final void getFeedItems(long date, boolean refreshList) {
        // After the end is reached, only calls with refreshList true, from loading and refresh,
        // get through.
        if (mReachedBottom && !refreshList)
            return;
        // When offline or hidden nothing is sent and mIsFetchingFeedItems stays false.
        if (mHasInternet && isVisible()) {
            mIsFetchingFeedItems = true;
            Hudlog.i("MobileServices.getFeedItems()");
            setHostLoadingIndicator(true);
            mListEmpty.setText(R.string.loading);
            // No loading row is added below the end marker.
            if (!mReachedBottom)
                try {
                    mListView.addFooterView(mFooterView);
                } catch (IllegalStateException ignored) {
                }
            // The reply comes back later as a FeedItemsEvent in onEvent.
            FeedItemsController.getInstance().fetchFeedItems(FormatUtility.getFormattedISO8601Date(new Date(date)), mUser, mTeam.get());           
        }
    }

    public void onEvent(FeedItemsController.FeedItemsEvent event) {
        if (!verifyEvent(event)) {
            return;
        }
        // A null list is handled as a network error and an empty list as the end of the feed; any
        // other list is merged.
        if (event.feedItems != null) {
            if (event.feedItems.size() == 0) {
                mReachedBottom = true;
                reachedBottomOfActivityFeed();
            } else
                processFeedItems(event.feedItems);
        } else {
            showNetworkError();
        }
    }

    private void processFeedItems(List<FeedItem> feedItems) {
        addFeedItems(feedItems);
        addFeedItemsUpdateUI();
        mIsFetchingFeedItems = false;
    }

    private void reachedBottomOfActivityFeed() {
        // FeedItemAdapter draws this item with its end-of-list layout. It is appended without
        // sorting; its date string sorts after any date string that starts with a higher
        // character.
        FeedItem feedItem = new FeedItem();
        feedItem.type = 31415;                  // Marker type shown as the end-of-list row
        feedItem.dateCreated = "00-00-00T00:00:00.000";
        mFeedItems.add(feedItem);
        addFeedItemsUpdateUI();
        mIsFetchingFeedItems = false;
    }

    /**
     * Ends the loading state and keeps the items already shown, so a later scroll or refresh can
     * try again.
     */
    private void showNetworkError() {
        if (getActivity() != null) {
            try {
                mListView.removeFooterView(mFooterView);
            } catch (IllegalStateException ignored) {
            }
            mListView.setOnScrollListener(this);
            setHostLoadingIndicator(false);
            mIsFetchingFeedItems = false;
        }
    }

    // ----- HANDLES NETWORK CHANGES -------

    @Override
    public void onInternetStatusChanged(boolean hasInternet, NetworkType newType, int oldType) {
        // A lost connection makes later getFeedItems calls do nothing until it comes back.
        mHasInternet = hasInternet;
    }

    // ----- HANDLES Refreshable -------
    @Override
    public void refresh() {
        // Remove listener. It is added again once the list has been updated or no request is made.
        mListView.setOnScrollListener(null);
        mLastDateShown = 0;
        mLastDateReturnedFromService = Long.MAX_VALUE;
        // mFeedItems is not cleared, so new results are merged into the existing items with
        // duplicates skipped.
        mAdapter.notifyDataSetChanged();
        getFeedItems(System.currentTimeMillis(), true);
        // If no request went out, nothing else reattaches the listener; otherwise the reply
        // handlers do.
        if (!mIsFetchingFeedItems)
            mListView.setOnScrollListener(this);
    }

}
