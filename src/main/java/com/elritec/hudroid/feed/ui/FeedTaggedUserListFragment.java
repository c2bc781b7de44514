/*
 * Shows the users tagged on one piece of community content as a list that loads 20 users per page.
 * A fetch runs on a background thread through GetTaggedUsersRunnable. The fragment then updates
 * from the TaggedUsersEvent and TaggedUsersErrorEvent handlers it registers on mEventBus, which
 * append users and store the paging cursor. The flags mIsFetching, mAllItemsFetched and
 * mNetworkConnection decide whether a fetch may start, and they also choose whether the empty
 * view, the footer or the footer spinner is shown. onCreate reads the arguments set by
 * newInstance. onCreateView resets paging, builds the adapter and registers on the bus, and
 * onViewCreated starts the first fetch. Scrolling to the last row loads the next page, and tapping
 * a user opens that user's timeline.
 */
package com.elritec.hudroid.feed.ui;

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
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.models.feed.api.response.TaggedUserListModel;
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
import com.elritec.hudroid.feed.events.TaggedUsersErrorEvent;
import com.elritec.hudroid.feed.events.TaggedUsersEvent;
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi;
import com.elritec.hudroid.feed.logging.FeedLog;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.views.FeedEmptyView;
import com.elritec.hudroid.feed.views.UserWithFollowListAdapter;
import com.elritec.logging.Hudlog;

import java.util.List;

import com.google.common.collect.ImmutableMap;

