/*
 * Shows the user's notifications in a paged list and opens the screen each one links to.
 * onViewCreated registers for bus events and starts a background database load. Each
 * NotificationsLoadedEvent merges filtered items into the adapter. A database result starts the
 * first web page, and later web pages of twenty ask for items before the last one shown, until a
 * short page arrives. Scrolling asks for the next page near the end and schedules a view log for
 * each row that stays visible 1.5 seconds. Push extras in the arguments may forward straight to a
 * video or single-card timeline.
 */
package com.elritec.hudroid.feed.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.items.HudlLinkDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.NotificationType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.analytics.sessionactivity.SessionTracking;
import com.elritec.hudroid.core.Feature;
import com.elritec.hudroid.core.controllers.DataSource;
import com.elritec.hudroid.core.events.NetworkChangedEvent;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.PrivilegeUtils;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.events.NotificationsLoadedEvent;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.logging.FeedLog;
import com.elritec.hudroid.feed.models.db.Notification;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;
import com.elritec.hudroid.feed.util.FeedLogger;
import com.elritec.hudroid.feed.util.FeedPushNotificationsUtility;
import com.elritec.hudroid.feed.video.VideoWithReactionsFragment;
import com.elritec.hudroid.feed.views.FeedEmptyView;
import com.elritec.hudroid.feed.views.NotificationListItemView;
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility;
import com.elritec.logging.Hudlog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.common.collect.ImmutableMap;

