/*
 * Shows a vertically scrolling feed of video cards and acts as the view side of a presenter.
 * Scroll, touch, share and lifecycle events go into relays exposed as Observables, and the
 * presenter drives the UI back through Action1 callbacks that append content, scroll, open
 * fullscreen video, open a profile or show a share sheet. onCreate builds the shared feed state,
 * logger, inline player manager, adapter and presenter; onCreateView attaches scroll, touch and
 * overscroll listeners to the list. onStart binds the presenter and onStop unbinds it, and
 * overscrolling past a threshold triggers the activity's back navigation.
 */
package com.elritec.hudroid.feed.immersive;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.R;
import com.elritec.hudroid.common.rx.DefaultSchedulerProvider;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.mvp.BindableViewPresenter;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment;
import com.elritec.hudroid.core.utilities.EndlessRecyclerViewScrollListener;
import com.elritec.hudroid.feed.cards.components.authordetails.AuthorDetailsFeedCardComponentViewModel;
import com.elritec.hudroid.feed.cards.components.inlinevideo.InlineVideoFeedCardComponentViewModel;
import com.elritec.hudroid.feed.controllers.FeedController;
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.ui.TimelineFragment;
import com.elritec.hudroid.feed.util.AutoPlayUtil;
import com.elritec.hudroid.feed.util.AutoPlayVideoRecyclerViewScrollListener;
import com.elritec.hudroid.feed.util.ItemVisibilityCallbackRecyclerViewScrollListener;
import com.elritec.hudroid.util.ActivityUtilsKt;
import com.elritec.hudroid.video.inline.InlinePlayerManager;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import org.javatuples.Pair;

import kotlin.Unit;

import rx.Observable;

