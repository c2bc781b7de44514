package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.elritec.base.clients.api.rest.FeedApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.FriendshipDto;
import com.elritec.base.models.feed.api.response.RecommendationsDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.R;
import com.elritec.hudroid.analytics.sessionactivity.SessionTracking;
import com.elritec.hudroid.core.events.NetworkChangedEvent;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.events.FeedTeamFollowEvent;
import com.elritec.hudroid.feed.events.FeedUserFollowEvent;
import com.elritec.hudroid.feed.events.FriendshipsLoadedEvent;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.logging.FeedLog;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.views.FeedEmptyView;
import com.elritec.hudroid.feed.views.FeedUserListItemView;
import com.elritec.hudroid.util.UrlUtils;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.common.collect.ImmutableMap;

/**
 * Paged list of feed users in one of four modes. Suggestions are fetched on a background thread;
 * followers and following arrive as FriendshipsLoadedEvent on the event bus. mIsFetching allows
 * only one fetch at a time; insertItems clears it, and so does onDestroyView for friendships.
 */
public class FeedUserListFragment extends BaseMonolithFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * A page with fewer items than this marks the list as fully fetched. For example, 13 items
     * ends paging, and a last page of exactly 20 costs one more fetch that returns an empty page.
     */
    public static final int USERS_PER_PAGE = 20;
    // Above this many excluded ids, no more suggested teammates are fetched.
    private static final int TEAMMATES_RECOMMENDATION_LIMIT = 100;

    /**
     * Followers and Following need a feed user id; the two suggestion modes do not.
     */
    public enum DisplayMode {Followers, Following, SuggestedAthletes, SuggestedTeammates}

    private FeedServiceApi mFeedServiceApi;
    private FeedUserIdDto mFeedUserIdArg;

    private ViewGroup mHeaderView;
    private TextView mHeaderLabelView;
    private TextView mFollowAllButton;

    private ListView mListView;

    private ViewGroup mFooterView;

    private FeedEmptyView mEmptyView;

    private FeedUserListAdapter mAdapter;
    private DisplayMode mDisplayModeArg;

    private boolean mIsFetching;
    private boolean mAllItemsFetched;
    private boolean mIsLastItemVisible;

    private FragmentTabHost mFragmentTabHost;
    private Date mLastFriendshipDateCreated;

    private Handler mHandler;
    private String mNoMoreSuggestionsStr;
    private String mNoMoreTeammatesStr;

    private final SessionTracking sessionTracking;

    public FeedUserListFragment() {
        super();
        sessionTracking = Injections.get(SessionTracking.class);
    }

    /**
     * Only valid for the suggestion modes, because Followers and Following throw without a feed
     * user id.
     */
    public static FeedUserListFragment newInstance(DisplayMode displayMode) {
        return newInstance(displayMode, null);
    }

    public static FeedUserListFragment newInstance(DisplayMode displayMode, FeedUserIdDto feedUserId) {
        FeedUserListFragment fragment = new FeedUserListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // The mode is stored by toString and read back with valueOf in onCreate, so renaming a
        // constant breaks arguments that are restored later.
        fragment.getArguments().putString("display-mode", displayMode.toString());
        if (displayMode == DisplayMode.Followers || displayMode == DisplayMode.Following) {
            if (feedUserId == null) {
                throw new IllegalArgumentException("feedUserId is required when displaying followers or friends");
            }
            fragment.getArguments().putSerializable("feed-user-id", feedUserId);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // With no arguments the mode falls back to SuggestedAthletes.
        mDisplayModeArg = getArguments() != null ? DisplayMode.valueOf(
                getArguments().getString("display-mode")) : DisplayMode.SuggestedAthletes;

        if (mDisplayModeArg == DisplayMode.Followers || mDisplayModeArg == DisplayMode.Following) {

            mFeedUserIdArg = getArguments() != null
                    ? (FeedUserIdDto) getArguments().getSerializable("feed-user-id")
                    : new FeedUserIdDto(FeedUserType.User, mUser.userId);

        }

        // The Handler is bound to the thread that runs onCreate, so work posted from the
        // background fetch runs there.
        mHandler = new Handler();

        mFeedServiceApi = Injections.get(FeedServiceApi.class);

        // The adapter is created here rather than in onCreateView, so its items outlive view
        // recreation. Later fetches exclude or page past them.
        mAdapter = new FeedUserListAdapter(this, new ArrayList<>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_feed_user_list, container, false);

        mHeaderView = rootView.findViewById(R.id.view_header);
        mHeaderLabelView = rootView.findViewById(R.id.text_header_label);
        mFollowAllButton = rootView.findViewById(R.id.text_header_link);
        mListView = rootView.findViewById(R.id.list);
        mFooterView = rootView.findViewById(R.id.view_footer);
        mEmptyView = rootView.findViewById(R.id.view_empty);

        // Setup header view layout params, remove it from root view, and add it to the list view.
        rootView.removeView(mHeaderView);
        // The header is added to the list only in modes that have header text, so it scrolls with
        // the rows.
        if (getHeaderText() != null) {
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));

            mHeaderLabelView.setText(getHeaderText());

            // The header and footer are added before setAdapter, which older platform versions
            // require. Passing false as isSelectable keeps them from being chosen as items.
            mListView.addHeaderView(mHeaderView, null, false);
        }

        // Setup footer view layout params, remove it from root view, and add it to the list view.
        rootView.removeView(mFooterView);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        mListView.addFooterView(mFooterView, null, false);

        // Apply the adapter.
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        mEmptyView.setEmptyText(getEmptyText());

        mFollowAllButton.setOnClickListener(this);

        mNoMoreSuggestionsStr = getString(R.string.no_more_suggestions);
        mNoMoreTeammatesStr = getString(R.string.no_more_teammates);

        // Requires every view field above to be assigned first.
        updateAllExtraListViews();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity) getActivity()).updateToolbarTitle();

        // The event handlers touch views, so registration is limited to the time the view exists.
        mEventBus.register(this);

        // Runs on every view creation. The guard in fetchNext drops the call if a fetch is still
        // in flight.
        fetchNext();
    }

    @Override
    public void onDestroyView() {
        mEventBus.unregister(this);
        // A friendship page that lands while unregistered is missed, so the fetch is redone when
        // the view is created again.
        if (!isDisplayingSuggestions()) mIsFetching = false;
        super.onDestroyView();
    }

    public void onEventMainThread(NetworkChangedEvent event) {
        // Only a reconnect triggers a fetch.
        if (!event.didReconnect) return;

        fetchNext();
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public String getToolbarTitle() {
        if (mDisplayModeArg == null) {
            return super.getToolbarTitle();
        }
        switch (mDisplayModeArg) {
            case Followers:
                return this.getString(R.string.followers);
            case Following:
                return this.getString(R.string.following);
            default:
                return super.getToolbarTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //update reporting with screen being viewed
        if (mFeedUserIdArg != null) {
            // Only Followers and Following have a feed user id, so suggestion modes send no
            // session view. Types without a case still track an empty target URL.
            String relatedId = mFeedUserIdArg.relatedId;
            String targetUrl = "";
            switch (mFeedUserIdArg.type) {
                case Team:
                    targetUrl = UrlUtils.replaceUrlParams(UrlUtils.getBaseUrl() + "team/{teamID}", relatedId);
                    break;
                case Hudl:
                    targetUrl = UrlUtils.replaceUrlParams(UrlUtils.getBaseUrl() + "page/{userID}", "", "", relatedId);
                    break;
                case User:
                    targetUrl = UrlUtils.replaceUrlParams(UrlUtils.getBaseUrl() + "profile/{userID}", "", "", relatedId);
                    break;
                default:
                    break;
            }
            sessionTracking.trackSessionView(targetUrl);
            sessionTracking.updateHeartbeatOrigin(targetUrl);
        }
    }


    public void setFragmentTabHost(FragmentTabHost fragmentTabHost) {
        mFragmentTabHost = fragmentTabHost;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position counts header rows, so they are subtracted. The footer maps past the item
        // count and is ignored.
        int itemPosition = position - mListView.getHeaderViewsCount();
        if (itemPosition < 0 || itemPosition >= mAdapter.getCount()) return;

        ImmutableMap params = ImmutableMap.of("Origin", getProfileOrigin().name());

        Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.Profile)
                .attributes(params)
                .log();

        FeedUserDisplay feedUser = mAdapter.getItem(itemPosition);
        fragmentStack.forwardFragment(TimelineFragment.newInstance(TimelineType.User, feedUser.getId()));
    }

    @Override
    public void onClick(View v) {

        if (v == null) return;

        if (v.getId() == mFollowAllButton.getId()) {
            Set<FeedUserDisplay> feedUsers = mAdapter.getAllItems();
            // If not following all users, follow all users. Else unfollow all users.
            if (!isFollowingAllUsers()) {
                // Follows or unfollows every loaded user for the current team. The label is
                // refreshed at once from local item state, and follow events refresh it again
                // later.
                mFeedServiceApi.followTeam(mUser.currentTeamId, feedUsers);

            } else {
                mFeedServiceApi.unfollowTeam(mUser.currentTeamId, feedUsers);
                // After unfollowing users, fetch a new block of suggested users.
                fetchNext();
            }
            updateFollowAllButton();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (view != mListView) return;

        boolean wasLastItemVisible = mIsLastItemVisible;
        // totalItemCount includes the header and footer, so this is true when the footer row is in
        // view.
        mIsLastItemVisible = firstVisibleItem + visibleItemCount == totalItemCount;

        // Fetches only on the change from hidden to visible, so repeated scroll callbacks at the
        // bottom do not pile up requests. insertItems covers the case where the bottom stays
        // visible.
        if (mIsLastItemVisible && !wasLastItemVisible) {
            fetchNext();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Update the extra ListView views (header, footer, empty view).
     */
    public void updateAllExtraListViews() {
        updateEmptyView();
        updateHeader();
        updateFooter();
    }

    /**
     * Display the empty view if there are no items, otherwise hide it.
     */
    public void updateEmptyView() {
        mEmptyView.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Display the header if there are items to display, otherwise hide it.
     */
    public void updateHeader() {

        // Null until onCreateView has run.
        if (mHeaderView == null) return;

        // The teammates header, with its follow-all button, is shown even when the list is empty.
        if (mDisplayModeArg == DisplayMode.SuggestedTeammates) {
            mHeaderView.setVisibility(View.VISIBLE);
            mFollowAllButton.setVisibility(View.VISIBLE);

        } else {
            mHeaderView.setVisibility(mAdapter.isEmpty() ? View.GONE : View.VISIBLE);
            mFollowAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * Display the footer if items are being fetched, otherwise hide it.
     */
    public void updateFooter() {

        // The footer is shown only when there are items and more may still come. INVISIBLE keeps
        // its space in the list.
        boolean footerVisible = !mAdapter.isEmpty() && (mIsFetching || !mAllItemsFetched);
        mFooterView.setVisibility(footerVisible ? View.VISIBLE : View.INVISIBLE);
        updateFollowAllButton();
    }

    public void updateFollowAllButton() {
        if (mDisplayModeArg != DisplayMode.SuggestedTeammates) return;

        int unfollowAllLabel = R.string.unfollow_all;
        int followAllLabel = R.string.follow_all;

        // If there are no items in the list, disable follow all button. If we have fetched all
        // items, then set the text to unfollow_all else follow_all
        if (mAdapter.isEmpty()) {
            // With an empty list the button is usable only once fetching is finished, and it then
            // reads as unfollow all.
            mFollowAllButton.setEnabled(mAllItemsFetched);
            mFollowAllButton.setText(mAllItemsFetched ? unfollowAllLabel : followAllLabel);

            // Else enable follow all and set the follow button text based on following status
        } else {
            mFollowAllButton.setEnabled(true);
            mFollowAllButton.setText(isFollowingAllUsers() ? unfollowAllLabel : followAllLabel);
        }
    }

    /**
     * Returns true if all users in the current display are being followed, false otherwise.
     *
     * @return Returns true if all users in the current display are being followed, false otherwise.
     */
    public boolean isFollowingAllUsers() {

        // An empty list counts as all followed.
        boolean allFollowed = true;
        synchronized (mAdapter) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                allFollowed &= mAdapter.getItem(i).isFollowed();
                if (!allFollowed) break;
            }
        }

        return allFollowed;
    }

    /**
     * Fetches the next block of items.
     */
    public void fetchNext() {

        if (mIsFetching) return;
        mIsFetching = true;
        // Cleared so the footer reads as loading until the page lands.
        mAllItemsFetched = false;
        mEmptyView.setIsLoading(true);

        updateAllExtraListViews();

        if (isDisplayingSuggestions()) {
            fetchNextRecommendations();

        } else {
            fetchNextFriendships();
        }
    }

    /**
     * Fetches the next block of items when displaying followers/friends. This is called from fetchNext().
     */
    public void fetchNextFriendships() {

        // The first request uses the current time as its cursor. Later ones use the date stored
        // from the previous FriendshipsLoadedEvent.
        Date lastDateCreated = mLastFriendshipDateCreated != null ? mLastFriendshipDateCreated : new Date();

        if (mDisplayModeArg == DisplayMode.Followers) {
            mFeedServiceApi.fetchFollowers(mFeedUserIdArg, lastDateCreated);

        } else {
            mFeedServiceApi.fetchFriends(mFeedUserIdArg, lastDateCreated);
        }
    }

    /**
     * Fetches the next block of items when displaying athlete suggestions. This is called from fetchNext().
     */
    public void fetchNextRecommendations() {

        // The ids are snapshotted here, before the background thread starts, so the request
        // excludes only users already shown.
        final List<String> exclusions = mAdapter.getUserIdStrings();

        // With more than the limit of excluded ids, stop fetching teammates instead of sending an
        // oversized exclusion list; insertItems(null) marks all items as fetched.
        if (mDisplayModeArg == DisplayMode.SuggestedTeammates && exclusions.size() > TEAMMATES_RECOMMENDATION_LIMIT) {
            insertItems(null);

        } else {
            ThreadManager.runInBackground(new Runnable() {
                @Override
                public void run() {

                    // Blocking network call, kept off the Handler's thread.
                    final List<FeedUserDisplay> users = bgFetchUsers(mDisplayModeArg, exclusions);

                    // The result is dropped if the fragment has already lost its activity.
                    if (getActivity() == null) return;

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null result, from a missing response, goes down the same path as
                            // hitting the limit: all items are marked fetched and the limit
                            // snackbar is shown.
                            insertItems(users);
                        }
                    });
                }
            });
        }
    }

    /**
     * Synchronously fetches a page of suggested users, excluding the given user ids. Returns null when
     * not displaying suggestions or when there is no response.
     */
    public List<FeedUserDisplay> bgFetchUsers(DisplayMode displayMode, List<String> exclusions) {

        if (!isDisplayingSuggestions()) return null;

        boolean teammates = displayMode == DisplayMode.SuggestedTeammates;
        HudlRequest<RecommendationsDto> request = Injections.get(FeedApiClient.class)
                .getRecommendations(teammates, USERS_PER_PAGE, exclusions);
        // execute blocks until the response arrives, so this must not run on the main thread.
        RecommendationsDto response = request.execute().getResponse();
        if (response == null) return null;

        try {
            response.validateResponse(request.getPath());
        } catch (ValidationException e) {
            // The response is used even when validation fails.
        }

        // RecommendationsDto is copied into a plain list of users.
        return new ArrayList<>(response);
    }

    /**
     * Insert the items into the adapter and display the first page to the user.
     *
     * @param items The list of items to insert.
     */
    public void insertItems(List<? extends FeedUserDisplay> items) {

        // Null means no more items may be fetched, whether from the teammate limit, a missing
        // response or a friendship event without users.
        if (items == null) {
            mAllItemsFetched = true;
            maybeDisplaySnackbar(getString(R.string.recommendation_limit_reached));

        } else {
            mAdapter.addAll(items);

            if (items.size() < USERS_PER_PAGE) {
                mAllItemsFetched = true;

                // The snackbar is deferred to a later message on the Handler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        maybeDisplaySnackbar(getNoMoreSnackbarMsg());
                    }
                });
            }
        }

        mEmptyView.setIsLoading(false);
        mIsFetching = false;

        updateAllExtraListViews();

        // If the new rows did not push the bottom out of view, onScroll sees no new transition.
        // Fetching therefore continues from here until the screen is filled or all items are
        // fetched.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (mIsLastItemVisible && !mAllItemsFetched) {
                    fetchNext();
                }
            }
        });
    }

    public boolean isDisplayingSuggestions() {
        return mDisplayModeArg == DisplayMode.SuggestedAthletes || mDisplayModeArg == DisplayMode.SuggestedTeammates;
    }

    /**
     * Displays a {@link Snackbar} with the specified message when this is the active tab, suggestions are
     * displayed and the last item is visible.
     *
     * @param message The notification message.
     */
    public void maybeDisplaySnackbar(String message) {
        // Shown only on the active tab (when there is a tab host), in suggestion modes, and while
        // the bottom of the list is visible.
        if ((mFragmentTabHost != null && !mFragmentTabHost.getActiveFragment().equals(this)) ||
                !isDisplayingSuggestions() || !mIsLastItemVisible) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Returns the string to display in the Snackbar to inform the user that there are no more suggestions or teammates.
     */
    private String getNoMoreSnackbarMsg() {

        switch (mDisplayModeArg) {
            case SuggestedAthletes:
                return mNoMoreSuggestionsStr;
            case SuggestedTeammates:
                return mNoMoreTeammatesStr;
            default:
                // Reached only in friendship modes, where maybeDisplaySnackbar returns early
                // anyway.
                return "";
        }
    }

    /**
     * Returns the text to display when the list is empty.
     */
    public String getEmptyText() {

        switch (mDisplayModeArg) {
            case Followers:
                return getResources().getString(R.string.no_followers_yet);
            case Following:
                return getResources().getString(R.string.not_following_anyone_yet);
            case SuggestedAthletes:
            case SuggestedTeammates:
                return getResources().getString(R.string.no_suggestions);
        }

        return null;
    }

    /**
     * Returns the origin to display for logging purposes. If the suggestion filters are updated, this needs to be
     * updated to return the correct FollowOrigin.
     *
     * @return The FollowOrigin associated to the DisplayMode.
     */
    public FollowOrigin getFollowOrigin() {
        switch (mDisplayModeArg) {
            case Followers:
                return FollowOrigin.Followers;
            case Following:
                return FollowOrigin.Friends;
            case SuggestedAthletes:
                return FollowOrigin.SuggestedFollowers;
            case SuggestedTeammates:
                return FollowOrigin.SuggestedTeammates;
            default:
                return FollowOrigin.Unknown;
        }
    }

    /**
     * Returns the origin to display for logging purposes. If more locations are added to the FeedUserListFragment,
     * this needs to be updated to reflect the correct ProfileOrigin.
     *
     * @return The ProfileOrigin associated to the DisplayMode.
     */
    private ProfileOrigin getProfileOrigin() {

        ProfileOrigin origin = ProfileOrigin.Unknown;
        if (mDisplayModeArg == DisplayMode.Followers) {
            origin = ProfileOrigin.Followers;

        } else if (mDisplayModeArg == DisplayMode.Following) {
            origin = ProfileOrigin.Friends;

        } else if (mDisplayModeArg == DisplayMode.SuggestedAthletes) {
            origin = ProfileOrigin.SuggestedFollowers;

        } else if (mDisplayModeArg == DisplayMode.SuggestedTeammates) {
            origin = ProfileOrigin.SuggestedTeammates;
        }

        return origin;
    }

    /**
     * Returns the FriendshipFetchType for the FeedUserListFragment. This method is used to verify whether the incoming
     * fetch event used for populating the list is valid. If more locations are added to the FeedUserListFragment, this
     * needs to be updated to reflect the correct FriendshipFetchType.
     *
     * @return The FriendshipFetchType associated to the DisplayMode.
     */
    public FeedServiceApi.FriendshipFetchType getFriendshipFetchType() {
        // Suggestion modes return null.
        switch (mDisplayModeArg) {
            case Followers:
                return FeedServiceApi.FriendshipFetchType.Followers;
            case Following:
                return FeedServiceApi.FriendshipFetchType.Friends;
            default:
                return null;
        }
    }

    /**
     * Returns the header text to display.
     */
    public String getHeaderText() {

        switch (mDisplayModeArg) {
            case SuggestedAthletes:
                return getResources().getString(R.string.suggested_for_you);
            case SuggestedTeammates:
                return getResources().getString(R.string.your_teammates);
            default:
                return null;
        }
    }

    public void onEventMainThread(FriendshipsLoadedEvent event) {
        // Events that fail verify against this list's user id and fetch type are ignored.
        if (!event.verify(mFeedUserIdArg, getFriendshipFetchType())) return;
        // A page fetched again after the view was recreated may arrive twice; only one is taken.
        if (!mIsFetching) return;

        // Store the last date created for the next request. This is used to paginate requests.
        if (event.friendships != null && !event.friendships.isEmpty()) {
            // The cursor for the next page is the first entry after sorting with
            // DateCreatedComparator.
            Collections.sort(event.friendships, new FriendshipDto.DateCreatedComparator());
            mLastFriendshipDateCreated = event.friendships.get(0).dateCreated;
        }

        // A null feedUsers ends paging, the same as a short page.
        insertItems(event.feedUsers);
    }

    public void onEventMainThread(FeedUserFollowEvent event) {
        // Follow state can change from row views or elsewhere, so the label is recomputed on each
        // follow event.
        updateFollowAllButton();
    }

    public void onEventMainThread(FeedTeamFollowEvent event) {
        updateFollowAllButton();
    }

    /**
     * Holds the fragment weakly. If it has been collected, rows are bound as blank views.
     */
    public static class FeedUserListAdapter extends ArrayAdapter<FeedUserDisplay> {

        private final WeakReference<FeedUserListFragment> mFeedUserListFragment;
        /**
         * This is the same list passed to super, so writes to it change the adapter's backing data
         * directly.
         */
        private final List<FeedUserDisplay> mItems;

        public FeedUserListAdapter(FeedUserListFragment fragment, List<FeedUserDisplay> items) {

            super(fragment.getActivity(), 0, items);

            mFeedUserListFragment = new WeakReference<>(fragment);
            mItems = items;
        }

        public Set<FeedUserDisplay> getAllItems() {
            // A HashSet, so users that are equal by FeedUserDisplay's equals collapse into one
            // entry.
            Set<FeedUserDisplay> feedUsers = new HashSet<>(getCount());

            synchronized (this) {
                for (int i = 0; i < getCount(); i++) {
                    feedUsers.add(getItem(i));
                }
                return feedUsers;
            }
        }

        public List<String> getUserIdStrings() {

            List<String> userIdStrings = new ArrayList<>();

            synchronized (this) {
                for (int i = 0; i < getCount(); i++) {
                    FeedUserDisplay feedUserDisplay = getItem(i);
                    // Exclusions are sent as relatedId values.
                    userIdStrings.add(feedUserDisplay.getId().relatedId);
                }

                return userIdStrings;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FeedUserListFragment fragment = mFeedUserListFragment.get();

            if (fragment == null) {
                return new View(getContext());
            }

            if (convertView == null) {
                convertView = new FeedUserListItemView(getContext());
            }

            // Replace the item with the cached FeedUser when one is available.
            FeedUser feedUser = fragment.mFeedServiceApi.getCachedFeedUser(getItem(position).getId());
            if (feedUser != null) {
                // The row's item is replaced in place by the cached user. No notify is needed
                // because this row is being bound right now.
                mItems.set(position, feedUser);
            }

            FeedUserListItemView feedUserView = (FeedUserListItemView) convertView;
            feedUserView.setFeedUser(getItem(position));
            // The row's position and the list's follow origin are passed for follow logging.
            feedUserView.setLoggingDetails(fragment.getFollowOrigin(), position);

            return convertView;
        }
    }
}