public class NotificationsFragment extends BaseMonolithFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private static final String LOG_TAG = "NotificationsFragment";

    /**
     * Marks that no visible range has been recorded yet, so the next scroll treats every visible
     * row as newly shown.
     */
    private static final int INVALID_ITEM_INDEX = -1;

    /**
     * Page size for web fetches; a web page shorter than this is taken as the end of the list.
     */
    private static final int NUM_NOTIFICATIONS_TO_FETCH = 20;

    /**
     * How long a row must stay on screen before its view is logged; scrolling it away earlier
     * cancels the pending log.
     */
    private static final int NOTIFICATION_ITEM_VIEW_DURATION_FOR_LOG_MS = 1500;

    private static final String HUDL_PRODUCED_SUGGESTION_FEED_CONTENT_ID_KEY = "feedContentId";

    private ListView mListView;
    private NotificationsAdapter mAdapter;
    private FeedEmptyView mEmptyView;
    private ImageView mFooterImageView;
    private ProgressBar mFooterProgressBar;
    private ViewGroup mFooterView;

    /**
     * Set by the first web result; until then fetchNext passes a null before-date.
     */
    private boolean mInitialFetchCompleted;
    /**
     * Keeps to one pending request; cleared when any NotificationsLoadedEvent arrives.
     */
    private boolean mIsFetching;
    /**
     * onScroll returns early while insertItems is changing the adapter.
     */
    private boolean mIsInserting;
    /**
     * Set when a web page comes back short; stops further fetches and switches the footer from
     * spinner to end image.
     */
    private boolean mAllItemsFetched;
    /**
     * Read once in onCreate; while false, insertItems drops tag notifications.
     */
    private boolean mTagNotificationsEnabled;
    /**
     * Checked by view-log tasks on the scheduler thread so they skip logging after onStop.
     */
    private boolean mIsStopped;

    private FeedServiceApi mFeedServiceApi;

    /**
     * Visible range from the last onScroll that changed it, compared against the new range to find
     * rows that left or entered the screen.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;

    private Handler mHandler;
    private ScheduledExecutorService mScheduler;
    /**
     * Pending view-log tasks keyed by adapter position, so a row that scrolls away can cancel its
     * own task.
     */
    private Map<Integer, ScheduledFuture> mPositionToLogViewScheduledFutureMap;

    private SessionTracking sessionTracking = Injections.get(SessionTracking.class);

    /**
     * Asks for up to mCount notifications before mBeforeDate; fetchNext passes null for the first
     * page.
     */
    public static class FetchNotificationsWebRunnable implements Runnable {
        final int mCount;
        final Date mBeforeDate;

        public FetchNotificationsWebRunnable(int count, Date beforeDate) {
            this.mCount = count;
            this.mBeforeDate = beforeDate;
        }

        public void run() {
            FeedServiceApi feedServiceApi = Injections.get(FeedServiceApi.class);
            feedServiceApi.fetchNotificationsWeb(mCount, mBeforeDate);
        }
    }

    /**
     * Loads stored notifications; when a Database-sourced load event arrives, onEventMainThread
     * starts the first web fetch.
     */
    public static class FetchNotificationsDbRunnable implements Runnable {
        public void run() {
            FeedServiceApi feedServiceApi = Injections.get(FeedServiceApi.class);
            feedServiceApi.fetchNotificationsDb();
        }
    }

    /**
     * Handles every load result on the main thread. It clears the fetching flag and merges the
     * items. A database result then starts a web fetch, and a web result ends the loading state
     * and may end paging.
     */
    public void onEventMainThread(NotificationsLoadedEvent event) {
        mIsFetching = false;

        insertItems(event.notifications);

        DataSource source = event.source;
        if (source == DataSource.Database) {
            this.fetchNext();
        } else if (source == DataSource.Web) {
            // Only the first web page clears the user's unread count.
            if (!mInitialFetchCompleted) {
                mInitialFetchCompleted = true;
                mFeedServiceApi.clearUnreadNotificationCount(mUser);
            }

            mEmptyView.setIsLoading(false);

            // Example: a page of 12 items is under 20, so paging stops; a null list ends it too.
            if (event.notifications == null || event.notifications.size() < NUM_NOTIFICATIONS_TO_FETCH) {
                mAllItemsFetched = true;
            }

            // Posted so the check runs on a later main-loop pass, after the new rows are in the
            // list. If the end is still on screen because the content is short, the next page is
            // requested without waiting for a scroll.
            mHandler.post(new Runnable() {
                public void run() {
                    if (isLastItemVisible() && !mAllItemsFetched) {
                        fetchNext();
                    }
                }
            });
        }

        updateFooter();
    }

    /**
     * Only a reconnect retries; fetchNext still does nothing while a fetch is pending or paging
     * has ended.
     */
    public void onEventMainThread(NetworkChangedEvent event) {
        if (!event.didReconnect) {
            return;
        }

        this.fetchNext();
    }

    /**
     * Cancels pending view logs without interrupting one already running. It resets the range so
     * the next onScroll schedules logs for every visible row again.
     */
    private void cancelAllLogViewTimers() {
        for (ScheduledFuture future : mPositionToLogViewScheduledFutureMap.values()) {
            future.cancel(false);
        }

        mPositionToLogViewScheduledFutureMap.clear();
        mFirstVisibleItem = INVALID_ITEM_INDEX;
        mVisibleItemCount = 0;
    }

    /**
     * Schedules a view log for the row 1.5 seconds later on the single scheduler thread. The
     * future is stored so onScroll or onStop can cancel it.
     */
    private void logViewWithDelay(final int adapterPosition) {
        ScheduledFuture scheduledFuture = mScheduler.schedule(
                new Runnable() {
                    public void run() {
                        if (mIsStopped || getActivity() == null) { // Ensure Fragment is still alive
                            return;
                        }

                        final Notification notification;
                        // Locks the adapter, as insertItems and getUnreadNotifications do, because
                        // this runs off the main thread and the list may have changed size since
                        // scheduling.
                        synchronized (mAdapter) {
                            final int count = mAdapter.getCount();
                            if (adapterPosition < 0 || adapterPosition >= count) {
                                Hudlog.debugFormat(LOG_TAG, "logViewWithDelay(): Invalid position %d for adapter with count %d",
                                        adapterPosition, count);
                                return;
                            }

                            notification = mAdapter.getItem(adapterPosition);
                        }
                        FeedLogger.logFeedNotification(AppFunctions.View, new FeedUserIdDto(FeedUserType.User, mUser.userId),
                                notification, adapterPosition);
                    }
                },
                NOTIFICATION_ITEM_VIEW_DURATION_FOR_LOG_MS,
                TimeUnit.MILLISECONDS);

        mPositionToLogViewScheduledFutureMap.put(adapterPosition, scheduledFuture);
    }

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    /**
     * Shows one combined opt-in dialog if any of the three preference flags is still unset. The
     * key list and body id list are parallel and matched by index.
     */
    private void showOptInPushNotificationsDialogMaybe(String pushToken) {
        boolean followedNotificationSeen = PreferenceHelper.isPushNotificationsOptInShown("followed_notification_seen");
        boolean reactionNotificationSeen = PreferenceHelper.isPushNotificationsOptInShown("reaction_notification_seen");
        boolean tagNotificationSeen = PreferenceHelper.isPushNotificationsOptInShown("tag_notification_seen");

        if (!followedNotificationSeen || !reactionNotificationSeen || !tagNotificationSeen) {
            List<String> prefKeys = new ArrayList<>();
            prefKeys.add("followed_notification_seen");
            prefKeys.add("reaction_notification_seen");
            prefKeys.add("tag_notification_seen");

            List<String> bodyRids = new ArrayList<>();
            bodyRids.add("FollowedByUser");
            bodyRids.add("NewReaction");
            bodyRids.add("CommunityUserTag");

            PushNotificationsUtility.showPushOptInGenericDialog(getActivity(), prefKeys, bodyRids, pushToken);
        }
    }

    /**
     * Starts a web page fetch unless one is pending or paging has ended. Before the first web
     * result, beforeDate stays null. After it, beforeDate is the last adapter item's creation
     * date, or the current time if the list is empty.
     */
    public void fetchNext() {
        if (mIsFetching || mAllItemsFetched) {
            return;
        }

        mIsFetching = true;
        mEmptyView.setIsLoading(true);

        Date beforeDate = null;

        if (mInitialFetchCompleted) {
            if (!mAdapter.isEmpty()) {
                beforeDate = mAdapter.getItem(mAdapter.getCount() - 1).dateCreated;
            } else {
                beforeDate = new Date();
            }
        }

        ThreadManager.runInBackground(new FetchNotificationsWebRunnable(NUM_NOTIFICATIONS_TO_FETCH, beforeDate));
    }

    @Override
    public int getLayoutId() {
        // No layout id is given here; onCreateView inflates its layout itself.
        return -1;
    }

    /**
     * Adds only the supported types and sorts once after the whole batch; a null list changes
     * nothing but still toggles mIsInserting.
     */
    public void insertItems(List<Notification> notifications) {
        mIsInserting = true;

        if (notifications != null) {
            synchronized (mAdapter) {
                for (Notification notification : notifications) {
                    NotificationType notificationType = notification.type;

                    // Keeps followers, reactions, Hudl-produced suggestions, and tags only when
                    // mTagNotificationsEnabled is true; any other type skips to the next item.
                    if (notificationType != NotificationType.NewFollower &&
                            notificationType != NotificationType.NewReaction &&
                            (notificationType != NotificationType.NewCommunityContentUserTag || !mTagNotificationsEnabled) &&
                            notificationType != NotificationType.HudlProducedSuggestion) {
                        continue;
                    }

                    // insertNotification removes an equal entry first, so a notification that
                    // arrives from both database and web appears once.
                    mAdapter.insertNotification(notification);
                }

                mAdapter.sort();
            }
        }

        mIsInserting = false;
    }

    // Need to account for header and footer view counts for this to work
    public boolean isLastItemVisible() {
        // Example: 20 items, no header and one footer give 21 positions, so the end counts as
        // visible once getLastVisiblePosition reaches 20, which is the loading footer.
        final int lastItem = mAdapter.getCount() +
                mListView.getHeaderViewsCount() +
                mListView.getFooterViewsCount();
        return mListView.getLastVisiblePosition() >= lastItem - 1;
    }

    /**
     * Collects unread items and shows a snackbar instead when there are none or there is no
     * connection. Otherwise it asks for confirmation before marking them read.
     */
    public void maybeMarkAllAsRead() {
        if (getActivity() == null || getView() == null) {
            return;
        }

        // Taken now, so confirming later marks only the notifications that were unread when the
        // dialog opened.
        final Set<Notification> unreadNotifications = mAdapter.getUnreadNotifications();

        if (unreadNotifications.size() == 0) {
            Snackbar.make(getView(), R.string.no_notifications_to_mark_as_read, Snackbar.LENGTH_LONG).show();
            return;
        }

        if (!BaseNetworkUtility.hasInternetConnection()) {
            Snackbar.make(getView(), R.string.mark_read_unavailable_offline, Snackbar.LENGTH_LONG).show();
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mark_read)
                .setMessage(getResources().getString(R.string.mark_n_notifications_as_read_fmt, unreadNotifications.size()))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mFeedServiceApi.markNotificationsRead(unreadNotifications);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Created with the fragment, not the view, so loaded items outlive view recreation;
        // reloads merge through insertNotification.
        mAdapter = new NotificationsAdapter(getActivity());
        // One thread runs every view-log task; onDestroy shuts it down.
        mScheduler = Executors.newScheduledThreadPool(1);
        mPositionToLogViewScheduledFutureMap = new HashMap<>();
        // Bound to the looper of the thread running onCreate, which is the main thread.
        mHandler = new Handler();
        mFirstVisibleItem = -1;

        mFeedServiceApi = Injections.get(FeedServiceApi.class);
        // Read once, so a privilege change only affects a new fragment.
        mTagNotificationsEnabled = PrivilegeUtils.hasTagInAppNotificationsAnyTeam(mUser);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_notifications, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_notifications, container, false);

        mListView = (ListView) root.findViewById(R.id.list);
        mFooterView = (ViewGroup) root.findViewById(R.id.view_footer);
        mEmptyView = (FeedEmptyView) root.findViewById(R.id.empty);
        mFooterImageView = (ImageView) root.findViewById(R.id.image_footer);
        mFooterProgressBar = (ProgressBar) root.findViewById(R.id.progress_footer);

        // Move the footer out of the layout and into the list as a footer view
        root.removeView(mFooterView);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        // Added as not selectable, so taps on the footer don't reach onItemClick.
        mListView.addFooterView(mFooterView, null, false);
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        updateFooter();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated, once per view lifetime.
        mEventBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // shutdownNow stops the scheduler thread and drops view logs still queued.
        mScheduler.shutdownNow();
        super.onDestroy();
    }

    /**
     * Opens the screen for the notification's type, then logs the click and marks the item read. A
     * reaction, tag or suggestion with missing link data returns early, so that item gets neither
     * the log nor the read mark.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Notification notification = mAdapter.getItem(position);
        NotificationType notificationType = notification.type;
        if (notificationType == NotificationType.NewFollower) {
            ImmutableMap params = ImmutableMap.of("Origin", ProfileOrigin.Notification.name());
            Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.Profile).attributes(params).log();

            fragmentStack.forwardFragment(TimelineFragment.newInstance(TimelineType.User, notification.author.getId()));
        } else if (notificationType == NotificationType.NewReaction) {
            HudlLinkDto linkDto = notification.link;
            HashMap<String, String> linkData;

            if (linkDto == null || (linkData = linkDto.linkData) == null) {
                Hudlog.i(LOG_TAG, "onItemClick: Missing link data for reactions notification");
                return;
            }

            // A reaction needs an owner id in its link data; only its presence is checked, and the
            // whole map is forwarded.
            String userId = linkData.get("ownerId");
            if (StringUtils.isEmpty(userId)) {
                Hudlog.i(LOG_TAG, "onItemClick: Missing user ID for reactions notification");
                return;
            }

            fragmentStack.forwardFragment(VideoWithReactionsFragment.newInstance(linkDto.linkType, linkData));
        } else if (notificationType == NotificationType.NewCommunityContentUserTag) {
            HudlLinkDto linkDto = notification.link;
            HashMap<String, String> linkData;

            if (linkDto == null || (linkData = linkDto.linkData) == null) {
                Hudlog.i(LOG_TAG, "onItemClick: Missing link data for community content tag notification");
                return;
            }

            fragmentStack.forwardFragment(VideoWithReactionsFragment.newInstance(linkDto.linkType, linkData));
        } else if (notificationType == NotificationType.HudlProducedSuggestion) {
            HudlLinkDto linkDto = notification.link;
            HashMap<String, String> linkData;

            if (linkDto == null || (linkData = linkDto.linkData) == null) {
                Hudlog.i(LOG_TAG, "onItemClick: Missing link data for Hudl produced suggestion notification");
                return;
            }

            // A missing content id becomes an empty string, not null, before it is passed on.
            String feedContentId = StringUtils.nullToEmpty(linkData.get(HUDL_PRODUCED_SUGGESTION_FEED_CONTENT_ID_KEY));
            fragmentStack.forwardFragment(TimelineFragment.newInstance(
                    SingleFeedCardType.HudlProducedSuggestion,
                    feedContentId,
                    getString(R.string.feed_highlight_rendering)));
        }

        FeedLogger.logFeedNotification(AppFunctions.Click,
                new FeedUserIdDto(FeedUserType.User, mUser.userId),
                notification,
                position);

        // Only unread items are sent to be marked read.
        if (!notification.isRead) {
            mFeedServiceApi.markNotificationRead(notification);
        }
    }

    /**
     * Handles the mark-read item and still hands every selection to the base class.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_mark_as_read) {
            maybeMarkAllAsRead();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        final String originId = sessionTracking.getSessionViewOrigin();
        final String featureUrl = Feature.NOTIFICATIONS.featureUrl;

        sessionTracking.trackSessionView(featureUrl, originId);
        sessionTracking.updateHeartbeatOrigin(featureUrl);
    }

    /**
     * Handles paging and view-log bookkeeping on each scroll callback. Example: the range moves
     * from 0–5 to 2–7. Rows 0 and 1 have their pending logs cancelled, rows 6 and 7 get new ones,
     * and rows 2–5 keep theirs.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mIsInserting) {
            return;
        }

        if (isLastItemVisible()) {
            this.fetchNext();
        }

        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

        // Nothing is cancelled or rescheduled when the range is unchanged, so repeated callbacks
        // don't restart timers.
        if (firstVisibleItem != mFirstVisibleItem || visibleItemCount != mVisibleItemCount) {
            int previousLastVisibleItem = mFirstVisibleItem == INVALID_ITEM_INDEX ? INVALID_ITEM_INDEX : (mFirstVisibleItem + mVisibleItemCount - 1);
            // Cancel the ScheduledFutures for views that are no longer visible
            if (mFirstVisibleItem != INVALID_ITEM_INDEX) {
                for (int i = mFirstVisibleItem; i < firstVisibleItem; i++) {
                    ScheduledFuture future = mPositionToLogViewScheduledFutureMap.remove(i);
                    if (future != null) {
                        future.cancel(false);
                    }
                }

                // Walks down from the old last row to cancel rows that dropped off the bottom when
                // scrolling up.
                for (int i = previousLastVisibleItem; i > lastVisibleItem; i--) {
                    ScheduledFuture future = mPositionToLogViewScheduledFutureMap.remove(i);
                    if (future != null) {
                        future.cancel(false);
                    }
                }
            }

            if (mFirstVisibleItem == INVALID_ITEM_INDEX) {
                // All of the views are newly visible
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    logViewWithDelay(i);
                }
            } else {
                // Only the views that newly become visible
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // Rows already inside the old range keep their running timers.
                    if (i < mFirstVisibleItem || i > previousLastVisibleItem) {
                        logViewWithDelay(i);
                    }
                }
            }

            // Stored only on change and becomes the baseline for the next comparison.
            mFirstVisibleItem = firstVisibleItem;
            mVisibleItemCount = visibleItemCount;
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared so view logs scheduled after a restart are recorded again.
        mIsStopped = false;
    }

    @Override
    public void onStop() {
        // A task already running can still pass the check before mIsStopped is set, so it also
        // checks getActivity.
        cancelAllLogViewTimers();
        mIsStopped = true;

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEventBus.register(this);

        // Resets paging for the new view. mIsFetching starts true so scrolls cannot start a web
        // fetch before the database load returns.
        mInitialFetchCompleted = false;
        mAllItemsFetched = false;
        mIsFetching = true;

        mEmptyView.setIsLoading(true);

        ThreadManager.runInBackground(new FetchNotificationsDbRunnable());

        // The opt-in dialog is shown only after the push token is obtained asynchronously.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(pushToken -> {
            showOptInPushNotificationsDialogMaybe(pushToken);
        });

        // Push extras are handled here. A reaction or tag push opens the video screen, and a
        // suggestion or rendered-reel push opens a single-card timeline. The arguments are then
        // set to null, so a later view recreation does not navigate again.
        Bundle extras = getArguments();
        if (extras != null) {
            PushNotificationsUtility.PushNotificationType pushNotificationType = PushNotificationsUtility.getPushTypeFromBundle(extras);

            if (pushNotificationType == PushNotificationsUtility.PushNotificationType.REACTION || pushNotificationType == PushNotificationsUtility.PushNotificationType.TAG) {
                HudlLinkDto hudlLinkDto = FeedPushNotificationsUtility.getLinkDataFromNotification(pushNotificationType, extras);

                if (hudlLinkDto != null && hudlLinkDto.linkData != null) {
                    fragmentStack.forwardFragment(VideoWithReactionsFragment.newInstance(hudlLinkDto.linkType, hudlLinkDto.linkData));
                }
            } else if (pushNotificationType == PushNotificationsUtility.PushNotificationType.HUDL_PRODUCED_SUGGESTION || pushNotificationType == PushNotificationsUtility.PushNotificationType.HIGHLIGHT_REEL_RENDERED) {
                String feedContentId = FeedPushNotificationsUtility.getFeedContentIdFromNotification(extras);

                SingleFeedCardType cardType;
                String headerText;

                if (pushNotificationType == PushNotificationsUtility.PushNotificationType.HUDL_PRODUCED_SUGGESTION) {
                    cardType = SingleFeedCardType.HudlProducedSuggestion;
                    headerText = getString(R.string.feed_highlight_rendering);
                } else {
                    cardType = SingleFeedCardType.HighlightReelRendered;
                    headerText = getString(R.string.feed_highlight_does_not_exist);
                }

                // Without a content id there is no navigation, but the extras are still cleared.
                if (StringUtils.isNotEmpty(feedContentId)) {
                    fragmentStack.forwardFragment(TimelineFragment.newInstance(cardType, feedContentId, headerText));
                }
            }

            // Clear push notification extras
            setArguments(null);
        }
    }

    /**
     * Shows the end image once paging has ended and the spinner otherwise; called when the view is
     * built and after each load.
     */
    public void updateFooter() {
        mFooterImageView.setVisibility(mAllItemsFetched ? View.VISIBLE : View.GONE);
        mFooterProgressBar.setVisibility(mAllItemsFetched ? View.GONE : View.VISIBLE);
    }

    /**
     * Locking on the adapter instance orders access between the main thread and the scheduler
     * thread.
     */
    public static class NotificationsAdapter extends ArrayAdapter<Notification> {
        public NotificationsAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Builds a new set, so the caller can keep it while the adapter changes.
         */
        public Set<Notification> getUnreadNotifications() {
            synchronized (this) {
                Set<Notification> unreadNotifications = new HashSet<>();
                for (int i = 0; i < getCount(); i++) {
                    Notification notification = getItem(i);
                    if (!notification.isRead) {
                        unreadNotifications.add(notification);
                    }
                }

                return unreadNotifications;
            }
        }

        /**
         * Reuses a recycled row view when one is given, otherwise creates one, then binds the item
         * at that position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            NotificationListItemView view;

            if (convertView == null) {
                view = new NotificationListItemView(getContext());
            } else {
                view = (NotificationListItemView) convertView;
            }

            view.setNotification(getItem(position));
            return view;
        }

        /**
         * Removing first leaves a single copy, with the new object in place of an equal old one.
         */
        public void insertNotification(Notification notification) {
            remove(notification);
            add(notification);
        }

        /**
         * Sorts the whole list with Notification.DateCreatedComparator; insertItems calls this
         * once per batch.
         */
        public void sort() {
            sort(new Notification.DateCreatedComparator());
        }
    }
}
