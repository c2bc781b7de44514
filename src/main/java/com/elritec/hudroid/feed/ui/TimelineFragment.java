/*
 * Shows a scrollable feed: the home feed, one feed user's timeline with a profile header, or a
 * single feed card. The feed is fetched through a presenter chosen in onCreate, and results arrive
 * as TimelineItemsLoadedEvent on the event bus. onViewCreated registers for events and asks for
 * cached items from the database. The event handler then starts a web fetch and inserts whatever
 * arrives into the adapter. Scroll callbacks drive paging for older items, delayed view-impression
 * logging on a one-thread scheduler, and inline video autoplay through relays that are subscribed
 * in onResume and cleared in onPause. At most one inline player is active at a time; it is held in
 * mInlineVideoPlayer and torn down by cancelInlineVideo.
 */
package com.elritec.hudroid.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.io.BaseEncoding;
import com.elritec.base.clients.api.rest.CommunityLoggingApiClient;
import com.elritec.base.clients.api.rest.FeedApiClient;
import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.platform.services.SeasonService;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.community.logging.LogQuartileProperties;
import com.elritec.base.models.community.logging.LogShareProperties;
import com.elritec.base.models.community.logging.LogStopProperties;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.HudlLinkType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.highlights.HighlightType;
import com.elritec.base.models.video.logging.VideoOrigin;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.UiUtils;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.analytics.MediaScreenTracker;
import com.elritec.hudroid.analytics.sessionactivity.SessionTracking;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.Feature;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.controllers.DataSource;
import com.elritec.hudroid.core.events.NetworkChangedEvent;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.logging.PixelTrackingKt;
import com.elritec.hudroid.core.models.HighlightParams;
import com.elritec.hudroid.core.rx.RxHudlLog;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.services.GameService;
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.ui.BasicWebViewFragment;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.hudroid.core.videointerfaceext.SubscriptionBlockComponent;
import com.elritec.hudroid.core.videointerfaceext.VideoPlaybackTrackerSubscription;
import com.elritec.hudroid.feed.components.FeedComponentPresenter;
import com.elritec.hudroid.feed.components.FeedComponentViewContract;
import com.elritec.hudroid.feed.components.HomeFeedComponentPresenter;
import com.elritec.hudroid.feed.components.SingleFeedComponentPresenter;
import com.elritec.hudroid.feed.components.UserFeedComponentPresenter;
import com.elritec.hudroid.feed.events.FeedUserLoadedEvent;
import com.elritec.hudroid.feed.events.PlayInlineVideoEvent;
import com.elritec.hudroid.feed.events.TimelineItemsLoadedEvent;
import com.elritec.hudroid.feed.immersive.ImmersiveFeedFragment;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.logging.FeedLegacyMPLog;
import com.elritec.hudroid.feed.logging.FeedLog;
import com.elritec.hudroid.feed.models.api.FeedVideoDto;
import com.elritec.hudroid.feed.models.api.items.HudlLinkFeedItemDto;
import com.elritec.hudroid.feed.models.api.items.HudlLinkItemDto;
import com.elritec.hudroid.feed.models.api.items.SharedHighlightDto;
import com.elritec.hudroid.feed.models.api.items.SharedHighlightFeedItemDto;
import com.elritec.hudroid.feed.models.api.items.SharedVideoDto;
import com.elritec.hudroid.feed.models.api.items.SharedVideoFeedItemDto;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;
import com.elritec.hudroid.feed.models.internal.FeedBasicLink;
import com.elritec.hudroid.feed.models.internal.FeedContentAsset;
import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;
import com.elritec.hudroid.feed.models.internal.FeedLinkDisplay;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;
import com.elritec.hudroid.feed.util.AutoPlayUtil;
import com.elritec.hudroid.feed.util.FeedLogger;
import com.elritec.hudroid.feed.util.FeedPrefs;
import com.elritec.hudroid.feed.util.PerfCenterUnavailableHelper;
import com.elritec.hudroid.feed.views.FeedContentAssetView;
import com.elritec.hudroid.feed.views.FeedEmptyView;
import com.elritec.hudroid.feed.views.TimelineHeaderView;
import com.elritec.hudroid.feed.views.TimelineListItemView;
import com.elritec.hudroid.navigation.NavigationViewModel;
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity;
import com.elritec.hudroid.profile.ui.AthleteManageProfileWebViewFragment;
import com.elritec.hudroid.react.HudlBrownfieldReactFragment;
import com.elritec.hudroid.reeleditor.ui.HighlightReelEditorActivity;
import com.elritec.hudroid.util.SharingUtils;
import com.elritec.hudroid.util.UrlUtils;
import com.elritec.hudroid.video.VideoStateComponent;
import com.elritec.hudroid.video.inline.AttachInlineVideoEvent;
import com.elritec.hudroid.video.inline.InlineBasicPlayerView;
import com.elritec.hudroid.video.ui.VideoManagerFragment;
import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.NetworkError;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import rx.subscriptions.CompositeSubscription;

import kotlin.Lazy;
import kotlin.Unit;

import rx.Subscription;

import com.google.common.base.Preconditions;

import com.google.common.collect.ImmutableMap;

/**
 * One instance serves as the list's scroll listener, the pull-to-refresh listener, the listener
 * for header and row taps, and the view side of the feed presenter, so every callback shares the
 * fields below.
 */