public class FeedTaggedUserListFragment extends BaseMonolithFragment implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Page size sent with each request; a page with fewer users than this is treated as the last
     * one.
     */
    private static final int NUM_USERS_TO_FETCH = 20;

    private static final String KEY_COMMUNITY_CONTENT_TYPE = "key_community_content_type";
    private static final String KEY_COMMUNITY_CONTENT_RELATED_ID = "key_community_content_related_id";
    private static final String KEY_COMMUNITY_CONTENT_SECONDARY_RELATED_ID = "key_community_content_secondary_related_id";
    private static final String KEY_FOLLOW_ORIGIN = "key_follow_origin";
    private static final String KEY_PROFILE_ORIGIN = "key_profile_origin";

    @BindView(R.id.list_tagged_users)
    protected ListView mListView;

    @BindView(R.id.empty_tagged_users)
    protected FeedEmptyView mEmptyView;

    protected View mFooterView;
    protected ProgressBar mProgressBar;

    private UserWithFollowListAdapter mAdapter;
    private CommunityContentId mCommunityContentId;
    private FollowOrigin mFollowOrigin;
    private ProfileOrigin mProfileOrigin;

    private CommunityContentMetaServiceApi mCommunityContentMetaServiceApi;

    /**
     * Paging cursor passed to the next request; null asks for the first page, and it is reset to
     * null whenever the view is recreated.
     */
    private String mLastUserTagId;
    /**
     * True from the start of a request until its result or error arrives or the connection drops;
     * while true, new fetches are ignored.
     */
    private boolean mIsFetching;
    /**
     * Set from BaseNetworkUtility in onCreate and kept current by the NetworkChangedEvent handler.
     */
    private boolean mNetworkConnection;
    private boolean mAllItemsFetched;
    /**
     * Whether the last row was visible on the previous onScroll call, so a page is requested only
     * when the last row first comes into view.
     */
    private boolean mIsLastItemVisible;

    public void onEventMainThread(TaggedUsersEvent event) {
        // Events that do not verify against this fragment's content id are ignored and do not
        // clear mIsFetching.
        if (!event.verify(mCommunityContentId)) {
            return;
        }
        mIsFetching = false;
        TaggedUserListModel taggedUserListModel = event.taggedUserList;

        // A null model ends the request but leaves the list and views unchanged.
        if (taggedUserListModel == null) {
            return;
        }
        List<UserDetailsDisplay> userDetailsDisplays = taggedUserListModel.users;

        if (!userDetailsDisplays.isEmpty()) {
            mAdapter.addAll(userDetailsDisplays);
        }

        // Example: 20 users returned gives false, so the cursor is stored and the spinner stays; 7
        // or 0 returned gives true, which hides the spinner and stops scroll fetches.
        mAllItemsFetched = userDetailsDisplays.size() < NUM_USERS_TO_FETCH;

        // If there are more users to fetch store the next lastUserTagId.
        if (!mAllItemsFetched) {
            // On the last page the cursor keeps its previous value.
            mLastUserTagId = taggedUserListModel.lastUserTagId;
        }

        updateStatusBasedViews(false);
    }

    public void onEventMainThread(TaggedUsersErrorEvent event) {
        if (!event.verify(mCommunityContentId)) {
            return;
        }
        // Any error ends the request, so a later fetch is not dropped as overlapping.
        mIsFetching = false;

        if (event.errorType == TaggedUsersErrorEvent.ErrorType.Http) {
            // Only an HTTP error with the message "404" changes the views here. All other errors
            // leave the views as they are.
            if (String.valueOf(404).equals(event.errorMsg)) {
                displayErrorSnackbar();
                updateStatusBasedViews(true);
            }
        }
    }

    public void onEventMainThread(NetworkChangedEvent event) {
        // Counts as lost only when going from some network to none, not on a switch between
        // network types.
        boolean connectionLost = event.previousNetworkType != NetworkType.NONE
                && event.networkType == NetworkType.NONE;
        mNetworkConnection = event.networkType != NetworkType.NONE;
        if (connectionLost) {
            // Clearing the flag lets a fetch start after reconnecting even if the pending request
            // never reports back.
            mIsFetching = false;
            displayNoConnectionSnackbar();
        } else if (event.didReconnect && mLastUserTagId == null && !mAllItemsFetched) {
            fetchTaggedUsers();
        }
    }

    private void displayErrorSnackbar() {
        displaySnackbar(R.string.community_content_tagged_network_error);
    }

    private void displayNoConnectionSnackbar() {
        displaySnackbar(R.string.no_connection);
    }

    private void displaySnackbar(int message) {
        // getView is null before the view is created or after it is destroyed, and then no
        // snackbar is shown.
        View view = getView();
        if (view == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .show();
    }

    private void fetchTaggedUsers() {
        // While offline no request is made and the views are only refreshed.
        if (!mNetworkConnection) {
            updateStatusBasedViews(false);
            return;
        }
        if (mIsFetching) {
            return;
        }
        // Set before updating the views so an empty list shows its loading state.
        mIsFetching = true;

        updateStatusBasedViews(false);
        // The runnable receives the current cursor; the list changes only when a result event
        // arrives.
        ThreadManager.runInBackground(
                new GetTaggedUsersRunnable(mCommunityContentMetaServiceApi,
                        mCommunityContentId,
                        NUM_USERS_TO_FETCH,
                        mLastUserTagId));
    }

    /**
     * Creates a new instance of FeedTaggedUserListFragment.
     *
     * @param communityContentId - The id and relatedId of the CommunityContent
     *                           the fragment will retrieve the taggedUsers for.
     */
    public static FeedTaggedUserListFragment newInstance(CommunityContentId communityContentId,
                                                         FollowOrigin followOrigin,
                                                         ProfileOrigin profileOrigin) {
        // Values go into the arguments Bundle so onCreate can rebuild them; the two origins are
        // stored by name and restored with valueOf, and the content type is stored as a
        // Serializable.
        FeedTaggedUserListFragment taggedFragment = new FeedTaggedUserListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_COMMUNITY_CONTENT_TYPE, communityContentId.type);
        args.putString(KEY_COMMUNITY_CONTENT_RELATED_ID, communityContentId.relatedId);
        args.putString(KEY_COMMUNITY_CONTENT_SECONDARY_RELATED_ID, communityContentId.secondaryRelatedId);
        args.putString(KEY_FOLLOW_ORIGIN, followOrigin.name());
        args.putString(KEY_PROFILE_ORIGIN, profileOrigin.name());
        taggedFragment.setArguments(args);
        return taggedFragment;
    }

    /**
     * Called to determine whether the list of items, footer, or an empty view being shown is
     * appropriate based on the current state.
     *
     * @param isErrorState - Whether there is a network error or not.
     */
    private void updateStatusBasedViews(boolean isErrorState) {
        // Example: an empty adapter while fetching without error shows the empty view loading; an
        // empty adapter after an error shows it without loading; a filled list online with more
        // pages shows the footer with spinner; when all are fetched it shows the footer without
        // spinner; offline or on error the footer is hidden.
        if (mAdapter.isEmpty()) {
            mEmptyView.setIsLoading(!isErrorState && mIsFetching);
            mEmptyView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            if (mNetworkConnection && !isErrorState) {
                if (mAllItemsFetched) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mFooterView.setVisibility(View.VISIBLE);
            } else {
                mFooterView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tagged_user_list;
    }

    @Override
    public String getToolbarTitle() {
        return getResources().getString(R.string.community_content_tagged_list_title);
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments from newInstance; valueOf throws if an origin name is missing or
        // unknown.
        Bundle args = getArguments();
        CommunityContentType communityContentType =
                (CommunityContentType) args.getSerializable(KEY_COMMUNITY_CONTENT_TYPE);
        String communityContentRelatedId = args.getString(KEY_COMMUNITY_CONTENT_RELATED_ID);
        String secondaryCommunityContentRelatedId = args.getString(KEY_COMMUNITY_CONTENT_SECONDARY_RELATED_ID);
        mCommunityContentId = new CommunityContentId(communityContentType, communityContentRelatedId, secondaryCommunityContentRelatedId);

        mFollowOrigin = FollowOrigin.valueOf(args.getString(KEY_FOLLOW_ORIGIN));
        mProfileOrigin = ProfileOrigin.valueOf(args.getString(KEY_PROFILE_ORIGIN));

        mCommunityContentMetaServiceApi = Injections.get(CommunityContentMetaServiceApi.class);

        // Only a starting value; later changes come from NetworkChangedEvent.
        mNetworkConnection = BaseNetworkUtility.hasInternetConnection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mListView and mEmptyView must be bound when the base call returns, since they are used
        // below.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // The adapter below is new, so the paging state starts over and the list reloads from the
        // first page.
        mLastUserTagId = null;
        mIsFetching = false;
        mAllItemsFetched = false;
        mIsLastItemVisible = false;

        // The footer is added before setAdapter and is not selectable; it holds the spinner shown
        // while more pages remain.
        mFooterView = inflater.inflate(R.layout.view_feed_list_footer, null, false);
        mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.progress_feed_list_footer);
        mListView.addFooterView(mFooterView, null, false);

        mAdapter = new UserWithFollowListAdapter(getActivity(), mFollowOrigin, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views exist.
        mEventBus.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        mEventBus.unregister(this);
        super.onDestroyView();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs the profile click together with the profile origin passed in at creation.
        ImmutableMap params = ImmutableMap.of("Origin", mProfileOrigin.name());
        Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.Profile)
                .attributes(params)
                .log();

        // The cast assumes every adapter item is a FeedUserDisplay; position indexes the adapter
        // directly, since no header is added.
        FeedUserDisplay user = (FeedUserDisplay) mAdapter.getItem(position);
        TimelineFragment fragment = TimelineFragment.newInstance(
                TimelineType.User,
                user.getId());
        fragment.setIsHierarchical(true);
        fragmentStack.forwardFragment(fragment);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int TotalItemCount) {
        if (view != mListView) {
            return;
        }

        boolean isLastItem = false;

        // Example: firstVisibleItem 10 with 10 visible and a total of 20 marks the last row as
        // visible; the total includes the footer row.
        if (firstVisibleItem + visibleItemCount == TotalItemCount) {
            isLastItem = true;
        }

        // Fetches only on the change from not visible to visible, so repeated onScroll calls while
        // resting at the bottom do not request again; fetchTaggedUsers also drops overlapping
        // requests.
        if (!mAllItemsFetched
                && isLastItem
                && (mIsLastItemVisible != isLastItem)) {
            // Load the next 20 users to be displayed on the list
            fetchTaggedUsers();
        }

        mIsLastItemVisible = isLastItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Do nothing
        // onScroll will be triggered if the scrollState would trigger the request.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity) getActivity()).updateToolbarTitle();
        fetchTaggedUsers();
        // The listener is attached after the first fetch has set mIsFetching, so an early onScroll
        // call is ignored by fetchTaggedUsers.
        mListView.setOnScrollListener(this);
    }

    /**
     * Holds the service, content id, page size and cursor from the moment it is built, so later
     * changes to the fragment's fields do not affect a queued request.
     */
    public static class GetTaggedUsersRunnable implements Runnable {

        private final CommunityContentMetaServiceApi mCommunityContentMetaServiceApi;
        private final CommunityContentId mCommunityContentId;
        private final int mNumUsersToFetch;
        private final String mLastUserTagId;

        public GetTaggedUsersRunnable(CommunityContentMetaServiceApi communityContentMetaServiceApi,
                                      CommunityContentId communityContentId,
                                      int numUsersToFetch,
                                      String lastUserTagId) {
            mCommunityContentMetaServiceApi = communityContentMetaServiceApi;
            mCommunityContentId = communityContentId;
            mNumUsersToFetch = numUsersToFetch;
            mLastUserTagId = lastUserTagId;
        }

        @Override
        public void run() {
            // Nothing is handed back to the fragment here; any return value of getTaggedUsers is
            // unused.
            mCommunityContentMetaServiceApi.getTaggedUsers(mCommunityContentId,
                    mNumUsersToFetch,
                    mLastUserTagId);
        }
    }
}
