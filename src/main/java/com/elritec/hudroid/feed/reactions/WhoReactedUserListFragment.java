/*
 * Lists, page by page, the users who gave one reaction to one piece of community content, and
 * opens a user's timeline when a row is tapped. fetchUsersWhoReacted posts a
 * GetUsersWhoReactedRunnable to a background thread. The answer arrives as a WhoReactedEvent on
 * the main thread, which appends the users, moves the date cursor and decides whether more pages
 * exist. Reaching the end of the list and regaining the network both fetch again, while
 * mIsFetching keeps at most one request in flight. updateStatusBasedViews uses that shared state
 * to switch between the empty view, the loading footer and a no-connection snackbar.
 */
package com.elritec.hudroid.feed.reactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.UserDetailsDisplay;
import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.events.NetworkChangedEvent;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.events.WhoReactedEvent;
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi;
import com.elritec.hudroid.feed.logging.FeedLog;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.ui.TimelineFragment;
import com.elritec.hudroid.feed.views.FeedEmptyView;
import com.elritec.hudroid.feed.views.UserWithFollowListAdapter;
import com.elritec.logging.Hudlog;

import java.util.Date;
import java.util.List;

import com.google.common.collect.ImmutableMap;

/**
 * Use the {@link WhoReactedUserListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WhoReactedUserListFragment extends BaseMonolithFragment implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Argument keys; the content id is split into its type and two related ids, and rebuilt in
     * onCreate.
     */
    private static final String KEY_COMMUNITY_CONTENT_TYPE = "key_community_content_type";
    private static final String KEY_COMMUNITY_CONTENT_RELATED_ID = "key_community_content_related_id";
    private static final String KEY_COMMUNITY_CONTENT_SECONDARY_RELATED_ID = "key_community_content_secondary_related_id";
    private static final String KEY_REACTION_NAME = "key_reaction_name";
    private static final String KEY_FOLLOW_ORIGIN = "key_follow_origin";
    private static final String KEY_PROFILE_ORIGIN = "key_profile_origin";

    /**
     * Page size sent with each request; a reply with fewer users than this marks the last page.
     */
    private static final int NUM_USERS_TO_FETCH = 20;

    private CommunityContentId mCommunityContentId;
    private CommunityContentMetaServiceApi mCommunityContentMetaServiceApi;
    private UserWithFollowListAdapter mAdapter;

    /**
     * True from sending a request until a matching WhoReactedEvent arrives; it blocks duplicate
     * fetches.
     */
    private boolean mIsFetching;
    /**
     * Set once a page comes back short; after that, scrolling and reconnecting no longer fetch.
     */
    private boolean mAllItemsFetched;
    /**
     * Whether the last row was visible on the previous onScroll call, so a fetch fires only when
     * the last row becomes visible.
     */
    private boolean mIsLastItemVisible;
    /**
     * Paging cursor passed to the next request; it stays null until a full page arrives, so the
     * first request is sent with null.
     */
    private Date mOldestReactionDate;

    @BindView(R.id.list_who_reacted_users)
    protected ListView mListView;

    @BindView(R.id.empty_who_reacted)
    protected FeedEmptyView mEmptyView;

    @BindView(R.id.view_who_reacted_footer)
    protected ViewGroup mFooterView;

    @BindView(R.id.progress_who_reacted_footer)
    protected ProgressBar mProgressBar;

    private String mReactionName;
    private FollowOrigin mFollowOrigin;
    private ProfileOrigin mProfileOrigin;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WhoReactedUserListFragment.
     */
    public static WhoReactedUserListFragment newInstance(CommunityContentId communityContentId,
                                                         String reactionName,
                                                         FollowOrigin followOrigin,
                                                         ProfileOrigin profileOrigin) {
        WhoReactedUserListFragment fragment = new WhoReactedUserListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_COMMUNITY_CONTENT_TYPE, communityContentId.type);
        args.putString(KEY_COMMUNITY_CONTENT_RELATED_ID, communityContentId.relatedId);
        args.putString(KEY_COMMUNITY_CONTENT_SECONDARY_RELATED_ID, communityContentId.secondaryRelatedId);
        args.putString(KEY_REACTION_NAME, reactionName);
        args.putString(KEY_FOLLOW_ORIGIN, followOrigin.name());
        args.putString(KEY_PROFILE_ORIGIN, profileOrigin.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_who_reacted_user_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        CommunityContentType communityContentType = (CommunityContentType)
                arguments.getSerializable(KEY_COMMUNITY_CONTENT_TYPE);
        String relatedId = arguments.getString(KEY_COMMUNITY_CONTENT_RELATED_ID);
        String secondaryRelatedId = arguments.getString(KEY_COMMUNITY_CONTENT_SECONDARY_RELATED_ID);
        mCommunityContentId = new CommunityContentId(communityContentType, relatedId, secondaryRelatedId);

        mReactionName = arguments.getString(KEY_REACTION_NAME);

        mFollowOrigin = FollowOrigin.valueOf(arguments.getString(KEY_FOLLOW_ORIGIN));
        mProfileOrigin = ProfileOrigin.valueOf(arguments.getString(KEY_PROFILE_ORIGIN));

        // The service used by the background runnable is resolved once here and reused for every
        // page.
        mCommunityContentMetaServiceApi = Injections.get(CommunityContentMetaServiceApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Paging state is reset each time the view is rebuilt, because a new, empty adapter is
        // created below and the list loads again from the first page.
        mOldestReactionDate = null;

        mIsFetching = false;
        mAllItemsFetched = false;
        mIsLastItemVisible = false;

        // move the footer view out of the layout and into the list view as its footer
        v.removeView(mFooterView);
        // A view can have only one parent, so it is removed from the layout first. ListView
        // children need AbsListView.LayoutParams, so the layout's params are replaced.
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        // Passing false makes the footer unselectable, so taps on the footer do not reach
        // onItemClick.
        mListView.addFooterView(mFooterView, null, false);

        mAdapter = new UserWithFollowListAdapter(getActivity(), mFollowOrigin);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views exist.
        mEventBus.register(this);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity) getActivity()).updateToolbarTitle();

        // Requests the first page, using the null cursor set in onCreateView.
        fetchUsersWhoReacted();

        mListView.setOnScrollListener(this);
    }

    @Override
    public void onDestroyView() {
        mEventBus.unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only this fragment's own list drives paging.
        if (view != mListView) {
            return;
        }

        // totalItemCount includes the footer, so this is true when the footer row is on screen.
        // For example, first 5, visible 16 and total 21 give 5 + 16 == 21.
        final boolean lastIndexVisible = firstVisibleItem + visibleItemCount == totalItemCount;

        // Edge trigger: a fetch fires only on the change from not visible to visible, not on every
        // scroll event while the end stays on screen.
        boolean didBecomeLastItemVisible = !mIsLastItemVisible && lastIndexVisible;
        mIsLastItemVisible = lastIndexVisible;

        if (!mAllItemsFetched && didBecomeLastItemVisible) {
            fetchUsersWhoReacted();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Logs the profile click with the origin name before navigating.
        ImmutableMap logParams = ImmutableMap.of("Origin", mProfileOrigin.name());

        Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.Profile)
                .attributes(logParams).log();

        // Adapter items are cast to FeedUserDisplay; the tapped user's id selects the timeline to
        // open.
        FeedUserDisplay user = (FeedUserDisplay) mAdapter.getItem(position);
        TimelineFragment timelineFragment = TimelineFragment.newInstance(TimelineType.User, user.getId());
        timelineFragment.setIsHierarchical(true);

        fragmentStack.forwardFragment(timelineFragment);
    }

    public void onEventMainThread(WhoReactedEvent event) {
        // Events for other content or for another reaction are ignored, because each list fragment
        // receives every WhoReactedEvent.
        if (!event.verify(mCommunityContentId, mReactionName)) {
            return;
        }

        // The request is finished either way; clearing the flag lets a later scroll or reconnect
        // send a new one.
        mIsFetching = false;

        // With no reply list, the views and the cursor are left as they are, so the same page can
        // be requested again.
        if (event.reactedUserList == null) {
            return;
        }

        List<UserDetailsDisplay> users = event.reactedUserList.users;
        if (users.size() > 0) {
            mAdapter.addAll(users);
        }

        // A short page ends paging: 20 users means more may follow, while 13 means the end. If the
        // total is an exact multiple of 20, one more request returns 0 users and ends paging.
        mAllItemsFetched = users.size() < NUM_USERS_TO_FETCH;

        if (!mAllItemsFetched) {
            // The next request continues from the reply's firstReactionDate; the cursor moves only
            // while more pages remain.
            mOldestReactionDate = event.reactedUserList.firstReactionDate;
        }

        updateStatusBasedViews(true);
    }

    public void onEventMainThread(NetworkChangedEvent event) {
        // Retries after a reconnect only while the cursor is still null and the end has not been
        // reached; later pages wait for the next scroll to the end.
        if (event.didReconnect && mOldestReactionDate == null && !mAllItemsFetched) {
            fetchUsersWhoReacted();
        }
    }

    private void fetchUsersWhoReacted() {
        // Offline, no request is sent. The flag is cleared, and the views show the offline state:
        // a snackbar when rows exist, the empty view otherwise.
        if (!BaseNetworkUtility.hasInternetConnection()) {
            mIsFetching = false;
            updateStatusBasedViews(false);
            return;
        }

        // Only one request at a time; the matching WhoReactedEvent clears the flag.
        if (mIsFetching) {
            return;
        }

        mIsFetching = true;
        updateStatusBasedViews(true);

        // The runnable captures the current cursor and parameters when it is built, so later
        // reassignment of the fragment's fields does not change this request.
        Runnable getUsersWhoReactedRunnable = new GetUsersWhoReactedRunnable(mCommunityContentMetaServiceApi,
                mCommunityContentId, NUM_USERS_TO_FETCH, mReactionName, mOldestReactionDate);

        ThreadManager.runInBackground(getUsersWhoReactedRunnable);
    }

    private void updateStatusBasedViews(boolean isConnected) {
        // With no rows, the empty view carries the loading state and the footer is hidden. With
        // rows, the footer shows progress only while pages remain.
        if (mAdapter.isEmpty()) {
            mEmptyView.setIsLoading(mIsFetching);
            mEmptyView.setVisibility(View.VISIBLE);

            mFooterView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);

            // Offline with rows, the footer is hidden and a snackbar is shown instead.
            if (!isConnected) {
                mFooterView.setVisibility(View.GONE);

                displayNoConnectionSnackbar();
                return;
            }

            if (mAllItemsFetched) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    public void displayNoConnectionSnackbar() {
        // getView returns null once the view is destroyed, and the snackbar is skipped then.
        View viewForSnackbar = getView();
        if (viewForSnackbar != null) {
            String noConnection = getString(R.string.no_connection);
            Snackbar.make(viewForSnackbar, noConnection, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Carries one page request to a background thread; every field is final and set in the
     * constructor.
     */
    public static class GetUsersWhoReactedRunnable implements Runnable {
        private final CommunityContentMetaServiceApi mCommunityContentMetaServiceApi;
        private final CommunityContentId mCommunityContentId;
        private final int mNumUsersToFetch;
        private final String mReactionName;
        private final Date mOldestReactionDate;

        public GetUsersWhoReactedRunnable(CommunityContentMetaServiceApi communityContentMetaServiceApi,
                                          CommunityContentId communityContentId,
                                          int numUsersToFetch,
                                          String reactionName,
                                          Date oldestReactionDate) {
            mCommunityContentMetaServiceApi = communityContentMetaServiceApi;
            mCommunityContentId = communityContentId;
            mNumUsersToFetch = numUsersToFetch;
            mReactionName = reactionName;
            mOldestReactionDate = oldestReactionDate;
        }

        @Override
        public void run() {
            // Nothing is returned to the fragment here; it gets page results only through
            // onEventMainThread(WhoReactedEvent).
            mCommunityContentMetaServiceApi.getUsersWhoReacted(
                    mCommunityContentId, mNumUsersToFetch, mReactionName, mOldestReactionDate);
        }
    }
}