public class TimelineFragment extends BaseMonolithFragment implements View.OnClickListener,
                                                                      SwipeRefreshLayout.OnRefreshListener,
                                                                      TimelineHeaderView.TimelineHeaderViewListener,
                                                                      TimelineListItemView.TimelineListItemViewListener,
                                                                      AbsListView.OnScrollListener,
                                                                      FeedComponentViewContract,
                                                                      TimelineActionListener {
    /**
     * Used when trimming partly visible rows in onScroll. A cut-off edge row still counts as seen
     * if at least this fraction of its own height shows. For example, a 400 px row with its top at
     * -120 shows 280 px, and 280 / 400 = 0.7 passes.
     */
    private static final float PERCENT_FEED_ITEM_SHOWN_FOR_VIEW = 0.6f;
    /**
     * This is the second way a cut-off edge row can count as seen: its visible height is at least
     * half the list's height, as with a tall card in a short list.
     */
    private static final float PERCENT_FEED_ITEM_TAKE_OF_LIST_FOR_VIEW = 0.5f;
    /**
     * Minimum gap between non-forced Home fetches. fetchMostRecent(false) returns false if the
     * stored last-refresh date is less than 5000 ms old.
     */
    private static final long HOME_TIMELINE_REFRESH_PERIOD_MS = 5000L;
    private static final String TAG = "TimelineFragment";
    /**
     * Resolved through getValue only when a click or immersive-entry event is logged.
     */
    private final Lazy mLegacyMPWrapper = Injections.inject(LegacyMPWrapper.class);
    private final CommunityContentLogger mCommunityContentLogger = Injections.get(CommunityContentLogger.class);
    private final SessionTracking sessionTracking = Injections.get(SessionTracking.class);
    /**
     * Holds the one-shot subscriptions to the current inline player's end and touch updates.
     * cancelInlineVideo clears them so a replaced player cannot trigger callbacks.
     */
    private final CompositeSubscription mInlineVideoSubscriptions = new CompositeSubscription();
    /**
     * Holds publish requests started from suggestion cards; cleared when the view is destroyed.
     */
    private final CompositeSubscription mHudlProducedSuggestionSubscriptions = new CompositeSubscription();
    /**
     * Holds the relay subscriptions created in onResume. onPause clears them, so autoplay reacts
     * only while the fragment is resumed.
     */
    private final CompositeSubscription mLifecycleSubscriptions = new CompositeSubscription();
    /**
     * Carries adapter positions chosen by maybeAutoplay. The subscription in onResume applies
     * distinctUntilChanged, so a repeated position does not restart playback.
     */
    private final PublishRelay mAutoPlayAtPositionRelay = PublishRelay.create();
    /**
     * Starts at 0. The onResume subscription also sends each autoplay position here, so the last
     * value can be replayed when rows reattach after a resume.
     */
    private final BehaviorRelay mLastKnownAutoPlayPositionRelay = BehaviorRelay.create(0);
    /**
     * Signals that real feed rows, beyond the headers, are attached to the list. onResume listens
     * for the first signal only.
     */
    private final PublishRelay mListItemsAttachRelay = PublishRelay.create();
    private TimelineType mTimelineTypeArg;
    @Nullable
    private FeedUserIdDto mFeedUserIdArg;
    private NavigationViewModel navigationViewModel;
    private TimelineListAdapter mAdapter;
    private FeedServiceApi mFeedServiceApi;

    private Handler mHandler;
    private SwipeRefreshLayout mSwipeRefreshView;
    private ListView mListView;
    private TimelineHeaderView mHeaderView;
    private FeedEmptyView mEmptyView;
    private ProgressBar mFooterProgressBar;
    private ViewGroup mFooterNoPostsLayout;
    private TextView mNoPostsTextView;
    private TextView mWantMoreTextView;
    private Button mWantMoreActionButton;
    /**
     * Null means no delayed refresh loop is pending; setDelayedFeedRefreshIfNotSet and
     * cancelAnyDelayedFeedUpdateForContent rely on this.
     */
    private Subscription mDelayedFeedUpdateSubscription;
    /**
     * Stops a second request for older items while one is in flight. It is cleared when a Web load
     * event that is not MostRecent arrives.
     */
    private boolean mIsFetchingItemsOlderThanLastItem;
    /**
     * Set in onScroll when the list's last row is on screen, and read again when scrolling goes
     * idle to start paging.
     */
    private boolean mLastItemVisible;
    /**
     * With mVisibleItemCount, this is the window of list positions (headers included) that
     * currently have view-logging timers. The values -1 and 0 mean no window, so the next onScroll
     * treats every visible row as new.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    private boolean mIsHierarchical;
    /**
     * Runs the delayed view-logging tasks off the main thread. It is created in onCreate and shut
     * down in onDestroy.
     */
    private ScheduledExecutorService mScheduler;
    /**
     * Maps an adapter position (header count already subtracted) to its pending view-logging task,
     * so the task can be cancelled when the row scrolls away.
     */
    private Map<Integer, ScheduledFuture> mPositionToLogViewScheduledFutureMap;
    private SingleFeedCardType mSingleFeedCardType;
    private String mSingleFeedCardFeedContentId;
    private String mNotFoundErrMsg;
    /**
     * Set once a Web load returns at most one item. From then on, paging is skipped and the footer
     * shows the no-more-posts layout instead of the spinner.
     */
    private boolean mReachedBottom;
    private static final int EDIT_REEL_REQUEST = 1992;
    private static final String TAG_SHARE_CONTENT = "shareFeedContent";
    private static final int INVALID_ITEM_INDEX = -1;
    private static final int FEED_ITEM_VIEW_DURATION_FOR_LOG_MS = 1500;
    /**
     * Read by scheduler-thread tasks in logViewWithDelay so that views are not logged after
     * onStop.
     */
    private boolean mIsStopped;
    private static final int FEED_INLINE_VIDEO_PLAYER_TRACKING_ID = 83728;
    private static final String KEY_FEED_CONTENT_ID = "com.elritec.hudroid.feed.ui.feedContentId";
    /**
     * This field and mInlineVideoLinkedContentAssetView are set together in playInlineVideo and
     * cleared together in cancelInlineVideo.
     */
    @Nullable
    private InlineBasicPlayerView mInlineVideoPlayer;
    @Nullable
    private FeedContentAssetView mInlineVideoLinkedContentAssetView;
    /**
     * Chosen in onCreate. It decides which timeline is fetched, the toolbar title, whether an
     * options menu and a footer exist, and how publishing behaves.
     */
    private FeedComponentPresenter mFeedComponentPresenter;

    /**
     * The Home timeline maps to container code 1 and every other timeline to 2. This code goes
     * into both the community logging properties and the share properties.
     */
    private int getContainerType() {
        return mTimelineTypeArg == TimelineType.Home ? 1 : 2;
    }

    /**
     * Builds the logging context shared by stop, quartile, header and immersive logging. Player is
     * fixed at 1. A container type is set only on User timelines whose feed user type is known;
     * otherwise it is an empty string. The section is "Timeline" or "Feed" by timeline type.
     */
    private LogBaseCommContentProperties getBaseCommunityLoggingProps() {
        final boolean isUserTimeline = mTimelineTypeArg == TimelineType.User;
        final int player = 1;
        final String containerType;
        if (isUserTimeline && mFeedUserIdArg != null && mFeedUserIdArg.type != null) {
            containerType = FeedUserType.toContainerTypeType(mFeedUserIdArg.type);
        } else {
            containerType = "";
        }
        final String containerSection = isUserTimeline ? "Timeline" : "Feed";

        return new LogBaseCommContentProperties(
                player,
                getContainerType(),
                containerSection,
                containerType,
                mCommunityContentLogger.getAdvertisingId()
        );
    }

    /**
     * Copies the base logging context into stop properties and marks the play as inline, with the
     * given autoplay and mute flags. playInlineVideo passes the result to the stop-observing
     * component.
     */
    private LogStopProperties getStopCommunityLoggingProps(boolean autoPlayed,
                                                           boolean isMuted) {
        LogBaseCommContentProperties rootCommProps = getBaseCommunityLoggingProps();
        LogStopProperties disclosed = new LogStopProperties();

        disclosed.setPlayer(rootCommProps.getPlayer());
        disclosed.setContainer(rootCommProps.getContainer());
        disclosed.setContainerSection(rootCommProps.getContainerSection());
        disclosed.setContainerType(rootCommProps.getContainerType());
        disclosed.setAdTrackingId(rootCommProps.getAdTrackingId());
        disclosed.setAutoPlay(autoPlayed);
        disclosed.setInlinePlay(true);
        disclosed.setMuted(isMuted);

        return disclosed;
    }

    /**
     * Same copy as getStopCommunityLoggingProps, but into quartile properties. playInlineVideo
     * uses it only when the feed content carries quartile pixel data.
     */
    private LogQuartileProperties getQuartileCommunityLoggingProps(boolean autoPlayed,
                                                                   boolean isMuted) {
        LogBaseCommContentProperties rootCommProps = getBaseCommunityLoggingProps();

        LogQuartileProperties quartileProperties = new LogQuartileProperties();

        quartileProperties.setPlayer(rootCommProps.getPlayer());
        quartileProperties.setContainer(rootCommProps.getContainer());
        quartileProperties.setContainerSection(rootCommProps.getContainerSection());
        quartileProperties.setContainerType(rootCommProps.getContainerType());
        quartileProperties.setAdTrackingId(rootCommProps.getAdTrackingId());
        quartileProperties.setAutoPlay(autoPlayed);
        quartileProperties.setInlinePlay(true);
        quartileProperties.setMuted(isMuted);

        return quartileProperties;
    }

    /**
     * Stores the timeline type as its enum name, which onCreate parses back with
     * TimelineType.valueOf. A null feed user id is allowed; onCreate then substitutes the current
     * user's id.
     */
    public static TimelineFragment newInstance(TimelineType timelineType,
                                               FeedUserIdDto feedUserId) {
        Bundle args = new Bundle();
        args.putString(ARG_TIMELINE_TYPE, timelineType.toString());
        args.putSerializable(ARG_FEED_USER_ID, feedUserId);

        TimelineFragment fragment = new TimelineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delay between delayed refresh attempts. With the limit below, forced fetches run at 30, 60,
     * 90, 120 and 150 seconds, then the loop ends.
     */
    private static final int DELAYED_FEED_REFRESH_SECS = 30;
    private static final int DELAYED_FEED_REFRESH_MAX_TRIES = 5;

    public TimelineFragment() {
    }

    public static TimelineFragment newHomeTimelineInstance() {
        return newInstance(TimelineType.Home, null);
    }

    protected static final String ARG_FEED_USER_ID = "feed-user-id";
    protected static final String ARG_TIMELINE_TYPE = "timeline-type";

    private static final String ARG_SINGLE_FEED_CARD_TYPE = "single-feed-card-type";
    private static final String ARG_SINGLE_FEED_CARD_FEED_CONTENT_ID = "single-feed-card-feed-content-id";
    private static final String LOG_PROPERTY_SINGLE_FEED_CARD_TYPE = "SingleFeedCardType";
    private static final String ARG_NOT_FOUND_ERR_MSG = "not-found-err-msg";

    /**
     * Builds a single-card view. The type is Home, but the card content id makes onCreate choose
     * SingleFeedComponentPresenter. The not-found message is stored only when non-empty, so
     * otherwise onCreate falls back to the default string.
     */
    public static TimelineFragment newInstance(SingleFeedCardType type,
                                               String feedContentId,
                                               String notFoundMessage) {
        Bundle args = new Bundle();
        args.putString(ARG_TIMELINE_TYPE, TimelineType.Home.toString());
        args.putSerializable(ARG_SINGLE_FEED_CARD_TYPE, type);
        args.putString(ARG_SINGLE_FEED_CARD_FEED_CONTENT_ID, feedContentId);
        if (StringUtils.isNotEmpty(notFoundMessage)) {
            args.putString(ARG_NOT_FOUND_ERR_MSG, notFoundMessage);
        }

        TimelineFragment fragment = new TimelineFragment();
        fragment.setIsHierarchical(true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // This Handler is bound to the thread running onCreate. It carries the delayed "Load" log
        // and the refresh-spinner reset.
        mHandler = new Handler();

        mScheduler = Executors.newScheduledThreadPool(1);
        mPositionToLogViewScheduledFutureMap = new HashMap<>();

        mFeedServiceApi = Injections.get(FeedServiceApi.class);

        Bundle args = getArguments();
        // Without arguments the fragment acts as the home feed of the current user with no single
        // card.
        if (args != null) {
            mTimelineTypeArg = TimelineType.valueOf(args.getString(ARG_TIMELINE_TYPE));
            mFeedUserIdArg = (FeedUserIdDto) args.getSerializable(ARG_FEED_USER_ID);
            mSingleFeedCardType = (SingleFeedCardType) args.getSerializable(ARG_SINGLE_FEED_CARD_TYPE);
            mSingleFeedCardFeedContentId = args.getString(ARG_SINGLE_FEED_CARD_FEED_CONTENT_ID);
            mNotFoundErrMsg = args.getString(ARG_NOT_FOUND_ERR_MSG, getString(R.string.feed_item_not_found));
        } else {
            mTimelineTypeArg = TimelineType.Home;
            mFeedUserIdArg = null;
            mSingleFeedCardType = SingleFeedCardType.Unknown;
            mSingleFeedCardFeedContentId = null;
            mNotFoundErrMsg = getString(R.string.feed_item_not_found);
        }
        // Fills in the current user's id whenever none was given (the Home case included). The
        // presenter, the adapter, event verification and logging all read mFeedUserIdArg without
        // further checks.
        if (mFeedUserIdArg == null) {
            mFeedUserIdArg = new FeedUserIdDto(FeedUserType.User, mUser.userId);
        }

        // A single-card content id takes precedence over the timeline type when choosing the
        // presenter. Otherwise User gets the user presenter and Home gets the home presenter.
        if (mSingleFeedCardFeedContentId != null) {
            String title = getSingleFeedCardTitle(mSingleFeedCardType);
            mFeedComponentPresenter = new SingleFeedComponentPresenter(this, mFeedUserIdArg, title, mSingleFeedCardFeedContentId);
        } else if (mTimelineTypeArg == TimelineType.User) {
            mFeedComponentPresenter = new UserFeedComponentPresenter(this, mFeedUserIdArg);
        } else if (mTimelineTypeArg == TimelineType.Home || mTimelineTypeArg == null) {
            mFeedComponentPresenter = new HomeFeedComponentPresenter(this, mFeedUserIdArg);
        }
        // Whether the search menu is offered comes from the chosen presenter.
        setHasOptionsMenu(mFeedComponentPresenter.hasOptionsMenu());

        if (mTimelineTypeArg == TimelineType.User) {
            Hudlog.logUsage("View", "UserTimeline")
                    .attributes(ImmutableMap.of("FeedUserId", mFeedUserIdArg.toString()))
                    .log();
        }

        // Gives the feed service the current user before any fetch, and may fetch the unread
        // notification count for that user.
        mFeedServiceApi.setCurrentUser(mUser);
        mFeedServiceApi.maybeFetchUnreadNotificationCount(mUser);

        // The adapter is built in onCreate rather than with the view. Items it holds therefore
        // outlive a view rebuild on the back stack.
        mAdapter = new TimelineListAdapter(this, mFeedUserIdArg.type, fragmentStack, mTimelineTypeArg, mUser, activityContext, this);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            navigationViewModel = NavigationViewModel.provide(activity);
        }

        // Screen tracking runs once per fragment creation, not on every resume.
        trackScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_timeline, container, false);

        mSwipeRefreshView = layout.findViewById(R.id.view_swipe_refresh_timeline);
        mListView = layout.findViewById(R.id.list);
        mEmptyView = layout.findViewById(R.id.empty);

        // Inflated with the list as parent only for layout params. It is attached below, and only
        // when the presenter wants a footer; updateFooter checks the footer count before touching
        // these views.
        ViewGroup timelineFooter = (ViewGroup) inflater.inflate(R.layout.fragment_timeline_footer, mListView, false);
        mFooterProgressBar = timelineFooter.findViewById(R.id.progress_footer);
        mFooterNoPostsLayout = timelineFooter.findViewById(R.id.layout_footer_no_posts);
        mNoPostsTextView = timelineFooter.findViewById(R.id.text_no_more_posts);
        mWantMoreTextView = timelineFooter.findViewById(R.id.text_want_more);
        mWantMoreActionButton = timelineFooter.findViewById(R.id.button_want_more_action);

        // Resets the scroll bookkeeping, so the first onScroll on a new view treats every visible
        // row as newly seen and starts timers for all of them.
        mLastItemVisible = false;
        mFirstVisibleItem = -1;
        mVisibleItemCount = 0;

        // Only User timelines get the profile header and a 16 dp spacer. Both are added with null
        // data and as non-selectable, so the list's getItem returns null for them and onScroll
        // skips them as rows without feed content.
        if (mTimelineTypeArg == TimelineType.User) {
            mHeaderView = new TimelineHeaderView(getActivity());
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            mHeaderView.setFeedUser(mFeedUserIdArg, null);
            mHeaderView.setLoggingProps(getBaseCommunityLoggingProps());
            mHeaderView.hintCurrentUser(mUser);
            mHeaderView.setListener(this);
            // Each header shifts list positions by one relative to adapter positions. Autoplay and
            // view logging subtract getHeaderViewsCount to convert back.
            mListView.addHeaderView(mHeaderView, null, false);

            View spacerView = new Space(getActivity());
            spacerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) UnitConverter.dpToPx(getActivity(), 16)));
            mListView.addHeaderView(spacerView, null, false);
        }

        if (mFeedComponentPresenter.includeFooter()) {
            mListView.addFooterView(timelineFooter, null, false);
        }
        // Headers and the footer are added before the adapter is set, so the ListView wraps the
        // adapter together with them.
        mListView.setAdapter(mAdapter);

        mSwipeRefreshView.setOnRefreshListener(this);

        mWantMoreActionButton.setOnClickListener(this);

        // A null message makes updateEmptyView use the default no-posts text.
        updateEmptyView(null);
        updateFooter();

        return layout;
    }

    @Override
    public void onStart() {
        // Clears the stop flag so view-logging tasks scheduled from now on will log again.
        super.onStart();
        mIsStopped = false;

        // Log the feed load after a delay.
        mHandler.postDelayed(() -> maybeLogFeedView("Load"), 5000);
    }

    @Override
    public void onStop() {
        // Cancels the pending view-log timers and resets the visible window, so the next onScroll
        // after a restart schedules fresh timers. The inline player is then torn down.
        cancelAllTimers();
        mIsStopped = true;
        cancelInlineVideo();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops any pending Handler posts, such as the delayed "Load" log. shutdownNow stops
        // view-logging tasks that have not run yet.
        mHandler.removeCallbacksAndMessages(null);
        mScheduler.shutdownNow();
        mCommunityContentLogger.stop();
        // Lets the feed service release what it holds for this timeline type and feed user.
        mFeedServiceApi.cleanupTimeline(mTimelineTypeArg, mFeedUserIdArg);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated. The event handlers touch views, so they
        // must stop with the view.
        mEventBus.unregister(this);
        mHudlProducedSuggestionSubscriptions.clear();
        // Ends the delayed refresh loop so it cannot fetch into a destroyed view.
        if (mDelayedFeedUpdateSubscription != null) {
            mDelayedFeedUpdateSubscription.unsubscribe();
            mDelayedFeedUpdateSubscription = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onAttach(Context activity) {
        // Requires a HomeActivity because later code casts getActivity() to it, in
        // setupViewAfterFeedUserFetched and showReelShareSnack.
        if (activity instanceof HomeActivity) {
            super.onAttach(activity);
        } else {
            throw new RuntimeException("TimelineFragment's parent activity must be an instance of HomeActivity");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles the result of the reel editor started by editPremiumHighlight. Missing extras
        // become non-null strings through nonNull. The home feed is refreshed before the share
        // snack is shown for the saved reel.
        if (requestCode == EDIT_REEL_REQUEST && resultCode == Activity.RESULT_OK) {
            final String successMsg = StringUtils.nonNull(data.getStringExtra("com.elritec.hudroid.core.utilities.IntentUtility.reelResultMsg"));
            final String reelId = StringUtils.nonNull(data.getStringExtra("com.elritec.hudroid.core.utilities.IntentUtility.reelId"));
            final String shareUrl = StringUtils.nonNull(SharingUtils.INSTANCE.getAthleteShareUrl(mUser.userId, reelId));

            mFeedComponentPresenter.showUpdatedHomeFeed();
            showReelShareSnack(successMsg, shareUrl);
        }
    }

    /**
     * Shown on the fragment's root view, and only while that view exists.
     */
    private void showFeedNotAuthorized() {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, getString(R.string.feed_not_authorized), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_timeline, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions are ignored once the activity is destroyed; the base class handles the item
        // instead.
        if (Util.isAfterActivityDestroyed(getActivity())) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.menu_search) {
            fragmentStack.forwardFragment(SuggestionsFragment.newInstance());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Offline refresh shows a snack and stops the spinner through a Handler post instead of
        // fetching.
        if (!BaseNetworkUtility.hasInternetConnection()) {
            View view = getView();
            if (view != null) {
                Snackbar.make(view, R.string.refresh_unavailable_offline, Snackbar.LENGTH_LONG).show();
            }
            mHandler.post(() -> mSwipeRefreshView.setRefreshing(false));
            return;
        }

        mSwipeRefreshView.setRefreshing(true);
        // A forced fetch, so a pull-to-refresh is never throttled by the 5-second Home limit.
        fetchMostRecent(true);
        if (mTimelineTypeArg == TimelineType.Home) {
            Hudlog.logUsage("Refresh", "Feed").log();
        } else {
            FeedUserIdDto feedUserIdDto = mFeedUserIdArg;
            String feedUserIdString = feedUserIdDto != null ? feedUserIdDto.toString() : "Unknown";
            Hudlog.logUsage("Refresh", "UserTimeline")
                    .attributes(ImmutableMap.of("FeedUserId", feedUserIdString))
                    .log();
        }
    }

    /**
     * Returns whether a fetch was started. Only non-forced Home fetches are throttled. For
     * example, if the stored refresh date is 3 s old, the call returns false and nothing is
     * fetched. User timelines always fetch, and only Home writes the new refresh date.
     */
    public boolean fetchMostRecent(boolean forceFetch) {
        if (!forceFetch && mTimelineTypeArg == TimelineType.Home) {
            Date lastRefresh = FeedPrefs.getInstance().getLastHomeTimelineRefreshDate();
            long millisSinceLastRefresh = new Date().getTime() - lastRefresh.getTime();
            if (millisSinceLastRefresh < HOME_TIMELINE_REFRESH_PERIOD_MS) {
                return false;
            }
        }

        mEmptyView.setIsLoading(true);
        mFeedComponentPresenter.fetchMostRecentTimeline(DataSource.Web);
        if (mTimelineTypeArg == TimelineType.Home) {
            FeedPrefs.getInstance().setLastHomeTimelineRefreshDate(new Date());
        }
        return true;
    }

    public void onEventMainThread(NetworkChangedEvent event) {
        // Only a reconnect matters. It forces a fetch and updates the footer, whose spinner
        // depends on connectivity.
        if (!event.didReconnect) {
            return;
        }

        fetchMostRecent(true);

        updateFooter();
    }

    public void onEventMainThread(TimelineItemsLoadedEvent event) {
        // Drops events meant for another timeline, feed user or single card, since all timeline
        // fragments share the event bus.
        if (!event.verify(mTimelineTypeArg, mFeedUserIdArg, mSingleFeedCardFeedContentId)) {
            return;
        }

        String errMsg = "";
        NetworkError networkError = event.networkError;
        // A 404 from the web swaps the empty text for the not-found message, for example when a
        // single card no longer exists.
        if (networkError != null && networkError.getNetworkStatusCode() == 404) {
            errMsg = mNotFoundErrMsg;
        }

        // Cached items from the database trigger the web fetch. If the throttle skips it, a Web
        // event with null items is posted instead. That event comes back through this handler,
        // stops the loading and refresh indicators and logs the view, without inserting anything.
        if (event.source == DataSource.Database) {
            if (!fetchMostRecent(false)) {
                // The most recent fetch was too recent, and was therefore skipped.
                mEventBus.post(new TimelineItemsLoadedEvent(null,
                                                         mTimelineTypeArg,
                                                         mFeedUserIdArg,
                                                         mSingleFeedCardFeedContentId,
                                                         FeedServiceApi.TimelineFetchType.MostRecent,
                                                         DataSource.Web,
                                                         null));
            }
        } else if (event.source == DataSource.Web) {
            mEmptyView.setIsLoading(false);
            if (event.fetchType == FeedServiceApi.TimelineFetchType.MostRecent) {
                mSwipeRefreshView.setRefreshing(false);
                maybeLogFeedView("Refresh");
            } else {
                // A Web result for older items ends the in-flight paging request, so the next
                // bottom scroll can page again.
                mIsFetchingItemsOlderThanLastItem = false;
            }
            List<FeedContent> fetchedContent = event.items;
            // A Web page with zero or one item is taken as the end of the feed. A null list does
            // not count, so the synthetic event above never sets the bottom.
            if (fetchedContent != null && fetchedContent.size() <= 1) {
                mReachedBottom = true;
            }
        }

        // Items from both the database and the web go through the same insert; the adapter decides
        // how they merge.
        if (event.items != null) {
            mAdapter.insertItems(event.items);
        }

        updateFooter();
        updateEmptyView(errMsg);
    }

    @Override
    public void setDelayedFeedRefreshIfNotSet() {
        if (mDelayedFeedUpdateSubscription == null) {
            mDelayedFeedUpdateSubscription = rx.Observable.interval(DELAYED_FEED_REFRESH_SECS, TimeUnit.SECONDS)
                    .take(DELAYED_FEED_REFRESH_MAX_TRIES)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        fetchMostRecent(true);
                    });
        }
    }

    @Override
    public void cancelAnyDelayedFeedUpdateForContent() {
        if (mDelayedFeedUpdateSubscription != null) {
            mDelayedFeedUpdateSubscription.unsubscribe();
            mDelayedFeedUpdateSubscription = null;
        }
    }

    private void fetchItemsOlderThanLastItem() {
        // Prevents duplicate requests for the same page. The flag is reset when the matching Web
        // event arrives, or right away if the adapter is empty.
        if (mIsFetchingItemsOlderThanLastItem) {
            return;
        }
        mIsFetchingItemsOlderThanLastItem = true;

        Date createdBefore;
        // Reads the oldest item (last adapter position) under the adapter lock, the same lock
        // logViewWithDelay takes on the scheduler thread. A null item falls back to now, which
        // asks for everything before the current time.
        synchronized (mAdapter) {
            if (mAdapter.isEmpty()) {
                mIsFetchingItemsOlderThanLastItem = false;
                return;
            }

            FeedContent oldest = (FeedContent) mAdapter.getItem(mAdapter.getCount() - 1);
            createdBefore = oldest != null ? oldest.dateCreated : new Date();
        }
        mFeedComponentPresenter.fetchTimelineOlderThan(createdBefore, DataSource.Web);
    }

    /**
     * Gives the title for the single-card presenter. Card types other than the two handled here
     * get an empty title.
     */
    private String getSingleFeedCardTitle(SingleFeedCardType singleFeedCardType) {
        String title;
        switch (singleFeedCardType) {
            case HudlProducedSuggestion: {
                title = getString(R.string.feed_hudl_produced_title);
                break;
            }
            case HighlightReelRendered: {
                title = getString(R.string.feed_highight_ready_title);
                break;
            }
            default: {
                title = "";
                break;
            }
        }

        return title;
    }

    /**
     * Adds the card type to share logging only on single-card screens with a known card type;
     * otherwise it returns an empty map, which onShareAttempt skips.
     */
    private Map<String, String> getAdditionalProps() {
        if (StringUtils.isEmpty(mSingleFeedCardFeedContentId) || (SingleFeedCardType.Unknown == mSingleFeedCardType)) {
            return Collections.emptyMap();
        }

        return ImmutableMap.<String, String>builder()
                .put(LOG_PROPERTY_SINGLE_FEED_CARD_TYPE, mSingleFeedCardType.toString())
                .build();
    }

    public void onEventMainThread(FeedUserLoadedEvent event) {
        // Only User timelines have a header, so other timelines ignore feed-user loads.
        if (mTimelineTypeArg != TimelineType.User) {
            return;
        }

        if (!event.verify(mFeedUserIdArg)) {
            return;
        }

        mHeaderView.setFeedUser(mFeedUserIdArg, event.feedUser);
        mHeaderView.setLoggingProps(getBaseCommunityLoggingProps());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers on the event bus before the first fetch, so the load event from the database
        // fetch below is not missed.
        super.onViewCreated(view, savedInstanceState);
        mEventBus.register(this);

        mEmptyView.setIsLoading(true);
        // Starts from the cached database copy. The load-event handler then moves on to the web
        // fetch.
        mFeedComponentPresenter.fetchMostRecentTimeline(DataSource.Database);

        // Fetches and caches the feed user on a background thread, then finishes the header and
        // toolbar setup on the UI thread.
        ThreadManager.runInBackgroundThenUi(() -> {
                    mFeedComponentPresenter.fetchAndCacheFeedUser();
                },
                this::setupViewAfterFeedUserFetched
        );

        // With a current team, games and season categories are requested for it as well.
        if (mTeam.isPresent()) {
            Team team = (Team) mTeam.get();
            Injections.get(GameService.class).fetchGames(team);
            Injections.get(SeasonService.class).fetchSeasonCategories(mUser, team);
        }
    }

    private void trackScreen() {
        // Home feeds track as "Feed". User timelines track by their feed user type. An Unknown
        // type returns without tracking anything.
        FeedUserType feedUserType = null;
        if (mTimelineTypeArg == TimelineType.User) {
            if (mFeedUserIdArg != null) {
                feedUserType = mFeedUserIdArg.type;
            }
        }

        String postFix;
        if (feedUserType == null) {
            postFix = "Feed";
        } else {
            switch (feedUserType) {
                case User:
                    postFix = "AthletePage";
                    break;
                case Team:
                    postFix = "TeamPage";
                    break;
                case Hudl:
                    postFix = "AuthorPage";
                    break;
                case Unknown:
                    return;
                default:
                    postFix = "Feed";
                    break;
            }
        }

        Injections.get(MediaScreenTracker.class).trackScreen(postFix);
    }

    private void setupViewAfterFeedUserFetched() {
        // Runs after a background fetch, so the activity may already be gone by then.
        if (getActivity() == null) {
            return;
        }

        mFeedServiceApi.fetchFeedUser(mFeedUserIdArg);
        if (mTimelineTypeArg == TimelineType.User) {
            ((HomeActivity) getActivity()).updateToolbarTitle();
            mHeaderView.setFeedUser(mFeedUserIdArg, mFeedComponentPresenter.getFeedUser());
            mHeaderView.setLoggingProps(getBaseCommunityLoggingProps());
        }
    }

    @Override
    public void onFeedAssetTapped(TimelineListItemView view,
                                  FeedContentAssetView assetView,
                                  FeedContent feedContent,
                                  FeedContentAsset feedContentAsset,
                                  int assetPosition) {
        // Taps are ignored after the activity is destroyed or when the asset is not actionable.
        // Nothing is logged in either case.
        if (Util.isAfterActivityDestroyed(getActivity()) || !feedContentAsset.isActionable) {
            return;
        }
        // Asset log data is merged over the content's log data, so asset keys win on a clash. The
        // same map feeds both click logs at the end.
        final Map<String, Object> logData = feedContent.getAllLogData();
        if (feedContentAsset.logData != null) {
            logData.putAll(feedContentAsset.logData);
        }

        if (feedContent.getItem() instanceof HudlLinkFeedItemDto) {
            HudlLinkItemDto hudlLinkItem = (HudlLinkItemDto) feedContentAsset.extras.getSerializable("hudl-link");
            onHudlLinkTapped(hudlLinkItem);
        } else if (feedContent.getItem() instanceof SharedHighlightFeedItemDto) {
            SharedHighlightDto sharedHighlightDto = (SharedHighlightDto) feedContentAsset.extras.getSerializable("highlight");
            if (sharedHighlightDto != null) {
                HighlightParams highlightParams = sharedHighlightDto.getHighlightParams(activityContext);
                if (highlightParams != null) {
                    // A tap plays inline only when autoplay is off. With autoplay on, a tap opens
                    // the immersive or fullscreen player.
                    boolean playInline = !AutoPlayUtil.isAutoPlayEnabled();
                    VideoPlayerContent videoContent = VideoPlayerContent.newVideoPlayerContent(Integer.parseInt(mUser.userId), mUser
                            .getAuthToken(), HudlApplication.getVersionName())
                            .withClip(highlightParams.highlightUrl)
                            .build();
                    playVideoManually(assetView, feedContent, videoContent, playInline, assetPosition, logData);
                }
            }
        } else if (feedContent.getItem() instanceof SharedVideoFeedItemDto) {
            SharedVideoDto sharedVideoDto = (SharedVideoDto) feedContentAsset.extras.getSerializable("video");
            if (sharedVideoDto != null) {
                if (!sharedVideoDto.videoFiles.isEmpty()) {
                    // Sorts the file list in place with the quality comparator and plays the first
                    // entry.
                    Collections.sort(sharedVideoDto.videoFiles, new FeedVideoDto.VideoQualityComparator());
                    FeedVideoDto videoToPlay = null;
                    if (!sharedVideoDto.videoFiles.isEmpty()) {
                        videoToPlay = sharedVideoDto.videoFiles.get(0);
                    }

                    if (videoToPlay != null) {
                        boolean playInline = !AutoPlayUtil.isAutoPlayEnabled();
                        VideoPlayerContent videoContent = VideoPlayerContent.newVideoPlayerContent(Integer.parseInt(mUser.userId), mUser
                                .getAuthToken(), HudlApplication.getVersionName())
                                .withClip(videoToPlay.getUrl())
                                .build();

                        playVideoManually(assetView, feedContent, videoContent, playInline, assetPosition, logData);
                    }
                }
            }
        }
        // Both click logs run for every actionable tap, whatever branch handled it.
        FeedLegacyMPLog.logFeedContentClick((LegacyMPWrapper) mLegacyMPWrapper.getValue(), logData, assetPosition);
        FeedLogger.logFeedContent(AppFunctions.Click, assetPosition, mTeam.isPresent() ? ((Team) mTeam.get()).getRole() : null, logData);
    }

    @Override
    public void onLinkTapped(TimelineListItemView view, FeedContent feedContent, FeedLinkDisplay feedLink) {
        // Basic links open in a web view and log the URL. Hudl links go to onHudlLinkTapped and
        // log only the content data.
        if (feedLink instanceof FeedBasicLink) {
            FeedBasicLink basicLink = (FeedBasicLink) feedLink;
            fragmentStack.forwardFragment(BasicWebViewFragment.newInstance(basicLink.url));

            Map<String, Object> attributeMap = basicLink.feedContent.getAllLogData();
            attributeMap.put("LinkUrl", basicLink.url);
            Hudlog.logUsage("Click", "FeedContent").attributes(attributeMap).log();
        } else if (feedLink instanceof HudlLinkItemDto) {
            onHudlLinkTapped((HudlLinkItemDto) feedLink);
            Map<String, Object> attributeMap = feedContent.getAllLogData();
            Hudlog.logUsage("Click", "FeedContent").attributes(attributeMap).log();
        }
    }

    public void onHudlLinkTapped(HudlLinkItemDto hudlLinkItem) {
        // Links without a type are ignored, as are links tapped after the activity is going away.
        if (hudlLinkItem == null || hudlLinkItem.link == null || hudlLinkItem.link.linkType == null) {
            return;
        }

        if (isAfterDestroy(getActivity())) {
            return;
        }

        // Read once because several link types below need the team id; it may be null.
        final String teamId = hudlLinkItem.link.linkData.get("teamId");
        switch (hudlLinkItem.link.linkType) {
            case AthleteProfile: {
                String userId = hudlLinkItem.link.linkData.get("userId");
                fragmentStack.forwardFragment(TimelineFragment.newInstance(TimelineType.User,
                        new FeedUserIdDto(FeedUserType.User, userId)));
                break;
            }
            case TeamProfile: {
                fragmentStack.forwardFragment(TimelineFragment.newInstance(TimelineType.User,
                        new FeedUserIdDto(FeedUserType.Team, teamId)));
                break;
            }
            case Playlist:
            case Annotation: {
                String cutupId = hudlLinkItem.link.linkData.get("cutupId");
                fragmentStack.forwardFragment(VideoManagerFragment.newInstance(com.google.common.base.Optional.fromNullable(teamId), cutupId));
                break;
            }
            case Event: {
                String eventId = hudlLinkItem.link.linkData.get("eventId");
                // The player expects a base64 id built from "Video" plus the event id. For event
                // id "42", the base64 of "Video42" is passed as the videoId extra.
                String encodedUrl = BaseEncoding.base64().encode(String.format("Video%s", eventId).getBytes());

                Intent playIntent = new Intent(getContext(), BasicPlayerActivity.class);
                playIntent.putExtra("videoId", encodedUrl);

                startActivity(playIntent);
                break;
            }
            case Exchange: {
                User user = navigationViewModel != null ? (User) navigationViewModel.getUser().getValue() : null;

                // Needs a signed-in user from the navigation view model and a non-empty team id
                // from the link. The embedded view is then opened with the user's token and the
                // user's current team id.
                if (user == null || teamId == null || StringUtils.isEmpty(teamId)) {
                    showFeedNotAuthorized();
                } else {
                    Bundle exchangeArgs = new Bundle();
                    exchangeArgs.putString("title", "Teamtape");
                    exchangeArgs.putString("featureURL", hudlLinkItem.link.url);
                    exchangeArgs.putString("baseURL", ConfigurationUtility.getBaseUrl());
                    exchangeArgs.putString("authToken", user.getAuthToken());
                    exchangeArgs.putString("teamID", user.currentTeamId);
                    fragmentStack.forwardFragment(HudlBrownfieldReactFragment.newInstance(
                            "embedded-web-view", exchangeArgs));
                }
                break;
            }
            case Followers:
            case Following: {
                // An unparsable feed user id makes tryParse give null; the tap then does nothing.
                final FeedUserIdDto listFeedUserId =
                        FeedUserIdDto.tryParse(hudlLinkItem.link.linkData.get("feedUserId"));

                if (listFeedUserId != null) {
                    final FeedUserListFragment.DisplayMode displayMode =
                            hudlLinkItem.link.linkType == HudlLinkType.Followers ?
                                    FeedUserListFragment.DisplayMode.Followers :
                                    FeedUserListFragment.DisplayMode.Following;
                    fragmentStack.forwardFragment(FeedUserListFragment.newInstance(displayMode, listFeedUserId));
                }
                break;
            }
            case Schedule:
            case GameStats:
            case BoxScore:
                // These web views need the link's team id; without one, the not-authorized snack
                // is shown.
                if (StringUtils.isEmpty(teamId)) {
                    showFeedNotAuthorized();
                } else {
                    final HudlLinkWebViewFragment linkWebView = HudlLinkWebViewFragment.newInstance(hudlLinkItem.link.url, teamId);
                    fragmentStack.forwardFragment(linkWebView);
                }
                break;
            default:
                Util.toast("Sorry, this content cannot be viewed.", Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void onTextTapped(TimelineListItemView view, FeedContent feedContent) {
        // Only a text tap on a Hudl-link item whose first asset is a Performance Center item does
        // anything: it shows the content-unavailable notice.
        if (feedContent.getItem() instanceof HudlLinkFeedItemDto && !feedContent.getItem().getAssets().isEmpty()) {
            HudlLinkItemDto hudlLinkItem = (HudlLinkItemDto) feedContent.getItem().getAssets().get(0).extras.getSerializable("hudl-link");
            if (hudlLinkItem != null && hudlLinkItem.link != null) {
                if (HudlLinkType.PerformanceCenterContentItem == hudlLinkItem.link.linkType) {
                    PerfCenterUnavailableHelper.showContentUnavailable(getView(), feedContent.feedContentId);
                }
            }
        }
    }

    @Override
    public void onUserTapped(TimelineListItemView view, FeedUserIdDto feedUserId) {
        maybeTransitionToUserProfile(feedUserId);
    }

    @Override
    public void onHeaderTapped(TimelineListItemView view, FeedContent feedContent, FeedUser feedUser) {
        if (Util.isAfterActivityDestroyed(getActivity())) {
            return;
        }
        // Headers without a feed user type cannot be turned into an id, so no profile is opened.
        if (feedUser != null && feedUser.type != null) {
            maybeTransitionToUserProfile(FeedUser.feedUserIdDtoFrom(feedUser));
        }
    }

    /**
     * Plays the inline video that an autoplay request set up elsewhere, using the flags carried in
     * the event.
     */
    public void onEventMainThread(PlayInlineVideoEvent event) {
        playInlineVideo(
                event.getAssetView(),
                event.getFeedContent(),
                event.getVideoPlayerContent(),
                event.getPosition(),
                event.isAutoplay(),
                event.isMuted(),
                event.getLogData()
        );
    }

    private void autoPlayInlineVideoAsEvent(FeedContent feedContent, FeedContentAsset asset, int assetPosition,
                                            VideoPlayerContent videoPlayerContent) {
        // Autoplay content is built with START_MUTED, so this flag normally comes out true. It is
        // sent along so the play and stop logs record the mute state.
        boolean startsMuted = videoPlayerContent.getOptions().contains(HudlPlayer.Option.START_MUTED);

        // Autoplay is requested through the event bus with autoPlayed set to true, rather than by
        // calling playInlineVideo directly.
        mEventBus.post(new AttachInlineVideoEvent(
                feedContent.feedContentId,
                asset,
                feedContent,
                videoPlayerContent,
                assetPosition,
                true,
                startsMuted,
                getLogData(feedContent, asset)
        ));
    }

    /**
     * Same merge as in onFeedAssetTapped: asset log data overrides the content's log data on
     * shared keys.
     */
    private Map<String, Object> getLogData(FeedContent feedContent, FeedContentAsset asset) {
        Map<String, Object> logData = feedContent.getAllLogData();
        if (asset.logData != null) {
            logData.putAll(asset.logData);
        }
        return logData;
    }

    private rx.functions.Action1 logVideoPlayAct(FeedContent feedContent,
                                   int assetPosition,
                                   boolean autoPlayed,
                                   boolean isMuted) {
        // Runs once the playback tracker passes the logger's play threshold. Content without a
        // community id always logs; otherwise the community logger decides. The request is
        // enqueued with no callbacks, and play pixels fire only when the play is logged.
        return _unit -> {
            CommunityContentId ccId = feedContent.getCommunityContentId();
            boolean canLogPlay = (ccId == null || mCommunityContentLogger.canLogPlay(ccId));

            if (canLogPlay) {
                final VideoOrigin origin = mTimelineTypeArg == TimelineType.User ? VideoOrigin.UserTimeline : VideoOrigin.Feed;

                Injections.get(FeedApiClient.class)
                        .logFeedVideoPlay(
                                feedContent.feedContentId,
                                assetPosition,
                                origin,
                                mTimelineTypeArg == TimelineType.User,
                                true,
                                autoPlayed,
                                isMuted,
                                mFeedUserIdArg != null ? mFeedUserIdArg.type : FeedUserType.Unknown,
                                mCommunityContentLogger.getAdvertisingId()
                        ).enqueue(null, null);

                PixelTrackingKt.trackPixels(feedContent.onPlayTrackingPixels);
            }
        };
    }

    private void playInlineVideo(FeedContentAssetView assetView,
                                 final FeedContent feedContent,
                                 final VideoPlayerContent videoPlayerContent,
                                 int assetPosition,
                                 boolean autoPlayed,
                                 boolean startsMuted,
                                 Map<String, Object> logData) {
        // Tears down any previous inline player first, so only one exists and the old
        // subscriptions cannot fire.
        cancelInlineVideo();

        mInlineVideoPlayer = new InlineBasicPlayerView(getContext());

        // first() makes the end-of-video hook one-shot; the player is removed when the clip
        // finishes.
        mInlineVideoSubscriptions.add(mInlineVideoPlayer.getVideoEndedUpdates().first()
                .subscribe(_ignored -> {
                    cancelInlineVideo();
                }));

        mInlineVideoSubscriptions.add(mInlineVideoPlayer.getOnTouchUpdates().first()
                .subscribe(_ignored -> {
                    cancelInlineVideo();
                    // A touch on the inline player opens the immersive or fullscreen player.
                    // START_MUTED is removed first, so that player starts with sound.
                    videoPlayerContent.getOptions().remove(HudlPlayer.Option.START_MUTED);
                    playImmersiveVideo(feedContent, videoPlayerContent, assetPosition, logData);
                }));

        mInlineVideoLinkedContentAssetView = assetView;

        mInlineVideoLinkedContentAssetView.attachInlineVideo(mInlineVideoPlayer);

        List<Component> componentList = new ArrayList<>();
        // Components watch playback: a play-threshold logger always, a stop logger only with a
        // community id, a state component always, and a quartile logger only when quartile pixel
        // data exists.
        componentList.add(new SubscriptionBlockComponent(VideoPlaybackTrackerSubscription.trackAndCallOnBackground(
                logVideoPlayAct(feedContent,
                        assetPosition,
                        autoPlayed,
                        startsMuted),
                mCommunityContentLogger.getPlayLogThresholdMs())));

        CommunityContentId communityContentId = feedContent.getCommunityContentId();
        if (communityContentId != null) {
            componentList.add(mCommunityContentLogger.observeVideoComponent(communityContentId, getStopCommunityLoggingProps(autoPlayed, startsMuted)));
        }

        componentList.add(new VideoStateComponent(feedContent.getCommunityContentId()));

        PixelTrackingData pixelTrackingData = PixelTrackingData.Companion.from(feedContent);
        if (pixelTrackingData.hasQuartileData()) {
            LogQuartileProperties props = getQuartileCommunityLoggingProps(autoPlayed,
                    startsMuted);
            componentList.add(mCommunityContentLogger.quartileComponent(
                    feedContent.communityContentId,
                    pixelTrackingData,
                    props));
        }

        // Binds after the player is attached to the asset view. The asset's thumbnail serves as
        // the player's poster.
        mInlineVideoPlayer.bind(
                getActivity(),
                FEED_INLINE_VIDEO_PLAYER_TRACKING_ID,
                videoPlayerContent,
                mInlineVideoLinkedContentAssetView.getThumbnailUrl(),
                componentList.toArray(new Component[]{}));
    }

    private void playImmersiveVideo(FeedContent feedContent, VideoPlayerContent videoPlayerContent, int assetPosition,
                                    Map<String, Object> logData) {
        CommunityContentId communityContentId = feedContent.getCommunityContentId();
        boolean isHudlProducedSuggestion = feedContent.isHudlProducedSuggestion();

        // Content without a community id, and Hudl-produced suggestions, open the fullscreen basic
        // player. Everything else logs an immersive entry and opens the immersive feed with a
        // slide animation.
        if (communityContentId == null || isHudlProducedSuggestion) {
            fragmentStack.forwardFragment(FeedFullscreenBasicPlayer.Companion.newInstance(
                    videoPlayerContent,
                    communityContentId,
                    feedContent,
                    assetPosition,
                    mTimelineTypeArg,
                    mFeedUserIdArg
            ));
        } else {
            FeedLogger.logFeedContent(FeedLog.FeedFunctions.EnterImmersive, assetPosition, mTeam.isPresent() ? ((Team) mTeam.get()).getRole() : null, logData);
            FeedLegacyMPLog.logFeedContentEnterImmersive((LegacyMPWrapper) mLegacyMPWrapper.getValue(), logData, assetPosition);

            fragmentStack.forwardFragment(
                    ImmersiveFeedFragment.newInstance(communityContentId, getBaseCommunityLoggingProps()),
                    R.anim.slide_in_from_bottom_fast,
                    0,
                    0,
                    R.anim.pull_slide_out
            );
        }
    }

    private void playVideoManually(FeedContentAssetView assetView, FeedContent feedContent, VideoPlayerContent videoPlayerContent,
                                   boolean playInline, int assetPosition, Map<String, Object> logData) {
        // Manual taps pass autoPlayed and startsMuted as false, so inline plays start with sound
        // and log as user-started.
        if (playInline) {
            playInlineVideo(assetView, feedContent, videoPlayerContent, assetPosition, false, false, logData);
        } else {
            playImmersiveVideo(feedContent, videoPlayerContent, assetPosition, logData);
        }
    }

    private void resumeInlineVideo() {
        // Does nothing when no inline player exists, so it is harmless to call from dialog
        // callbacks.
        if (mInlineVideoPlayer != null) {
            mInlineVideoPlayer.resume();
        }
    }

    private void pauseInlineVideo() {
        if (mInlineVideoPlayer != null) {
            mInlineVideoPlayer.pause();
        }
    }

    @Override
    public void onFollowersTapped(TimelineHeaderView view, FeedUser feedUser) {
        fragmentStack.forwardFragment(FeedUserListFragment.newInstance(
                FeedUserListFragment.DisplayMode.Followers,
                mFeedUserIdArg
        ));
    }

    @Override
    public void onFollowingTapped(TimelineHeaderView view, FeedUser feedUser) {
        fragmentStack.forwardFragment(FeedUserListFragment.newInstance(
                FeedUserListFragment.DisplayMode.Following,
                mFeedUserIdArg
        ));
    }

    @Override
    public void onEditProfileTapped(TimelineHeaderView view, FeedUser feedUser) {
        fragmentStack.forwardFragment(AthleteManageProfileWebViewFragment.newInstance());
    }

    public void maybeTransitionToUserProfile(FeedUserIdDto feedUserId) {
        // Do not forward ahead if we're already in the user's page.
        if (mTimelineTypeArg == TimelineType.User && feedUserId.equals(mFeedUserIdArg)) {
            return;
        }

        // The log origin tells timeline taps apart from feed taps before the user's timeline is
        // pushed.
        ProfileOrigin origin = mTimelineTypeArg == TimelineType.User ? ProfileOrigin.WhoReactedUserTimeline : ProfileOrigin.Feed;
        ImmutableMap attributes = ImmutableMap.of("Origin", origin.name());
        Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.Profile).attributes(attributes).log();
        TimelineFragment userTimeline = TimelineFragment.newInstance(TimelineType.User, feedUserId);
        fragmentStack.forwardFragment(userTimeline);
    }

    @Override
    public void onShareTapped(FeedContent feedContent, final int assetPosition) {
        // The shared text comes from the feed item.
        String shareText = feedContent.getItem().getShareableContent(getResources());
        ShareContentBottomSheetDialogFragment shareDialog =
                ShareContentBottomSheetDialogFragment.newInstance(getString(R.string.share), shareText);
        // Cancelling the dialog resumes the inline video that onShareTapped paused below.
        shareDialog.setOnCancelListener(dialogInterface -> resumeInlineVideo());
        shareDialog.setOnShareListener(new ShareContentBottomSheetDialogFragment.OnShareListener() {
            @Override
            public void onShareAttempt(String network) {
                // Rebuilds the same container fields as getBaseCommunityLoggingProps, without the
                // ad tracking id, and adds the chosen network.
                boolean isUserTimeline = mTimelineTypeArg == TimelineType.User;
                String containerType =
                        isUserTimeline && mFeedUserIdArg != null
                                && mFeedUserIdArg.type != null
                                ? FeedUserType.toContainerTypeType(mFeedUserIdArg.type)
                                : "";
                String containerSection = isUserTimeline ? "Timeline" : "Feed";
                int container = getContainerType();
                Map<String, String> additionalProps = getAdditionalProps();

                LogShareProperties shareProps = new LogShareProperties();
                shareProps.setPlayer(1);
                shareProps.setContainer(container);
                shareProps.setContainerType(containerType);
                shareProps.setContainerSection(containerSection);
                shareProps.setNetwork(network);
                if (!additionalProps.isEmpty()) {
                    shareProps.setAdditionalProperties(additionalProps);
                }

                // The community share is logged only when the content has a community id. Share
                // pixels fire on every share attempt.
                CommunityContentId communityContentId = feedContent.getCommunityContentId();
                if (communityContentId != null) {
                    mCommunityContentLogger.share(communityContentId, shareProps);
                }
                PixelTrackingKt.trackPixels(feedContent.onShareTrackingPixels);
            }

            @Override
            public void onSuccessfulShare(String network) {

            }
        });

        pauseInlineVideo();

        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            // The tag lets onPause find this dialog and dismiss it.
            shareDialog.show(manager, TAG_SHARE_CONTENT);
        }
    }

    public boolean isSetupForAthlete() {
        // Athlete means a current team on which the user holds the "Participant" role.
        return mTeam.isPresent() && ((Team) mTeam.get()).hasRole("Participant");
    }

    public boolean isSetupForCoach() {
        // Coach means a current team on which the user holds the "Administrator" or "Coach" role.
        return mTeam.isPresent() && ((Team) mTeam.get()).hasRole("Administrator", "Coach");
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view.getId() == mWantMoreActionButton.getId()) {
            onWantMoreActionButtonTapped();
        }
    }

    public void onWantMoreActionButtonTapped() {
        // When both role checks pass, coach wins and the button switches to the video feature.
        // Athletes are sent to suggestions to find people to follow.
        if (isSetupForCoach()) {
            if (navigationViewModel != null) {
                navigationViewModel.setActiveFeature(Feature.videoFeature(mTeam), null);
                Hudlog.logUsage("Click", "VideoFeedEnd").log();
            }
        } else if (isSetupForAthlete()) {
            fragmentStack.forwardFragment(SuggestionsFragment.newInstance());
            Hudlog.logUsage("Click", "FollowFeedEnd").log();
        }
    }

    @Override
    public void switchToHomeFeed() {
        if (navigationViewModel != null) {
            navigationViewModel.setActiveFeature(Feature.HOME, null);
        }
    }

    /**
     * Counts from the newest item, adapter position 0, and truncates to whole days. For example,
     * 47 hours gives 1. An empty adapter gives -1; a null first item gives 0.
     */
    public int getDaysSinceMostRecentContent() {
        if (mAdapter.getCount() == 0) {
            return -1;
        } else {
            FeedContent content = (FeedContent) mAdapter.getItem(0);
            long timeAgoForContent = 0;
            if (content != null) {
                timeAgoForContent = new Date().getTime() - content.dateCreated.getTime();
            }
            return (int) TimeUnit.MILLISECONDS.toDays(timeAgoForContent);
        }
    }

    @Override
    public void updateRenderingCard(FeedContent feedContent) {
        // Finds the matching card, whether attached or not, and switches its suggestion views out
        // of the rendering state.
        final TimelineListItemView view = getViewForFeedContentId(feedContent.feedContentId);
        if (view != null) {
            view.updateHudlProducedSuggestionRelatedViews(false);
        }
    }

    @Override
    public boolean isHierarchicalFragment() {
        return mIsHierarchical;
    }

    public void setIsHierarchical(boolean isHierarchical) {
        mIsHierarchical = isHierarchical;
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public String getToolbarTitle() {
        return mFeedComponentPresenter.getToolbarTitle();
    }

    public void updateFooter() {
        // Does nothing when the presenter did not include a footer. The spinner shows while online
        // and not at the bottom; otherwise the no-posts layout shows.
        if (mListView.getFooterViewsCount() > 0) {
            boolean isLoading = BaseNetworkUtility.hasInternetConnection() && !mReachedBottom;

            mFooterProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            mFooterNoPostsLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            mNoPostsTextView.setText(mAdapter.isEmpty() ? R.string.no_posts : R.string.no_more_posts);

            // The want-more prompt appears only on the Home feed, with a watch-video button for
            // coaches or a find-athletes button for athletes.
            if (mTimelineTypeArg == TimelineType.Home && isSetupForCoach()) {
                mWantMoreActionButton.setText(R.string.watch_video);
                mWantMoreActionButton.setVisibility(View.VISIBLE);
                mWantMoreTextView.setVisibility(View.VISIBLE);
            } else if (mTimelineTypeArg == TimelineType.Home && isSetupForAthlete()) {
                mWantMoreActionButton.setText(R.string.find_athletes);
                mWantMoreActionButton.setVisibility(View.VISIBLE);
                mWantMoreTextView.setVisibility(View.VISIBLE);
            } else {
                mWantMoreActionButton.setVisibility(View.GONE);
                mWantMoreTextView.setVisibility(View.GONE);
            }
        }
    }

    public void updateEmptyView(String emptyMsg) {
        // A User timeline that has finished loading with no items hides the empty view and leaves
        // the header visible. Every other case shows the empty view with the given message or the
        // default no-posts text.
        boolean hideEmpty = mTimelineTypeArg == TimelineType.User && !mEmptyView.isLoading() && mAdapter.isEmpty();

        if (hideEmpty) {
            mListView.setEmptyView(null);
            mEmptyView.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotEmpty(emptyMsg)) {
                mEmptyView.setEmptyText(emptyMsg);
            } else {
                mEmptyView.setEmptyText(getString(R.string.no_posts));
            }
            mListView.setEmptyView(mEmptyView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Paging and autoplay run when scrolling settles, not during a fling, so autoplay
            // picks from the final visible rows.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                if (mLastItemVisible) {
                    loadAtBottomIfMore();
                }
                maybeAutoplay();
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    private void maybeAutoplay() {
        final int bestListPositionToAutoPlay = findBestListItemPositionToAutoPlay();
        // Emits a position only when some visible row qualifies. The relay's distinct filter then
        // ignores repeats.
        if (bestListPositionToAutoPlay != -1) {
            mAutoPlayAtPositionRelay.call(bestListPositionToAutoPlay);
        }
    }

    private rx.functions.Action1 autoPlayVideo() {
        return position -> {
            Integer bestPosition = (Integer) position;
            int adapterCount = mAdapter.getCount();
            // Positions outside the adapter are only logged at debug level. Valid positions first
            // tear down the current inline player.
            if (bestPosition >= 0 && bestPosition < adapterCount) {
                cancelInlineVideo();
                FeedContent candidate = (FeedContent) mAdapter.getItem(bestPosition);
                if (candidate != null && candidate.getItem() != null && candidate.getItem().getAssets() != null) {
                    // Autoplays only when the first asset is an inline video, autoplay is enabled
                    // and the card is not rendering. Content without a playable clip URL is
                    // skipped.
                    if (!candidate.getItem().getAssets().isEmpty() && candidate.getItem().getAssets().get(0).isInlineVideo && AutoPlayUtil
                            .isAutoPlayEnabled() && !candidate.isRendering()) {
                        FeedContentAsset asset = candidate.getItem().getAssets().get(0);
                        VideoPlayerContent videoPlayerContent = getVideoPlayerContentForFeedContent(candidate, asset);
                        if (videoPlayerContent != null) {
                            autoPlayInlineVideoAsEvent(candidate, asset, bestPosition, videoPlayerContent);
                        }
                    }
                }
            } else {
                Hudlog.debugFormat(TAG, "autoPlayVideo(): Invalid position %d for adapter with count %d",
                        bestPosition, adapterCount);
            }
        };
    }

    private void cancelInlineVideo() {
        // The player is detached from its asset view before it is unbound; the one-shot
        // subscriptions are then cleared.
        if (mInlineVideoLinkedContentAssetView != null) {
            mInlineVideoLinkedContentAssetView.detachInlineVideo();
            mInlineVideoLinkedContentAssetView = null;
        }

        if (mInlineVideoPlayer != null) {
            mInlineVideoPlayer.unbind();
            mInlineVideoPlayer = null;
        }

        mInlineVideoSubscriptions.clear();
    }

    /**
     * Builds autoplay content muted through START_MUTED. It returns null when no clip URL can be
     * found, and callers skip autoplay then.
     */
    private VideoPlayerContent getVideoPlayerContentForFeedContent(FeedContent feedContent, FeedContentAsset asset) {
        VideoPlayerContent videoPlayerContent = null;
        String clipUrl = null;
        if (feedContent.getItem() instanceof SharedHighlightFeedItemDto) {
            SharedHighlightDto sharedHighlightDto = (SharedHighlightDto) asset.extras.getSerializable("highlight");
            if (sharedHighlightDto != null) {
                HighlightParams highlightParams = sharedHighlightDto.getHighlightParams(activityContext);
                if (highlightParams != null) {
                    clipUrl = highlightParams.highlightUrl;
                }
            }
        } else if (feedContent.getItem() instanceof SharedVideoFeedItemDto) {
            SharedVideoDto sharedVideoDto = (SharedVideoDto) asset.extras.getSerializable("video");
            if (sharedVideoDto != null) {
                if (!sharedVideoDto.videoFiles.isEmpty()) {
                    // Sorts the file list in place with the quality comparator and plays the first
                    // entry, as the tap path does.
                    Collections.sort(sharedVideoDto.videoFiles, new FeedVideoDto.VideoQualityComparator());
                    FeedVideoDto videoToPlay = null;
                    if (!sharedVideoDto.videoFiles.isEmpty()) {
                        videoToPlay = sharedVideoDto.videoFiles.get(0);
                    }

                    if (videoToPlay != null) {
                        clipUrl = videoToPlay.getUrl();
                    }
                }
            }
        }

        if (clipUrl != null) {
            videoPlayerContent = VideoPlayerContent
                    .newVideoPlayerContent(
                            Integer.parseInt(mUser.userId),
                            mUser.getAuthToken(),
                            HudlApplication.getVersionName())
                    .withOptions(HudlPlayer.Option.START_MUTED)
                    .withClip(clipUrl).build();
        }

        return videoPlayerContent;
    }

    /**
     * Determines the best position to autoplay among the visible list items that are eligible
     * for autoplay.
     *
     * @return - integer position in the feed, INVALID_ITEM_INDEX otherwise
     */
    private int findBestListItemPositionToAutoPlay() {
        // Positions walked here are list positions that include headers. The chosen one is
        // converted to an adapter position at the end.
        int adapterCount = mAdapter.getCount();
        if (adapterCount == 0) {
            return INVALID_ITEM_INDEX;
        }
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();

        List<Pair<Integer, TimelineListItemView>> candidates = new ArrayList<>();
        // return nothing if the list view is empty (no currently visible positions)
        if (firstVisiblePosition > lastVisiblePosition || (firstVisiblePosition == -1 && lastVisiblePosition == -1)) {
            return INVALID_ITEM_INDEX;
        }

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (i == INVALID_ITEM_INDEX) {
                continue;
            }
            // Rows outside the attached range get a freshly built view from getViewByPosition. A
            // header view is not a TimelineListItemView and is skipped.
            View view = getViewByPosition(i, mListView);
            if (view instanceof TimelineListItemView) {
                TimelineListItemView listItemView = (TimelineListItemView) view;
                if (isListItemEligbleToAutoplay(listItemView)) {
                    candidates.add(new Pair<Integer, TimelineListItemView>(i, listItemView));
                }
            }
        }
        // Subtracts the header count. For example, on a User timeline with two headers, list
        // position 3 becomes adapter position 1.
        return candidates.isEmpty() ? INVALID_ITEM_INDEX : findBestCandidateToAutoPlay(candidates).getFirst() - mListView.getHeaderViewsCount();
    }

    /**
     * Orders the candidates by list position, then by visible area, largest first.
     *
     * @param candidates - a list of a pair including the list index position and the view
     * @return best candidate to auto play in list
     */
    private static Pair<Integer, TimelineListItemView> findBestCandidateToAutoPlay(List<Pair<Integer, TimelineListItemView>> candidates) {
        // Collections.sort is stable, so after the second sort by visible fraction (largest
        // first), rows with equal fractions keep the lower-position-first order from the first
        // sort.
        Collections.sort(candidates, (lhs, rhs) -> lhs.getFirst() - rhs.getFirst());
        Collections.sort(candidates, (lhs, rhs) -> Float.compare(
                visibleAreaOffset(rhs.getSecond()), visibleAreaOffset(lhs.getSecond())
        ));

        return candidates.get(0);
    }

    /**
     * A view is eligible for autoplay when it is not rendering, has a player container, and the
     * player container lies within or intersects the parent's visible bounds.
     *
     * @param view to deem eligibility for autoplay
     * @return whether or not a view is eligbleForAutoplay
     */
    private static boolean isListItemEligbleToAutoplay(TimelineListItemView view) {
        // Rendering cards and rows without a player container cannot autoplay.
        if (view.isRendering()) {
            return false;
        }
        ViewParent parent = view.getParent();
        View player = view.getPlayerContainer();
        if (player == null) {
            return false;
        }
        Rect scrollBounds = new Rect();
        Rect bounds = new Rect();
        // The parent's visible rect must lie within the window's visible frame. The player's
        // screen rect must then be inside the parent's visible rect or overlap it.
        if (parent instanceof View) {
            View parentView = (View) parent;
            parentView.getWindowVisibleDisplayFrame(scrollBounds);
            parentView.getGlobalVisibleRect(bounds, null);
        }
        Rect childRect = new Rect();
        // The player's on-screen rect is built from its screen location plus its size, because
        // getLocationOnScreen gives only the top-left corner.
        int[] location = new int[2];
        player.getLocationOnScreen(location);
        childRect.left += location[0];
        childRect.right += location[0] + player.getWidth();
        childRect.top += location[1];
        childRect.bottom += location[1] + player.getHeight();

        return scrollBounds.contains(bounds) && (bounds.contains(childRect) || bounds.intersect(childRect));
    }

    private static Rect getParentViewRect(@Nullable ViewParent parent) {
        if (parent == null) {
            return null;
        }
        if (!(parent instanceof View)) {
            return null;
        }
        Rect parentRect = new Rect();
        Point offset = new Point();
        ((View) parent).getGlobalVisibleRect(parentRect, offset);

        return parentRect;
    }

    private static Rect getListItemRect(TimelineListItemView view) {
        Rect listItem = new Rect();
        Point offset = new Point();
        view.getPlayerContainer().getGlobalVisibleRect(listItem, offset);
        return listItem;
    }

    /**
     * Gives the player container's visible area as a fraction of the whole row's area. For
     * example, a 1000 x 800 row whose player shows 1000 x 400 gives 0.5. It returns 0 with no
     * parent or no overlap, and 1 when the row has zero area.
     */
    private static float visibleAreaOffset(TimelineListItemView view) {
        Rect listItem = getListItemRect(view);
        Rect parent = getParentViewRect(view.getParent());

        if (parent == null || !parent.contains(listItem) && !parent.intersect(listItem)) {
            return 0f;
        }
        // listItem is partially visible or fully visible within parent
        float totalArea = view.getWidth() * view.getHeight();
        float visibleArea = listItem.height() * listItem.width();
        return totalArea > 0 ? (visibleArea / totalArea) : 1.0f;
    }

    private View getViewByPosition(int pos, ListView listView) {
        // Attached rows come from the list's children. Any other position gets a new, unattached
        // view from the header-aware adapter.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    private TimelineListItemView getViewForFeedContentId(String feedContentId) {
        // Attached children are searched first. Otherwise every adapter position is built as a new
        // view until one matches, so the view returned may not be on screen.
        for (int i = 0; i < mListView.getChildCount(); i++) {
            final View view = mListView.getChildAt(i);

            if (timelineListItemViewWithMatchingContentId(view, feedContentId)) {
                return (TimelineListItemView) view;
            }
        }

        for (int i = 0; i < mAdapter.getCount(); i++) {
            final View view = mAdapter.getView(i, null, mListView);

            if (timelineListItemViewWithMatchingContentId(view, feedContentId)) {
                return (TimelineListItemView) view;
            }
        }

        return null;
    }

    private boolean timelineListItemViewWithMatchingContentId(View view, String feedContentId) {
        if (view instanceof TimelineListItemView) {
            TimelineListItemView listItemView = (TimelineListItemView) view;
            return listItemView.matchesFeedContentId(feedContentId);
        } else {
            return false;
        }
    }

    @Override
    public void onScroll(AbsListView list, int first, int count, int total) {
        // Ignores empty or not-yet-measured lists, since the positions below assume at least one
        // visible row.
        if (first < 0 || count <= 0 || total <= 0) {
            return;
        }

        // Fires the attach signal once real rows exist beyond the headers; onResume uses it to
        // replay the last autoplay position.
        if (mListView.getChildCount() - mListView.getHeaderViewsCount() > 0) {
            mListItemsAttachRelay.call(Unit.INSTANCE);
        }

        // True once the last position is on screen. For example, first 5, count 4 and total 9 give
        // 9 > 8. This also covers the footer, since total includes it.
        mLastItemVisible = (first + count) > (total - 1);
        if (mLastItemVisible && !mReachedBottom) {
            loadAtBottomIfMore();
        }

        // Child indexes are relative to the first attached position.
        final int firstChildPosition = first;

        // Skip item views that aren't actual feed items.
        while (itemHasNoFeedContent(list, first)) {
            first++;
            count--;
            if (count < 1) {
                cancelAllTimers();
                return;
            }
        }
        int last = first + count - 1;
        while (itemHasNoFeedContent(list, last)) {
            last--;
            count--;
            if (count < 1) {
                cancelAllTimers();
                return;
            }
        }
        int headerViewsCount = mListView.getHeaderViewsCount();

        // Timers change only when the trimmed window differs from the last one. Edge rows that are
        // not mostly visible are dropped first, but at least one row is kept.
        if (first != mFirstVisibleItem || count != mVisibleItemCount) {
            int oldLast = mFirstVisibleItem == -1 ? -1 : mFirstVisibleItem + mVisibleItemCount - 1;

            // Skip first/last item if it's not mostly visible.
            if (count > 1 && !isLastItemMostlyVisible(list, last - firstChildPosition)) {
                last--;
                count--;
            }
            if (count > 1 && !isFirstItemMostlyVisible(list, first - firstChildPosition)) {
                first++;
                count--;
            }

            // Cancel timers for no longer visible items.
            if (mFirstVisibleItem != -1) {
                for (int i = mFirstVisibleItem; i < first; i++) {
                    cancelTimer(mPositionToLogViewScheduledFutureMap, i - headerViewsCount);
                }
                for (int i = oldLast; i > last; i--) {
                    cancelTimer(mPositionToLogViewScheduledFutureMap, i - headerViewsCount);
                }
            }

            // Start timers for new visible items.
            if (mFirstVisibleItem == -1) {
                // These are all new visible items, just put a timer on all of them.
                for (int i = first; i <= last; i++) {
                    logViewWithDelay(i - headerViewsCount);
                }
            } else {
                // Only rows that were outside the previous window get a timer. Rows still visible
                // keep the timer they already have.
                for (int i = first; i <= last; i++) {
                    if (i < mFirstVisibleItem || i > oldLast) {
                        // For items previously invisible, put a delay on it.
                        logViewWithDelay(i - headerViewsCount);
                    }
                }
            }

            mFirstVisibleItem = first;
            mVisibleItemCount = count;
        }
    }

    private boolean itemHasNoFeedContent(AbsListView list, int item) {
        return list.getAdapter().getItem(item) == null;
    }

    /**
     * A row cut off at the top counts as seen if it is 60% visible or fills half the list. For
     * example, top -150 and height 400 leave 250 px, and 250 / 400 = 0.625 passes. A missing child
     * counts as visible.
     */
    private boolean isFirstItemMostlyVisible(AbsListView list, int item) {
        boolean mostlyVisible = true;
        View first = list.getChildAt(item);
        if (first != null) {
            int viewHeight = first.getHeight();
            int viewTop = first.getTop();
            int listHeight = list.getHeight();

            // Item is considered visible if it's 60% visible or takes at least half of the list.
            if (viewTop < 0) {
                float visibleHeight = viewTop + viewHeight;
                mostlyVisible = visibleHeight / viewHeight >= PERCENT_FEED_ITEM_SHOWN_FOR_VIEW
                        || visibleHeight / listHeight >= PERCENT_FEED_ITEM_TAKE_OF_LIST_FOR_VIEW;
            }
        } else {
            Hudlog.debugFormat(TAG, "isFirstItemMostlyVisible(): Null child view at position %d", item);
        }
        return mostlyVisible;
    }

    /**
     * The same test for a row cut off at the bottom. For example, bottom 1100, list height 1000
     * and row height 400 leave 300 px; 300 / 400 = 0.75 passes.
     */
    private boolean isLastItemMostlyVisible(AbsListView list, int item) {
        boolean mostlyVisible = true;
        View last = list.getChildAt(item);
        if (last != null) {
            int viewHeight = last.getHeight();
            int viewBottom = last.getBottom();
            int listHeight = list.getHeight();

            // Item is considered visible if it's 60% visible or takes at least half of the list.
            if (viewBottom > listHeight) {
                float visibleHeight = viewHeight - (viewBottom - listHeight);
                mostlyVisible = visibleHeight / viewHeight >= PERCENT_FEED_ITEM_SHOWN_FOR_VIEW
                        || visibleHeight / listHeight >= PERCENT_FEED_ITEM_TAKE_OF_LIST_FOR_VIEW;
            }
        } else {
            Hudlog.debugFormat(TAG, "isLastItemMostlyVisible(): Null child view at position %d", item);
        }
        return mostlyVisible;
    }

    private void loadAtBottomIfMore() {
        // checkState throws IllegalStateException when called off the main thread. The paging flag
        // and adapter reads are not otherwise guarded for other threads.
        Preconditions.checkState(UiUtils.isOnMainThread(), "loadAtBottomIfMore should be called from UI thread.");
        if (mReachedBottom) {
            Hudlog.i(TAG, "onLastItemVisible: Bottom reached");
        } else {
            fetchItemsOlderThanLastItem();
        }
    }

    private void cancelTimer(Map<Integer, ScheduledFuture> timerMap, int position) {
        // Removing the entry keeps the map limited to pending timers. cancel(false) lets a task
        // that is already running finish.
        ScheduledFuture scheduledFuture = timerMap.remove(position);
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }
    }

    private void logViewWithDelay(final int position) {
        // Logs a view only if the row stays in the window for 1.5 s; cancelTimer stops the task if
        // it scrolls away sooner.
        ScheduledFuture future = mScheduler.schedule(() -> {
            // The task runs on the scheduler thread, so it checks the stop flag and the activity
            // first, then reads the adapter under its lock.
            if (mIsStopped || getActivity() == null) {
                return;
            }

            FeedContent item;
            synchronized (mAdapter) {
                int adapterCount = mAdapter.getCount();
                if (position < 0 || position >= adapterCount) {
                    Hudlog.debugFormat(TAG, "logViewWithDelay(): Invalid position %d for adapter with count %d", position,
                            adapterCount);
                    return;
                }
                item = (FeedContent) mAdapter.getItem(position);
            }
            if (item == null) {
                return;
            }
            CommunityContentId communityContentId = item.getCommunityContentId();
            VideoOrigin origin = mTimelineTypeArg == TimelineType.User ? VideoOrigin.UserTimeline : VideoOrigin.Feed;

            // The community view call is made only for content with a community id. Impression
            // pixels fire for every item that passes the checks above.
            if (communityContentId != null) {
                Injections.get(CommunityLoggingApiClient.class)
                        .logFeedContentView(item.feedContentId, communityContentId.toApiString(), position, origin,
                                mTimelineTypeArg == TimelineType.User,
                                mFeedUserIdArg != null ? mFeedUserIdArg.type : FeedUserType.Unknown,
                                mCommunityContentLogger.getAdvertisingId()).enqueue(null, null);
            }
            Hudlog.i("PixelTracking", "About to fire impression trackers for feed content " + item.feedContentId);
            PixelTrackingKt.trackPixels(item.onImpressionTrackingPixels);
        }, FEED_ITEM_VIEW_DURATION_FOR_LOG_MS, TimeUnit.MILLISECONDS);
        // Keyed by adapter position, matching the keys that cancelTimer removes in onScroll.
        mPositionToLogViewScheduledFutureMap.put(position, future);
    }

    private void cancelAllTimers() {
        // Also resets the visible window, so the next onScroll reschedules timers for every
        // visible row.
        for (ScheduledFuture scheduledFuture : mPositionToLogViewScheduledFutureMap.values()) {
            scheduledFuture.cancel(false);
        }
        mPositionToLogViewScheduledFutureMap.clear();
        mFirstVisibleItem = -1;
        mVisibleItemCount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each distinct position runs autoPlayVideo and is also stored in the last-known relay.
        mLifecycleSubscriptions.add(
                mAutoPlayAtPositionRelay.distinctUntilChanged().subscribe(
                        com.pacoworks.rxactions.RxActions.act(autoPlayVideo(),
                                mLastKnownAutoPlayPositionRelay))
        );
        // On the first attach signal after a resume, the last autoplay position is replayed, but
        // only if no inline player is active.
        mLifecycleSubscriptions.add(
                mListItemsAttachRelay.first().subscribe(_unit -> {
                    if (mInlineVideoPlayer == null) {
                        mAutoPlayAtPositionRelay.call((Integer) mLastKnownAutoPlayPositionRelay.getValue());
                    }
                }));

        // User timelines report the matching public web page as the session view and heartbeat
        // origin, built from the feed user's id and type.
        if (mTimelineTypeArg != null && mTimelineTypeArg == TimelineType.User) {
            String timelineUrl = "";
            String relatedId = mFeedUserIdArg.relatedId;
            switch (mFeedUserIdArg.type) {
                case User:
                    timelineUrl = UrlUtils.replaceUrlParams(
                            UrlUtils.getBaseUrl() + "profile/{userID}", "", "", relatedId);
                    break;
                case Team:
                    timelineUrl = UrlUtils.replaceUrlParams(
                            UrlUtils.getBaseUrl() + "team/{teamID}", relatedId);
                    break;
                case Hudl:
                    timelineUrl = UrlUtils.replaceUrlParams(
                            UrlUtils.getBaseUrl() + "page/{userID}", "", "", relatedId);
                    break;
            }
            sessionTracking.trackSessionView(timelineUrl);
            sessionTracking.updateHeartbeatOrigin(timelineUrl);

        } else if (mTimelineTypeArg == TimelineType.Home && Objects.equals(mFeedUserIdArg.relatedId, mUser.userId)) {
            String homeUrl = Feature.HOME.featureUrl;
            sessionTracking.updateHeartbeatOrigin(homeUrl);
            sessionTracking.trackSessionView(homeUrl);
        }

        // The scroll listener exists only between onResume and onPause, so scroll-driven logging,
        // paging and autoplay stop while paused.
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onPause() {

        // A share dialog left open would outlive the pause, so it is dismissed here.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            BottomSheetDialogFragment fragment =
                    (BottomSheetDialogFragment) fragmentManager.findFragmentByTag(TAG_SHARE_CONTENT);

            if (fragment != null && fragment.isVisible()) {
                fragment.dismiss();
            }
        }

        pauseInlineVideo();
        mLifecycleSubscriptions.clear();
        mListView.setOnScrollListener(null);
        super.onPause();
    }

    private rx.functions.Action1 showPublishErrorSnackbar(View view) {
        // Used as the error handler for publish requests; the throwable itself is reported
        // separately.
        return (throwable) -> {
            Snackbar.make(view, R.string.feed_hudl_produced_publish_error, Snackbar.LENGTH_SHORT).show();
        };
    }

    private <T> rx.functions.Action1 showShareSnackForFeedItem(FeedItemDisplay item) {
        // Used as the success handler after publishing: it shows the save message with the item's
        // shareable content as the share text.
        return (something) -> {
            String itemTitle = getString(R.string.highlight_premium_reel_save_success);
            String shareUrl = item.getShareableContent(getResources());
            showReelShareSnack(itemTitle, shareUrl);
        };
    }

    /**
     * Does nothing without a view. The snack's share action opens a share dialog that dismisses
     * itself on the first share attempt.
     */
    private void showReelShareSnack(String successMsg, String shareUrl) {
        View view = getView();
        if (view == null) {
            return;
        }

        final HomeActivity homeActivity = (HomeActivity) getActivity();
        final String shareReelTitle =
                getString(R.string.fragment_highlights_share_created_reel_title);
        // Action text color resource.
        final int actionColor = androidx.core.content.ContextCompat.getColor(homeActivity, 2131099691);
        final Snackbar successSaveSnack = Snackbar.make(view, successMsg, Snackbar.LENGTH_LONG);

        successSaveSnack.setActionTextColor(actionColor)
                .setAction(R.string.highlight_sharing_share, showShareSnackView -> {
                    final ShareContentBottomSheetDialogFragment shareDialogFragment =
                            ShareContentBottomSheetDialogFragment.newInstance(shareReelTitle,
                                    shareUrl);
                    shareDialogFragment.setOnShareListener(new ShareContentBottomSheetDialogFragment.OnShareListener() {
                        @Override
                        public void onShareAttempt(String network) {
                            shareDialogFragment.dismiss();
                        }

                        @Override
                        public void onSuccessfulShare(String network) {

                        }
                    });
                    shareDialogFragment.show(homeActivity.getSupportFragmentManager(), TAG_SHARE_CONTENT);
                });
        successSaveSnack.show();
    }

    private rx.functions.Action1 triggerShowingUpdatedHomeFeed() {
        // Runs on publish success and asks the presenter to show the updated home feed.
        return _unit -> mFeedComponentPresenter.showUpdatedHomeFeed();
    }

    private void editPremiumHighlight(SharedHighlightDto highlightDto, String feedContentId) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The feed content id goes along as an extra field. The result returns to onActivityResult
        // under EDIT_REEL_REQUEST.
        final HashMap<String, String> fields = new HashMap<>();
        fields.put(KEY_FEED_CONTENT_ID, feedContentId);
        final Intent editReelIntent = HighlightReelEditorActivity.createIntent(activity,
                highlightDto.reelId, HighlightType.PREMIUM, highlightDto.title,
                mSessionManager.getSessionId(), fields);
        startActivityForResult(editReelIntent, EDIT_REEL_REQUEST);
    }

    @Override
    public void onHudlProducedPublishTapped(TimelineListItemView view, FeedItemDisplay item) {
        if (item instanceof SharedHighlightFeedItemDto) {
            SharedHighlightFeedItemDto shItem = (SharedHighlightFeedItemDto) item;
            // Only the first highlight of the item is published.
            if (shItem.highlights != null && !shItem.highlights.isEmpty()) {
                SharedHighlightDto shDto = shItem.highlights.get(0);

                String ownerId = shDto.ownerId.relatedId;
                String reelId = shDto.reelId;

                HudlRequest<Void> hudlRequest = Injections.get(HighlightsApiClient.class)
                        .publishHudlProducedPremiumHighlightV3(shDto.ownerId.type.toHighlightOwnerType(), ownerId, reelId);

                // The presenter is told about the publish before the request runs. The card
                // switches to its published state at once only if the presenter asks for it.
                mFeedComponentPresenter.onCardPublish();

                if (mFeedComponentPresenter.updateCardUIImmediatelyOnPublish()) {
                    view.updateHudlProducedSuggestionRelatedViews(true);
                }

                // On success the home feed is refreshed and a share snack is shown. On failure an
                // error snack is shown and the exception is reported.
                mHudlProducedSuggestionSubscriptions.add(
                        RxNetworkRequest.toObservable(hudlRequest)
                                .subscribe(
                                        com.pacoworks.rxactions.RxActions.act(
                                                triggerShowingUpdatedHomeFeed(),
                                                showShareSnackForFeedItem(item)),
                                        com.pacoworks.rxactions.RxActions.act(showPublishErrorSnackbar(view), RxHudlLog.reportException())
                                ));
            }
        }
    }

    @Override
    public void onHudlProducedEditHighlightTapped(TimelineListItemView view, FeedItemDisplay item) {
        if (item instanceof SharedHighlightFeedItemDto) {
            SharedHighlightFeedItemDto shItem = (SharedHighlightFeedItemDto) item;
            if (shItem.highlights != null && !shItem.highlights.isEmpty()) {
                // Only the first highlight can be edited; its feed content id is sent along.
                editPremiumHighlight(shItem.highlights.get(0), item.feedContent.feedContentId);
            }
        }
    }

    public void maybeLogFeedView(String reason) {
        // Logs only on the Home feed, while attached, and while the preference flag allows it. The
        // flag is cleared after one log, so later "Load" or "Refresh" calls are skipped.
        if (mTimelineTypeArg != TimelineType.Home) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (!FeedPrefs.getInstance().shouldLogHomeTimelineView()) {
            return;
        }

        FeedLogger.logFeed(
                AppFunctions.View,
                mFeedComponentPresenter.getFeedUser(),
                mTeam,
                getDaysSinceMostRecentContent(),
                reason);
        FeedPrefs.getInstance().setShouldLogHomeTimelineView(false);
    }

    private boolean isAfterDestroy(Activity activity) {
        // Treats a detached fragment, a missing activity, or a finishing or destroyed activity as
        // too late to navigate.
        return isDetached() || (activity == null) || activity.isFinishing() || activity.isDestroyed();
    }
}
