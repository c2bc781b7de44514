/*
 * Shows a single highlight video page. Arguments supply a link type and link data; for a Highlight
 * link, init builds a highlights presenter and shows a loading empty view. When the presenter
 * calls loadData, the method fills the thumbnail, owner summary, tags, reactions and
 * recommendation strips, then emits true on mDataLoadedRelay. The subscription made in
 * onCreateView turns that true into revealing the content and logging an impression. mDisplayError
 * is the shared page state, and content becomes visible only while it is None; displayError and
 * hideVideoPageContent set other states. Picking a suggested video reruns init on the same
 * fragment, and view teardown clears subscriptions, destroys the presenter and unregisters from
 * the event bus.
 */
package com.elritec.hudroid.feed.video;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.ServerError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.ContainerSection;
import com.elritec.base.models.community.logging.ContainerTypeType;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.community.logging.LogImpressionProperties;
import com.elritec.base.models.community.logging.LogShareProperties;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.HighlightRecommendationListDto;
import com.elritec.base.models.feed.api.response.RecommendationsDto;
import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.HudlLinkType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.FormatUtility;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.logging.PixelTrackingKt;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.interfaces.RxSchedulerService;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment;
import com.elritec.hudroid.feed.events.CommunityContentMetaSummary;
import com.elritec.hudroid.feed.events.HorizontalAthleteItemSelectedEvent;
import com.elritec.hudroid.feed.events.HorizontalVideoItemSelectedEvent;
import com.elritec.hudroid.feed.logging.FeedLog;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.CommunityContentTags;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.models.enums.ReactionOrigin;
import com.elritec.hudroid.feed.reactions.ReactionsView;
import com.elritec.hudroid.feed.ui.FeedTaggedUserListFragment;
import com.elritec.hudroid.feed.ui.TimelineFragment;
import com.elritec.hudroid.feed.util.ClickableTagStringBuilder;
import com.elritec.hudroid.feed.views.FeedEmptyView;
import com.elritec.hudroid.feed.views.HorizontalImageElementsView;
import com.elritec.hudroid.feed.views.UserSummaryWithFollowView;
import com.elritec.hudroid.util.SharingUtils;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;
import com.elritec.logging.Hudlog;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

import rx.Scheduler;
import rx.Subscription;

import com.google.common.collect.ImmutableMap;

import rx.functions.Func1;
import rx.functions.Func2;

/**
 * This is the view in which the user sees a video.
 */
public class VideoWithReactionsFragment extends BaseMonolithFragment implements VideoWithReactionsContract.View, RxSchedulerService, VideoWithReactionsThumbnailView.VideoThumbnailViewListener {

    /**
     * Bundle key written by newInstance and read back in onCreate; the two must use the same key.
     */
    private static final String ARG_LINK_DATA = "link-data";
    private static final String ARG_LINK_TYPE = "link-type";
    /**
     * Passed to ClickableTagStringBuilder.appendCommunityContentTags as its limit on tagged users
     * to display.
     */
    private static final int MAX_TAGGED_USERS_TO_DISPLAY = 2;
    /**
     * Fragment-manager tag for the share sheet, used both to show it and to find and dismiss it in
     * onPause.
     */
    private static final String TAG_SHARE_CONTENT = "shareVideoContent";

    @BindView(R.id.view_video_with_reactions_tags_separator)
    protected View mTagsSeparator;

    @BindView(R.id.empty_view_video_with_reactions_no_connection)
    protected FeedEmptyView mEmptyView;

    @BindView(R.id.view_video_with_reactions_recommended_athletes)
    protected HorizontalImageElementsView mRecommendedAthletesView;

    @BindView(R.id.view_video_with_reactions_recommended_videos)
    protected HorizontalImageElementsView mRecommendedVideosView;

    @BindView(R.id.view_video_with_reactions_reactions)
    protected ReactionsView mReactionsView;

    @BindView(R.id.text_video_with_reactions_tags)
    protected TextView mTagsView;

    @BindView(R.id.view_video_with_reactions_user_summary)
    protected UserSummaryWithFollowView mUserSummaryWithFollowView;