import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class ImmersiveFeedFragment extends BaseMonolithFragment
    implements ImmersiveFeedViewContract, RecyclerView.OnItemTouchListener, IOverScrollStateListener,
    IOverScrollUpdateListener {

    private static final String EXTRA_COMMUNITY_CONTENT_ID = "extra_community_content_id";
    private static final String EXTRA_PARENT_PROPS = "extra_parent_props";
    private static final String TAG_SHARE_CONTENT = "shareImmersiveContent";

    /**
     * Passed unchanged to the InlinePlayerManager constructor as its tracking id.
     */
    private static final int IMMERSIVE_FEED_INLINE_VIDEO_PLAYER_TRACKING_ID = 83729;

    /**
     * Delay in milliseconds handed to the impression listener, whose observable reports items that
     * are still visible once this delay has passed.
     */
    private static final int IMPRESSION_MILLIS = 1500;

    /**
     * Compared with the last positive overscroll offset stored in mOverscrollPosition. For
     * example, a stored offset of 120 closes the screen and 80 does not.
     */
    private static final float OVERSCROLL_TO_CLOSE_THRESHOLD = 100;

    @BindView(R.id.list_immersive_feed_content)
    protected RecyclerView mContentList;

    private InlinePlayerManager<InlineVideoFeedCardComponentViewModel> mPlayerManager;

    private ImmersiveFeedState mImmersiveFeedState;

    private ImmersiveFeedContentAdapter mContentAdapter;

    private AutoPlayVideoRecyclerViewScrollListener mAutoPlayScrollListener;
    private ItemVisibilityCallbackRecyclerViewScrollListener mImpressionScrollListener;
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;
    private RecyclerView.OnScrollListener mDarkenedCardScrollListener;

    /**
     * PublishRelays do not replay, so anything emitted while nothing is subscribed is dropped. The
     * first-launch relay carries the inherited mFirstLaunch value, the darkened-card relay a
     * position, the share relay a Pair, and the others Unit.
     */
    private PublishRelay mFirstLaunchUpdates = PublishRelay.create();
    private PublishRelay mOnLoadMoreUpdates = PublishRelay.create();
    private PublishRelay mContentSharedUpdates = PublishRelay.create();
    private PublishRelay mDarkenedCardUpdates = PublishRelay.create();
    private PublishRelay mUserInteractionUpdates = PublishRelay.create();
    /**
     * Starts at 0 and holds the most recent positive overscroll offset, which is read back when
     * the overscroll state changes.
     */
    private BehaviorRelay<Float> mOverscrollPosition = BehaviorRelay.create(0f);

    private LogBaseCommContentProperties mParentProps;

    private ImmersiveFeedLogger mImmersiveFeedLogger;

    private IOverScrollDecor mOverscrollDecor;

    private BindableViewPresenter<ImmersiveFeedViewContract> mPresenter;

    /**
     * Both values go into the arguments Bundle that onCreate requires; leaving either out makes
     * onCreate throw.
     */
    public static ImmersiveFeedFragment newInstance(
        CommunityContentId communityContentIdDto,
        LogBaseCommContentProperties parentProps
    ) {
        ImmersiveFeedFragment immersiveFeedFragment = new ImmersiveFeedFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_COMMUNITY_CONTENT_ID, communityContentIdDto);
        args.putParcelable(EXTRA_PARENT_PROPS, parentProps);

        immersiveFeedFragment.setArguments(args);

        return immersiveFeedFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_immersive_feed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // checkArgument throws IllegalArgumentException with this message if the arguments are
        // null or lack either key.
        Preconditions.checkArgument(
            args != null
                && args.containsKey(EXTRA_COMMUNITY_CONTENT_ID)
                && args.containsKey(EXTRA_PARENT_PROPS),
            "ImmersiveFeedFragment could not be initialised. Please provide a bundle containing CommunityContentIdDto and LogBaseCommContentProperties."
        );

        // The object graph is built on a first launch or when no presenter exists, such as after
        // onDestroy cleared it. Otherwise the existing presenter, adapter and player manager are
        // kept.
        if (mFirstLaunch || mPresenter == null) {
            CommunityContentId communityContentId = args.getParcelable(EXTRA_COMMUNITY_CONTENT_ID);
            mParentProps = args.getParcelable(EXTRA_PARENT_PROPS);

            DefaultSchedulerProvider schedulerProvider = new DefaultSchedulerProvider();
            FeedServiceApi feedService = FeedController.getInstance();

            mImmersiveFeedState = new ImmersiveFeedState();

            CommunityContentLogger communityContentLogger = Injections.get(
                CommunityContentLogger.class
            );

            // The logger receives the autoplay setting as a value read once here, not as a live
            // lookup.
            mImmersiveFeedLogger = new ImmersiveFeedLogger(
                mParentProps,
                communityContentLogger,
                schedulerProvider,
                isAutoplayEnabled()
            );

            // The user id string must parse as an int; a non-numeric id throws
            // NumberFormatException here and again in goFullscreen.
            mPlayerManager = new InlinePlayerManager(
                getActivity(),
                IMMERSIVE_FEED_INLINE_VIDEO_PLAYER_TRACKING_ID,
                communityContentLogger.getPlayLogThresholdMs(),
                Integer.parseInt(mUser.userId),
                mUser.getAuthToken(),
                HudlApplication.getVersionName()
            );

            mContentAdapter =
                new ImmersiveFeedContentAdapter(
                    mPlayerManager,
                    mImmersiveFeedState,
                    mImmersiveFeedLogger,
                    feedService,
                    mUser
                );

            // The adapter and the presenter receive the same ImmersiveFeedState and logger
            // instances, so the card holders and the presenter work on shared state.
            mPresenter =
                new ImmersiveFeedPresenter(
                    this,
                    communityContentId,
                    mImmersiveFeedState,
                    mImmersiveFeedLogger,
                    mUser.userId,
                    mParentProps,
                    communityContentLogger.getAdvertisingId(),
                    Injections.get(CommunityContentMetaServiceApi.class),
                    feedService,
                    schedulerProvider
                );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);

        // setForceDarkAllowed exists only from API 29 (Q), so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fragmentView.setForceDarkAllowed(false);
        }

        // The list is attached to the adapter built in onCreate, so a recreated view keeps the
        // items already appended.
        mContentList.setHasFixedSize(true);
        mContentList.setAdapter(mContentAdapter);

        // The cast assumes the layout gives the list a LinearLayoutManager; the endless-scroll,
        // impression and darkened-card listeners all rely on it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mContentList.getLayoutManager();

        // The page and count arguments are ignored. Each load-more trigger just emits Unit to
        // subscribers of getLoadMoreUpdates.
        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mOnLoadMoreUpdates.call(Unit.INSTANCE);
            }
        };
        mContentList.addOnScrollListener(mEndlessScrollListener);

        mImpressionScrollListener =
            new ItemVisibilityCallbackRecyclerViewScrollListener(layoutManager, IMPRESSION_MILLIS);
        mContentList.addOnScrollListener(mImpressionScrollListener);

        mAutoPlayScrollListener = new AutoPlayVideoRecyclerViewScrollListener();
        mContentList.addOnScrollListener(mAutoPlayScrollListener);

        mDarkenedCardScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // On every scroll event, the position that autoplay would pick is published as the
                // darkened-card position. A result of -1 means no suitable item, and nothing is
                // sent.
                int currentItem = AutoPlayUtil.findBestListItemPositionToAutoPlay(
                    recyclerView,
                    (LinearLayoutManager) recyclerView.getLayoutManager()
                );

                if (currentItem != -1) {
                    mDarkenedCardUpdates.call(currentItem);
                }
            }
        };
        mContentList.addOnScrollListener(mDarkenedCardScrollListener);

        // The fragment watches touches only to report user interaction; see onInterceptTouchEvent.
        mContentList.addOnItemTouchListener(this);

        // The decor wraps the list with overscroll behaviour and reports state and offset changes
        // back to this fragment through the two listeners set next.
        mOverscrollDecor = OverScrollDecoratorHelper.setUpOverScroll(mContentList, 0);
        mOverscrollDecor.setOverScrollStateListener(this);
        mOverscrollDecor.setOverScrollUpdateListener(this);

        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        ActivityUtilsKt.showActionBar(getActivity(), false);

        // The presenter is bound before the first-launch value is emitted, because the
        // PublishRelay does not replay. An event sent before a subscription exists would be lost.
        mPresenter.bind();
        mFirstLaunchUpdates.call(mFirstLaunch);
    }

    @Override
    public void onResume() {
        super.onResume();

        mPlayerManager.resume();
        // Resuming is reported as a user interaction, the same signal a finger lift sends.
        mUserInteractionUpdates.call(Unit.INSTANCE);
    }

    @Override
    public void onPause() {
        // Finds the share sheet by the tag that shareContent shows it with and dismisses it if
        // visible. Playback is then paused before super.onPause().
        BottomSheetDialogFragment shareContentDialog =
            (BottomSheetDialogFragment) getFragmentManager()
                .findFragmentByTag(TAG_SHARE_CONTENT);
        if (shareContentDialog != null && shareContentDialog.isVisible()) {
            shareContentDialog.dismiss();
        }

        mPlayerManager.pause();

        super.onPause();
    }

    @Override
    public void onStop() {
        ActivityUtilsKt.showActionBar(getActivity(), true);

        // Pending impression timers are cancelled so that items visible at stop time are not
        // reported while the screen is hidden.
        mImpressionScrollListener.cancelAllTimers();

        // Unbinding ends the presenter's use of this view; onStart binds again, so the pair
        // repeats on each start and stop cycle.
        mPresenter.unbind();
        mPlayerManager.unbind();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Each listener added in onCreateView is removed and its field nulled. After this, the
        // autoplay and impression getters would dereference null, so they may only be used between
        // onCreateView and here; onStop has already unbound the presenter by then.
        mContentList.removeOnScrollListener(mAutoPlayScrollListener);
        mAutoPlayScrollListener = null;

        mContentList.removeOnScrollListener(mImpressionScrollListener);
        // shutdown() is called only on the impression listener, whose timers onStop already
        // cancelled.
        mImpressionScrollListener.shutdown();
        mImpressionScrollListener = null;

        mContentList.removeOnScrollListener(mEndlessScrollListener);
        mEndlessScrollListener = null;

        mContentList.removeOnScrollListener(mDarkenedCardScrollListener);
        mDarkenedCardScrollListener = null;

        mContentList.removeOnItemTouchListener(this);

        // Both overscroll listeners are cleared before detach, so the decor stops calling back
        // into a fragment that no longer has a view.
        mOverscrollDecor.setOverScrollStateListener(null);
        mOverscrollDecor.setOverScrollUpdateListener(null);
        mOverscrollDecor.detach();
        mOverscrollDecor = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter and player manager live from onCreate to onDestroy, longer than the view,
        // and are released only here.
        mPresenter.clearView();
        mPresenter = null;

        mPlayerManager.destroy();
        mPlayerManager = null;

        super.onDestroy();
    }

    /**
     * These static accessors return the fragment's private relays, adapter and player manager. The
     * anonymous callbacks below reach the adapter and player manager through them.
     */
    public static PublishRelay darkenedCardUpdatesOf(ImmersiveFeedFragment fragment) {
        return fragment.mDarkenedCardUpdates;
    }

    public static PublishRelay onLoadMoreUpdatesOf(ImmersiveFeedFragment fragment) {
        return fragment.mOnLoadMoreUpdates;
    }

    public static ImmersiveFeedContentAdapter contentAdapterOf(ImmersiveFeedFragment fragment) {
        return fragment.mContentAdapter;
    }

    public static InlinePlayerManager playerManagerOf(ImmersiveFeedFragment fragment) {
        return fragment.mPlayerManager;
    }

    public static PublishRelay contentSharedUpdatesOf(ImmersiveFeedFragment fragment) {
        return fragment.mContentSharedUpdates;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public Observable getFirstLaunchUpdates() {
        return mFirstLaunchUpdates.asObservable();
    }

    @Override
    public Observable getLoadMoreUpdates() {
        return mOnLoadMoreUpdates.asObservable();
    }

    @Override
    public Observable getDarkenedCardUpdates() {
        // distinctUntilChanged collapses the repeated positions sent on every scroll frame; for
        // example, 2, 2, 2, 3 becomes 2, 3.
        return mDarkenedCardUpdates.asObservable().distinctUntilChanged();
    }

    @Override
    public Observable getAutoPlayAtPositionUpdates() {
        // Reads a listener created in onCreateView, so this and getImpressionAtPositionUpdates
        // must be called after onCreateView and before onDestroyView.
        return mAutoPlayScrollListener.getAutoPlayItemAtPositionObs();
    }

    @Override
    public Observable getImpressionAtPositionUpdates() {
        return mImpressionScrollListener.getItemStillVisibleAfterDelayObs();
    }

    @Override
    public Observable getContentSharedUpdates() {
        return mContentSharedUpdates.asObservable();
    }

    @Override
    public Action1 appendFeedContent() {
        return new Action1<List<ImmersiveFeedListItemViewModel>>() {
            @Override
            public void call(List<ImmersiveFeedListItemViewModel> immersiveFeedContent) {
                // Appends a page of items; the adapter chooses between a full refresh and a range
                // insert.
                contentAdapterOf(ImmersiveFeedFragment.this).appendContent(immersiveFeedContent);
            }
        };
    }

    @Override
    public Action1 scrollToPosition() {
        // The check amounts to position < item count. With 4 items, position 3 scrolls and
        // position 4 is ignored.
        return new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                // Only scroll when the target position exists in the adapter.
                if (
                    position + 1 <= contentAdapterOf(ImmersiveFeedFragment.this).getItemCount()
                ) {
                    mContentList.smoothScrollToPosition(position);
                }
            }
        };
    }

    @Override
    public Observable getModelForPositionObs(Integer position) {
        // Emits a single Optional for the position, which is absent when the adapter has no item
        // there.
        return Observable.just(contentAdapterOf(ImmersiveFeedFragment.this).getContentAtPosition(position));
    }

    @Override
    public Action1 goFullscreen() {
        return new Action1<InlineVideoFeedCardComponentViewModel>() {
            @Override
            public void call(InlineVideoFeedCardComponentViewModel inlineVideoFeedCardComponentVm) {
                // The fullscreen player gets the clip URL, the user credentials and the on-play
                // pixel URLs copied into an array sized to the list. It gets the full pixel
                // tracking data only when that data has quartile data; otherwise it gets null.
                VideoPlayerContent playerContent =
                    VideoPlayerContent.newVideoPlayerContent(
                        Integer.parseInt(mUser.userId),
                        mUser.getAuthToken(),
                        HudlApplication.getVersionName()
                    ).withClip(inlineVideoFeedCardComponentVm.getVideoUrl()).build();

                int onPlayTrackingPixelSize = inlineVideoFeedCardComponentVm.getPixelTrackingData()
                    .getOnPlayTrackingPixels()
                    .size();
                boolean isRecordingQuartileData = inlineVideoFeedCardComponentVm.getPixelTrackingData()
                    .hasQuartileData();
                String[] onPlayTrackingPixelUrls = inlineVideoFeedCardComponentVm.getPixelTrackingData()
                    .getOnPlayTrackingPixels()
                    .toArray(new String[onPlayTrackingPixelSize]);

                // forwardFragment on the inherited fragmentStack pushes the fullscreen player.
                fragmentStack.forwardFragment(
                    ImmersiveFullscreenBasicPlayer.Companion.newInstance(
                        playerContent,
                        inlineVideoFeedCardComponentVm.getCommunityContentId(),
                        mParentProps,
                        onPlayTrackingPixelUrls,
                        isRecordingQuartileData ? inlineVideoFeedCardComponentVm.getPixelTrackingData() : null
                    )
                );
            }
        };
    }

    @Override
    public Action1 openAuthorProfile() {
        return new Action1<AuthorDetailsFeedCardComponentViewModel>() {
            @Override
            public void call(AuthorDetailsFeedCardComponentViewModel authorDetailsCardComponentVm) {
                // Opens the user timeline for the author's feed user id.
                fragmentStack.forwardFragment(
                    TimelineFragment.newInstance(TimelineType.User, authorDetailsCardComponentVm.getFeedUserId())
                );
            }
        };
    }

    @Override
    public Action1 shareContent() {
        return new Action1<Pair>() {
            @Override
            public void call(Pair payload) {
                // The payload is (adapter position as Integer, item id as String); any other shape
                // fails these casts with ClassCastException.
                int adapterPosition = (Integer) payload.getValue0();
                String itemId = (String) payload.getValue1();

                ShareContentBottomSheetDialogFragment shareContentBottomSheetDialogFragment =
                    ShareContentBottomSheetDialogFragment.newInstance(
                        getString(R.string.share),
                        itemId
                    );

                shareContentBottomSheetDialogFragment.setOnShareListener(
                    new ShareContentBottomSheetDialogFragment.OnShareListener() {
                        @Override
                        public void onShareAttempt(String sharedToPackageName) {
                            // A share attempt publishes (adapter position, target package name); a
                            // completed share publishes nothing.
                            mContentSharedUpdates.call(
                                Pair.with(adapterPosition, sharedToPackageName)
                            );
                        }

                        @Override
                        public void onSuccessfulShare(String sharedToPackageName) {
                            // No op.
                        }
                    }
                );
                // Playback is paused before the sheet shows and resumed only on cancel. After a
                // share attempt the player stays paused until another resume call, such as the one
                // in onResume.
                shareContentBottomSheetDialogFragment.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            playerManagerOf(ImmersiveFeedFragment.this).resume();
                        }
                    }
                );

                playerManagerOf(ImmersiveFeedFragment.this).pause();

                shareContentBottomSheetDialogFragment.show(
                    getFragmentManager(),
                    TAG_SHARE_CONTENT
                );
            }
        };
    }

    @Override
    public boolean isAutoplayEnabled() {
        // Read from AutoPlayUtil on each call, while onCreate passes it to the logger only once.
        return AutoPlayUtil.isAutoPlayEnabled();
    }

    @Override
    public Observable getUserInteractionUpdates() {
        // share() lets several subscribers use one upstream subscription to the relay.
        return mUserInteractionUpdates.asObservable().share();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // A finger lift is reported as a user interaction. Returning false leaves scrolling and
        // child clicks to the RecyclerView.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            mUserInteractionUpdates.call(Unit.INSTANCE);
        }

        return false;
    }

    /**
     * Left empty: onInterceptTouchEvent never returns true, so the RecyclerView does not route
     * gestures here.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onOverScrollStateChange(
        IOverScrollDecor overScrollDecoratorAdapter,
        int itemPositionsAffectedByOverscrollCount,
        int overScrollDirection
    ) {
        // Closing requires this state change, with direction 3 and count 1, together with a stored
        // offset above the threshold.
        if (
            overScrollDirection == 3
                && itemPositionsAffectedByOverscrollCount == 1
        ) {
            if (mOverscrollPosition.getValue() > OVERSCROLL_TO_CLOSE_THRESHOLD) {
                // The listeners are removed before onBackPressed, so further overscroll callbacks
                // during the exit cannot trigger a second back press.
                mOverscrollDecor.setOverScrollStateListener(null);
                mOverscrollDecor.setOverScrollUpdateListener(null);
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onOverScrollUpdate(
        IOverScrollDecor overScrollDecoratorAdapter,
        int itemPositionsAffectedByOverscrollCount,
        float currentOffset
    ) {
        // Zero and negative offsets are not stored, so the relay keeps the last positive value.
        // For example, offsets 40, 120, 60, 0 leave 60 stored.
        if (currentOffset > 0) {
            mOverscrollPosition.call(currentOffset);
        }
    }
}