    @BindView(R.id.scroll_video_with_reactions_elements)
    protected ScrollView mVideoPageElementsScrollView;

    @BindView(R.id.view_video_with_reactions_thumbnail)
    protected VideoWithReactionsThumbnailView mVideoThumbnailView;

    /**
     * Used for impression and share logging, and stopped in onDestroy rather than onDestroyView,
     * so it outlives view recreation.
     */
    private final CommunityContentLogger mCommunityContentLogger = Injections.get(CommunityContentLogger.class);
    /**
     * Emits false from clearContentData when a new video starts loading and true at the end of
     * loadData; only true values reach the show/impression subscription.
     */
    private PublishRelay mDataLoadedRelay = PublishRelay.create();

    /**
     * If no arguments set a type it stays Unknown, and init treats anything other than Highlight
     * as a Generic error.
     */
    private HudlLinkType mLinkType = HudlLinkType.Unknown;

    /**
     * Key/value data of the current link, passed to the presenter and read for the "feedUserType"
     * key when deriving the content type; may be null.
     */
    private Map<String, String> mLinkData;

    /**
     * Pixels fired when the highlight is played; reset to null between videos.
     */
    private List<String> mOnPlayTrackingPixels;
    /**
     * Current page state; showVideoPageContentIfNoError reveals content only while this is None.
     */
    private DisplayError mDisplayError;
    /**
     * Set by loadData and nulled by clearContentData; share and play both skip while it is null.
     */
    private HighlightReelDto mHighlightReel;
    /**
     * Backing value for getToolbarTitle; set to an empty string while a new video loads.
     */
    private String mTitle;
    private PublishRelay mOnResumePRelay = PublishRelay.create();

    /**
     * Holds the subscriptions made in onCreateView. clear() unsubscribes them but keeps the
     * container usable, so a recreated view can add fresh ones.
     */
    private final CompositeSubscription mDestroySubscriptions = new CompositeSubscription();
    /**
     * Fixed player and container codes sent with this page's impression, share, reaction and
     * playback logging.
     */
    private final int mContainerPlayer = 2;
    private final int mContainerType = 3;

    /**
     * Replaced on each init; the old one is destroyed first, so only the latest presenter is
     * active.
     */
    private VideoWithReactionsContract.Presenter mPresenter;

    /**
     * Static accessors used by the anonymous Rx callbacks below, which pass
     * VideoWithReactionsFragment.this as the instance.
     */
    public static CommunityContentLogger getCommunityContentLogger(VideoWithReactionsFragment instance) {
        return instance.mCommunityContentLogger;
    }

    public static HighlightReelDto getHighlightReel(VideoWithReactionsFragment instance) {
        return instance.mHighlightReel;
    }

    /**
     * Builds a fresh id from mHighlightReel, so it must only be called after loadData has set the
     * reel.
     */
    public static CommunityContentId communityContentIdOf(VideoWithReactionsFragment instance) {
        return instance.getCommunityContentId();
    }

    /**
     * Routes to hideVideoPageContent, which still forces NoConnection when the device is offline.
     */
    public static void hidePageWithError(VideoWithReactionsFragment instance, DisplayError error) {
        instance.hideVideoPageContent(error);
    }

    public static void showPageIfNoError(VideoWithReactionsFragment instance) {
        instance.showVideoPageContentIfNoError();
    }

    /**
     * A suggested video was picked: its link replaces the current one and init reruns, rebuilding
     * the presenter and clearing the old video's data on this same fragment.
     */
    public void onEventMainThread(HorizontalVideoItemSelectedEvent event) {
        mLinkType = event.linkType;
        mLinkData = event.linkData;
        init();
    }

    /**
     * A suggested athlete was picked. Without an id the whole page switches to the Generic error;
     * otherwise the click is logged and that user's timeline is pushed.
     */
    public void onEventMainThread(HorizontalAthleteItemSelectedEvent event) {
        if (event.feedUserId == null) {
            hideVideoPageContent(DisplayError.Generic);
            return;
        }

        ImmutableMap params = ImmutableMap.of("Origin", ProfileOrigin.VideoPageSuggestedAthlete.name());
        Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.Profile)
                .attributes(params)
                .log();

        TimelineFragment frag = TimelineFragment.newInstance(TimelineType.User, event.feedUserId);
        frag.setIsHierarchical(true);
        fragmentStack.forwardFragment(frag);
    }

    @Override
    public String getToolbarTitle() {
        // Never null, so the toolbar shows a blank title before one is loaded.
        return mTitle == null ? "" : mTitle;
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // init reads mUser.userId to build the viewer id, so without a user the page shows the
        // Generic error instead of loading.
        if (mUser == null) {
            hideVideoPageContent(DisplayError.Generic);
        } else {
            init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_with_reactions;
    }

    @Override
    public Scheduler getMainThreadScheduler() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getIoThreadScheduler() {
        return Schedulers.io();
    }

    @Override
    public Scheduler getComputationThreadScheduler() {
        return Schedulers.computation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing link-type entry gives null here, which init treats as an unsupported type.
            mLinkType = (HudlLinkType) args.getSerializable(ARG_LINK_TYPE);
            mLinkData = (HashMap) args.getSerializable(ARG_LINK_DATA);
        }
    }

    /**
     * Combiner that yields true only when both the data and the video report loaded; for example,
     * true and false gives false.
     */
    public Func2<Boolean, Boolean, Boolean> dataAndThumbLoaded() {
        return new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean allDataLoaded, Boolean videoLoaded) {
                return allDataLoaded && videoLoaded;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so selected-item events are received
        // only while the view exists.
        mEventBus.register(this);

        // Only true passes, so the false emitted by clearContentData is ignored. Each true runs
        // showData and logImpression, and displayError handles any error from the relay.
        Subscription loadSubscription = mDataLoadedRelay.filter(RxFilters.isEquals(Boolean.TRUE))
                .subscribe(
                        com.pacoworks.rxactions.RxActions.act(showData(), logImpression()),
                        displayError());
        mDestroySubscriptions.add(loadSubscription);
        mDestroySubscriptions.add(onShareClickedSubscription());

        return view;
    }

    @Override
    public void onDestroy() {
        // The logger is stopped only when the fragment itself is destroyed, not on view teardown.
        mCommunityContentLogger.stop();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes first, so no relay or share event reaches views that are about to be
        // released; then the presenter is destroyed.
        mDestroySubscriptions.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mEventBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        mOnResumePRelay.call(Unit.INSTANCE);
    }

    /**
     * Hides the page content and shows the empty view, loading for {@link DisplayError#None} and with
     * the matching message otherwise.
     *
     * @param error - the type of DisplayError
     */
    private void hideVideoPageContent(DisplayError error) {
        // The scroll content is hidden for every state, including loading.
        mVideoPageElementsScrollView.setVisibility(View.GONE);
        // Without a connection the no connection state is always shown
        if (!BaseNetworkUtility.hasInternetConnection()) {
            // Offline overrides whatever state the caller asked for, including None.
            error = DisplayError.NoConnection;
        }

        // Stored after the connection override, so a later showData call is blocked unless the
        // final state is None.
        mDisplayError = error;

        // None means loading: the empty view spins and no message is set. NoConnection sets no
        // text here, while NoVideo and Generic each set their own gray message.
        if (mDisplayError == DisplayError.None) {
            mEmptyView.setIsLoading(true);
        } else if (mDisplayError == DisplayError.NoConnection) {
            mEmptyView.setIsLoading(false);
        } else if (mDisplayError == DisplayError.NoVideo) {
            mEmptyView.setIsLoading(false);
            mEmptyView.setEmptyText(getString(R.string.video_page_not_found), androidx.core.content.ContextCompat.getColor(getContext(), com.elritec.base.R.color.hudl_gray));
        } else {
            mEmptyView.setIsLoading(false);
            mEmptyView.setEmptyText(getString(R.string.video_page_generic_error), androidx.core.content.ContextCompat.getColor(getContext(), com.elritec.base.R.color.hudl_gray));
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void init() {
        // Checked before any presenter is built, so no load is started while offline.
        if (!BaseNetworkUtility.hasInternetConnection()) {
            hideVideoPageContent(DisplayError.NoConnection);
            return;
        }

        // Only Highlight links are supported; any other type, or null, becomes the Generic error.
        if (mLinkType != null && mLinkType == HudlLinkType.Highlight) {
            final FeedUserIdDto viewer = new FeedUserIdDto(FeedUserType.User, mUser.userId);

            // Order matters: the old presenter is destroyed, the loading state is shown and the
            // old data is cleared before onCreate starts the new load. This way nothing from the
            // previous video is revealed.
            if (mPresenter != null) {
                mPresenter.onDestroy();
                mPresenter = null;
            }
            mPresenter = new VideoWithReactionsHighlightsPresenter(this, this, viewer, mLinkData);

            hideVideoPageContent(DisplayError.None);
            clearContentData();
            mPresenter.onCreate();
        } else {
            hideVideoPageContent(DisplayError.Generic);
        }
    }

    /**
     * Clears the data of the previously shown video.
     */
    private void clearContentData() {
        // The toolbar title goes blank, and mDisplayError returns to None so that the next true
        // from loadData can reveal content.
        mTitle = "";
        mOnPlayTrackingPixels = null;
        mHighlightReel = null;
        mDisplayError = DisplayError.None;
        // Emits false, which the filter in onCreateView drops; it marks the page as not yet
        // loaded.
        mDataLoadedRelay.call(false);
    }

    /**
     * Combines the content type derived from the link data with the reel's id and owner id.
     */
    private CommunityContentId getCommunityContentId() {
        return new CommunityContentId(getHighlightCommunityContentType(), mHighlightReel.getId(), mHighlightReel.getOwnerId());
    }

    private LogBaseCommContentProperties getCommunityLogProps() {
        // Page-level log properties with no section or type and an empty string argument; the
        // advertising id is then taken from the logger.
        LogBaseCommContentProperties logProps = new LogBaseCommContentProperties(mContainerPlayer, mContainerType, ContainerSection.None, ContainerTypeType.None, "");
        logProps.setAdTrackingId(mCommunityContentLogger.getAdvertisingId());
        return logProps;
    }

    /**
     * Defaults to UserHighlight. A non-empty "feedUserType" value that FeedUserType.getValue maps
     * to a type replaces it with that type's content type. For example, link data without the key,
     * or a value mapped to null, stays UserHighlight.
     */
    private CommunityContentType getHighlightCommunityContentType() {
        CommunityContentType contentType = CommunityContentType.UserHighlight;
        if (mLinkData != null) {
            final String feedUserTypeStr = mLinkData.get("feedUserType");
            if (StringUtils.isNotEmpty(feedUserTypeStr)) {
                FeedUserType feedUserType = FeedUserType.getValue(feedUserTypeStr);
                if (feedUserType != null) {
                    contentType = FeedUserType.toCommunityContentType(feedUserType);
                }
            }
        }
        return contentType;
    }

    private void loadAthleteRecommendations(final RecommendationsDto athletes) {
        // An empty list hides the whole athletes strip, title included.
        if (!athletes.isEmpty()) {
            mRecommendedAthletesView.setContainerTitle(getString(R.string.video_page_suggested_athletes));
            mRecommendedAthletesView.setContentItems(athletes);
            mRecommendedAthletesView.setVisibility(View.VISIBLE);
        } else {
            mRecommendedAthletesView.setVisibility(View.GONE);
        }
    }

    private void loadCommunityContent(CommunityContentTags tags, Reactions reactions, List<String> onItemReactionTrackingPixels) {
        // Tags show only when the aggregate count is nonzero; null tags or a zero count hide both
        // the text and its separator.
        if (tags != null && tags.aggregateUserTagCount != 0) {
            String prefix = getString(R.string.community_content_tags_display_prefix_first_capitalized);
            ClickableTagStringBuilder clickableTagStringBuilder = new ClickableTagStringBuilder(prefix + " ");
            clickableTagStringBuilder.appendCommunityContentTags(
                    getContext(),
                    tags,
                    MAX_TAGGED_USERS_TO_DISPLAY,
                    tagged -> {
                        FeedUserIdDto asd = (FeedUserIdDto) tagged;
                        TimelineFragment frag = TimelineFragment.newInstance(TimelineType.User, asd);
                        frag.setIsHierarchical(true);
                        fragmentStack.forwardFragment(frag);
                        return Unit.INSTANCE;
                    },
                    tagged -> {
                        CommunityContentId communityContentId = (CommunityContentId) tagged;
                        fragmentStack.forwardFragment(
                                FeedTaggedUserListFragment.newInstance(
                                        communityContentId,
                                        FollowOrigin.CardTagModal,
                                        ProfileOrigin.CardTagModal)
                        );
                        return Unit.INSTANCE;
                    }
            );
            // LinkMovementMethod is required for clickable spans in the built text to respond to
            // taps.
            mTagsView.setMovementMethod(LinkMovementMethod.getInstance());
            mTagsView.setText(clickableTagStringBuilder);
            mTagsView.setVisibility(View.VISIBLE);
            mTagsSeparator.setVisibility(View.VISIBLE);
        } else {
            mTagsView.setVisibility(View.GONE);
            mTagsSeparator.setVisibility(View.GONE);
        }

        // Setup the reactions view.
        Map<String, Object> reactionsParams = new HashMap<>();
        // Reaction usage carries VideoPage as its origin; the reaction tracking pixels are passed
        // straight through to the view.
        reactionsParams.put(
                "Origin",
                ReactionOrigin.VideoPage.name());
        mReactionsView.initView(
                reactions,
                fragmentStack,
                getCommunityLogProps(),
                reactionsParams,
                onItemReactionTrackingPixels,
                FollowOrigin.WhoReactedVideoPage,
                ProfileOrigin.WhoReactedVideoPage);
    }

    private void loadUserSummary(final FeedUserDisplay feedUserDisplay) {
        mUserSummaryWithFollowView.setFeedUser(feedUserDisplay);
        mUserSummaryWithFollowView.setFeedUser(feedUserDisplay);
        // Follow logging uses the same page-level log properties as impressions.
        mUserSummaryWithFollowView.setLoggingDetails(FollowOrigin.VideoPage, getCommunityLogProps());
        mUserSummaryWithFollowView.setShowNumberOfFollowers(false);
        mUserSummaryWithFollowView.setShowAdditionalInfoLine(true);
        mUserSummaryWithFollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the summary opens the owner's timeline only when a user display was
                // supplied; otherwise the tap does nothing.
                if (feedUserDisplay != null) {
                    ImmutableMap params = ImmutableMap.of("Origin", ProfileOrigin.VideoPage.name());
                    Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.Profile)
                            .attributes(params)
                            .log();

                    TimelineFragment frag = TimelineFragment.newInstance(TimelineType.User, feedUserDisplay.getId());
                    frag.setIsHierarchical(true);
                    fragmentStack.forwardFragment(frag);
                }
            }
        });
    }

    private void loadVideo(long videoLength, Date dateRecorded, long viewCount, String url) {
        mVideoThumbnailView.setOverlayText(videoLength, dateRecorded, viewCount);
        // This fragment receives thumbnail taps, which onThumbnailTapped turns into playback.
        mVideoThumbnailView.setListener(this);
        mVideoThumbnailView.setUrls(url);
    }

    private void loadVideoRecommendations(final HighlightRecommendationListDto videoRecs) {
        // Unlike the athletes strip, the video strip is not hidden when its list is empty; only
        // its title is set afterwards.
        mRecommendedVideosView.setContentItems(videoRecs);
        setupVideoRecommendationsList();
    }

    /**
     * Runs for each true from mDataLoadedRelay, by which point loadData has set mHighlightReel, so
     * the content id can be built.
     */
    private <T> rx.functions.Action1 logImpression() {
        return new rx.functions.Action1<T>() {
            @Override
            public void call(T asd) {
                LogImpressionProperties properties = new LogImpressionProperties();
                properties.setPlayer(mContainerPlayer);
                properties.setContainer(mContainerType);
                getCommunityContentLogger(VideoWithReactionsFragment.this).impression(
                        communityContentIdOf(VideoWithReactionsFragment.this),
                        properties
                );
            }
        };
    }

    @Override
    public rx.functions.Action1 displayError() {
        return new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                // Every failure is reported to Hudlog first, then mapped to a single page state
                // and shown through hidePageWithError; Generic is the fallback.
                VideoWithReactionsFragment.DisplayError error = VideoWithReactionsFragment.DisplayError.Generic;

                Hudlog.reportException(t);

                // The offline checks come first, so a 404 seen while offline still shows
                // NoConnection. A ServerError with networkResponse.statusCode equal to 404 and the presenter's not-found
                // exception both map to NoVideo. Anything else is Generic.
                if (!BaseNetworkUtility.hasInternetConnection()
                        || t instanceof VideoWithReactionsPresenter.NoConnectionVideoPageException) {
                    error = VideoWithReactionsFragment.DisplayError.NoConnection;
                } else if (t instanceof ServerError
                        && ((ServerError) t).networkResponse != null
                        && 404 == ((ServerError) t).networkResponse.statusCode) {
                    error = VideoWithReactionsFragment.DisplayError.NoVideo;
                } else if (t instanceof VideoWithReactionsPresenter.VideoNotFoundVideoPageException) {
                    error = VideoWithReactionsFragment.DisplayError.NoVideo;
                }
                hidePageWithError(VideoWithReactionsFragment.this, error);
            }
        };
    }

    private Subscription onShareClickedSubscription() {
        return mReactionsView.getShareClickUpdates()
                .filter(new Func1<Unit, Boolean>() {
                    @Override
                    public Boolean call(Unit unit) {
                        // Share taps are dropped until a reel has loaded, so the share link and
                        // logging below always have a reel.
                        return getHighlightReel(VideoWithReactionsFragment.this) != null;
                    }
                })
                .subscribe(new rx.functions.Action1<Unit>() {
                    @Override
                    public void call(Unit __) {
                        // The share link combines the reel's shortened-url id with the
                        // share-highlight prefix string.
                        final String shareUrl = SharingUtils.INSTANCE.buildShortenedUrl(
                                getHighlightReel(VideoWithReactionsFragment.this).getShortenedUrlId(),
                                getString(R.string.share_highlight_prefix));
                        ShareContentBottomSheetDialogFragment shareDialog =
                                ShareContentBottomSheetDialogFragment.newInstance(getString(R.string.share), shareUrl);
                        shareDialog.setOnShareListener(new ShareContentBottomSheetDialogFragment.OnShareListener() {
                            @Override
                            public void onSuccessfulShare(String network) {
                                // No-op
                            }

                            @Override
                            public void onShareAttempt(String network) {
                                // Only share attempts are logged, tagged with the chosen network
                                // and the page's player and container codes.
                                LogShareProperties properties = new LogShareProperties();
                                properties.setPlayer(mContainerPlayer);
                                properties.setContainer(mContainerType);
                                properties.setNetwork(network);
                                getCommunityContentLogger(VideoWithReactionsFragment.this).share(
                                        communityContentIdOf(VideoWithReactionsFragment.this),
                                        properties);
                            }
                        });
                        // Shown under TAG_SHARE_CONTENT so that onPause can find it again.
                        shareDialog.show(getFragmentManager(), TAG_SHARE_CONTENT);
                    }
                });
    }

    @Override
    public void onPause() {
        // A visible share sheet is dismissed when the page pauses, before the superclass pause
        // runs.
        BottomSheetDialogFragment existingDialogFragment =
                (BottomSheetDialogFragment) getFragmentManager().findFragmentByTag(TAG_SHARE_CONTENT);
        if (existingDialogFragment != null && existingDialogFragment.isVisible()) {
            existingDialogFragment.dismiss();
        }
        super.onPause();
    }

    private void playHighlight() {
        if (mHighlightReel != null) {
            // The play pixels fire on every tap, before the fullscreen player is pushed.
            PixelTrackingKt.trackPixels(mOnPlayTrackingPixels);

            // Integer.parseInt throws NumberFormatException if the user id is not numeric.
            VideoPlayerContent videoData = VideoPlayerContent.newVideoPlayerContent(
                    Integer.parseInt(mUser.userId),
                    mUser.getAuthToken(),
                    HudlApplication.getVersionName()
            )
                    .withClip(mHighlightReel.getVideoUrl(), mHighlightReel.getTitle(), "")
                    .build();
            // The player receives the same player and container codes, content type and reel ids
            // that this page uses for its own logging.
            fragmentStack.forwardFragment(VideoWithReactionsFullscreenBasicPlayer.Companion.newInstance(
                    videoData,
                    mContainerPlayer,
                    mContainerType,
                    getHighlightCommunityContentType(),
                    mHighlightReel.getId(),
                    mHighlightReel.getOwnerId()));
        }
    }

    @Override
    public void onThumbnailTapped(VideoWithReactionsThumbnailView thumbnail) {
        // Taps do nothing unless the current link is a Highlight.
        if (mLinkType == HudlLinkType.Highlight) {
            playHighlight();
        }
    }

    @Override
    public void loadData(FeedUserDisplay feedUserDisplay,
                         HighlightReelDto highlightReel,
                         CommunityContentMetaSummary metaSummary,
                         HighlightRecommendationListDto videoRecs,
                         RecommendationsDto athleteRecs) {
        // The reel and pixels are stored first, so later logging and playback can use them.
        // mDataLoadedRelay emits true only after every view is filled, so content is revealed
        // fully populated.
        mHighlightReel = highlightReel;
        mOnPlayTrackingPixels = metaSummary.pixelTrackingData.getOnPlayTrackingPixels();

        setAndUpdateToolbarTitle(highlightReel.getTitle());

        // The updated time wins when it is non-empty; for example, an empty updatedAt with a set
        // createdAt shows createdAt.
        final String dateUpdatedStr = StringUtils.isNotEmpty(highlightReel.getUpdatedAt()) ? highlightReel.getUpdatedAt() : highlightReel.getCreatedAt();
        final Date dateRecorded = FormatUtility.iso8601StringToDate(dateUpdatedStr);
        loadVideo(highlightReel.getDuration(), dateRecorded, highlightReel.getViews(), highlightReel.getThumbnailUrl());

        loadUserSummary(feedUserDisplay);

        loadCommunityContent(
                metaSummary.communityContentTags,
                metaSummary.reactions,
                metaSummary.pixelTrackingData.getOnReactionTrackingPixels());

        loadVideoRecommendations(videoRecs);
        loadAthleteRecommendations(athleteRecs);
        mDataLoadedRelay.call(true);
    }

    private void setAndUpdateToolbarTitle(String newTitle) {
        // A null title keeps the previous one; the cast requires the host activity to be a
        // HomeActivity.
        if (newTitle != null) {
            mTitle = newTitle;
            ((HomeActivity) getActivity()).updateToolbarTitle();
        }
    }

    private void setupVideoRecommendationsList() {
        // Only the title is set here; the items were already set by loadVideoRecommendations.
        mRecommendedVideosView.setContainerTitle(getString(R.string.watch_next));
    }

    private <I> rx.functions.Action1 showData() {
        return new rx.functions.Action1<I>() {
            @Override
            public void call(I unused) {
                // Reveals content only if no error was recorded after loading started.
                showPageIfNoError(VideoWithReactionsFragment.this);
            }
        };
    }

    private void showVideoPageContentIfNoError() {
        // A page in any error state stays on its empty view. On success the scroll jumps to the
        // top, so a reused page starts at the beginning.
        if (mDisplayError == DisplayError.None) {
            mEmptyView.setVisibility(View.GONE);
            mVideoPageElementsScrollView.fullScroll(View.FOCUS_UP);
            mVideoPageElementsScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Link type and data are stored as serializable arguments and read back in onCreate.
     */
    public static VideoWithReactionsFragment newInstance(HudlLinkType linkType, HashMap<String, String> linkData) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_LINK_TYPE, linkType);
        args.putSerializable(ARG_LINK_DATA, linkData);
        VideoWithReactionsFragment fragment = new VideoWithReactionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * None doubles as the loading state; each other value selects the empty view's message in
     * hideVideoPageContent.
     */
    public enum DisplayError {None, Generic, NoConnection, NoVideo}
}
