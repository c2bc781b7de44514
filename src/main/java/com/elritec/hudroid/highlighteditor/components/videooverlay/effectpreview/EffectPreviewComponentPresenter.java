/*
 * Presenter for a video preview that plays back the effects configured in a highlight editor
 * state. On bind it disables the buffering spinner and waits until sticker and boxed text overlay
 * assets are loaded. It then builds the effect timing map and the slow-motion and text-overlay
 * range sets, seeks to the trim start and starts playback. Last, it installs position- and
 * state-driven subscriptions that read those structures. The relays for playing, ended and
 * trim-end-reached, plus the per-cycle preview record, are shared between these subscriptions and
 * the play, restart and scrub actions.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview;

import com.elritec.base.di.Injections;
import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.hudroid.common.rx.SchedulerProvider;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.RxRelays;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarViewModel;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerOverlayViewModel;
import com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay.TextOverlayViewModel;
import com.elritec.hudroid.highlighteditor.controllers.ComponentBoundsCalculator;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.OverlayType;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoSizeChanged;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import com.google.common.base.Predicate;

import com.google.common.collect.Maps;
import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class EffectPreviewComponentPresenter extends ComponentViewPresenter<EffectPreviewComponentViewContract> {
    /**
     * Used both as the period requested from the player's position stream and as the sample window
     * that thins that stream.
     */
    protected static final int VIDEO_PULSE_SAMPLE_PERIOD_MS = 100;
    /**
     * Half-width of the window around a single-frame effect's position in which that effect counts
     * as reached.
     */
    private static final int NEAR_EFFECT_MARGIN_MILLIS = 100;

    private final HighlightEditorViewModelRepository mViewModelRepository;
    private final HighlightEditorConfig mConfig;
    /**
     * Filled by mapOutEffectTimings from single-frame bottom bar values: each effect maps to the
     * frame position the preview pauses on.
     */
    private final Map<Effect, Long> mSingleFrameEffectTimings = Maps.newHashMap();
    /**
     * Holds true for an effect after its preview fired and while playback stays inside its window,
     * so each pass over the frame fires once; cleared on restart, scrub and unbind.
     */
    private final Map<Effect, Boolean> mEffectPreviewPlayedInCurrentCycleRecord = Maps.newHashMap();
    private final boolean mSupportUserInteraction;
    /**
     * Set true by the clip bounds subscription and false by restartClip and user scrubbing; the
     * play button reads it to decide whether to rewind first.
     */
    private final BehaviorRelay<Boolean> mReachedTrimEnd = BehaviorRelay.create(false);
    private final BehaviorRelay<Boolean> mHasVideoEnded = BehaviorRelay.create(false);
    /**
     * Gates all the position-driven subscriptions, so they react only while the player reports
     * playing.
     */
    private final BehaviorRelay<Boolean> mIsVideoPlaying = BehaviorRelay.create(false);
    private final boolean mVideosPreClipped;
    /**
     * Starts empty, so every lookup is false until mapOutEffectTimings replaces it after assets
     * load.
     */
    private RangeSet mSlowPlaybackRangeSet = TreeRangeSet.create();
    private RangeSet mShowBoxedBasicTextOverlayRangeSet = TreeRangeSet.create();
    private SchedulerProvider mSchedulerProvider = Injections.get(SchedulerProvider.class);

    public EffectPreviewComponentPresenter(EffectPreviewComponentViewContract view,
            HighlightEditorState state) {
        // Defaults to an interactive preview whose clip trim bounds are watched.
        this(view, state, true, false);
    }

    /**
     * @param previewEditorState the editor state to preview.
     * @param supportUserInteraction if true, the preview can be played and paused via its
     * play button, and user scrubbing cancels running previews.
     * @param videosPreClipped if true, the clip trim bounds are not watched.
     */
    public EffectPreviewComponentPresenter(EffectPreviewComponentViewContract view,
            HighlightEditorState previewEditorState, boolean supportUserInteraction,
            boolean videosPreClipped) {
        super(view, previewEditorState);

        mViewModelRepository = previewEditorState.getViewModelRepository();
        mConfig = previewEditorState.getConfig();
        mSupportUserInteraction = supportUserInteraction;
        mVideosPreClipped = videosPreClipped;
    }

    @Override
    public void onBind(VideoPlayerActionController controller) {
        // Pushes false through the repository's update action before anything loads.
        mViewModelRepository.getBufferingSpinnerAllowedRepo().update().call(false);

        BaseValueRepository textOverlayRepos = mViewModelRepository
                .getOverlayEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY);

        List<Sticker> stickerEffects = getStickerEffects();

        // The setup below runs on the UI scheduler when the zipped loaders emit; the combined
        // ready value itself is not inspected.
        mSubscriptions.add(
                eagerlyLoadAssets(stickerEffects, textOverlayRepos)
                        .observeOn(mSchedulerProvider.ui())
                        .subscribe(ready -> {
                            // Must run before the subscriptions below, since they read the timing
                            // map and range sets it builds.
                            mapOutEffectTimings();

                            // Seek to start trim position first!
                            restartClip(controller).call(null);

                            // Once the assets are loaded, start playback.
                            controller.playVideo().call(null);

                            if (mSupportUserInteraction) {
                                mSubscriptions.add(
                                        maintainPlayPauseStateSubscription(controller, mView));
                                mSubscriptions.add(onPlayPauseBtnClickedSubscription(controller, mView));
                                mSubscriptions.add(clearEffectPreviewsOnUserScrubSubscription(mView));
                            }

                            // Pre-clipped videos need no clip bounds check.
                            if (!mVideosPreClipped) {
                                mSubscriptions.add(onClipBoundsReachedSubscription(controller));
                            }

                            // Keeps mIsVideoPlaying current; the filters in the speed, text
                            // overlay and single-frame subscriptions depend on it.
                            mSubscriptions.add(VideoPlayerStateUtil
                                    .isVideoPlayingSubscription(controller, mIsVideoPlaying));

                            // Keeps mHasVideoEnded current for shouldRestartClip.
                            mSubscriptions.add(hasVideoEndedSubscription(controller, mHasVideoEnded));

                            mSubscriptions.add(
                                    setPreviewOverlayAspectRationSubscription(controller, mView));

                            mSubscriptions.add(
                                    showSingleFrameEffectPreviewWhenYouReachItSubscription(controller,
                                            mView));
                            mSubscriptions.add(changePlaybackSpeedSubscription(controller));
                            mSubscriptions.add(showHideBoxedBasicTextOverlaySubscription(controller,
                                    mView));
                        }));
    }

    private void mapOutEffectTimings() {
        // Cleared first so effects removed since the last bind leave no stale timings.
        mSingleFrameEffectTimings.clear();
        for (Effect effect : mViewModelRepository.getConfiguredEffects()) {
            BaseValueRepository<?> bottomBarEffectConfigurationRepo = mViewModelRepository
                    .getBottomBarEffectConfigurationRepo(effect);
            // Effects with no bottom bar value yet are skipped, and among the rest only
            // SINGLE_FRAME bars contribute a timing.
            if (bottomBarEffectConfigurationRepo.hasValue()) {
                switch (effect.meta.getBottomBarType()) {
                    case SINGLE_FRAME:
                        mSingleFrameEffectTimings.put(effect,
                                ((SingleFrameBarViewModel) bottomBarEffectConfigurationRepo.getValue()).currentFrame);
                        break;
                    default:
                        break;
                }
            }
        }

        // The raw Predicate's apply(Object) casts and forwards to the typed overload, which keeps
        // only slow motion trim ranges.
        mSlowPlaybackRangeSet = new ComponentBoundsCalculator(mConfig, mViewModelRepository)
                .getRangeSetForTrimEffects(new Predicate() {
                    @Override
                    public boolean apply(Object o) {
                        return apply((Effect) o);
                    }

                    public boolean apply(Effect effect) {
                        return Effect.SLOW_MOTION.equals(effect);
                    }
                });
        // Same pattern as above, keeping only the boxed basic text overlay's trim ranges.
        mShowBoxedBasicTextOverlayRangeSet = new ComponentBoundsCalculator(mConfig, mViewModelRepository)
                .getRangeSetForTrimEffects(new Predicate() {
                    @Override
                    public boolean apply(Object o) {
                        return apply((Effect) o);
                    }

                    public boolean apply(Effect effect) {
                        return Effect.BOXED_BASIC_TEXT_OVERLAY.equals(effect);
                    }
                });
    }

    /**
     * The latest position is sampled every 100 ms, mapped to a rate, and only changes reach the
     * player. Example with slow motion over [1000, 2000]: samples 900, 1000, 1100 map to 1.0, 0.4,
     * 0.4, so the rate is set to 1.0 and then 0.4 once.
     */
    private Subscription changePlaybackSpeedSubscription(VideoPlayerActionController controller) {
        return controller.getVideoPositionObs(VIDEO_PULSE_SAMPLE_PERIOD_MS)
                .sample(VIDEO_PULSE_SAMPLE_PERIOD_MS, TimeUnit.MILLISECONDS,
                        mSchedulerProvider.computation())
                .filter(RxRelays.isTrue(mIsVideoPlaying))
                .map(getPlaybackRate())
                .distinctUntilChanged()
                .doOnTerminate(VideoPlayerStateUtil
                        .restoreNormalPlaybackRate(controller, mConfig.getFeatureSet(),
                                mConfig.getOptions()))
                .subscribe(
                        VideoPlayerStateUtil
                                .setPlaybackRate(controller, mConfig.getFeatureSet(),
                                        mConfig.getOptions()));
    }

    private Func1 getPlaybackRate() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((Long) o);
            }

            public Float call(Long position) {
                // Inside a slow motion range playback runs at 0.4 of normal speed; everywhere else
                // at normal speed.
                return mSlowPlaybackRangeSet.contains(position) ? 0.4f : 1.0f;
            }
        };
    }

    /**
     * Uses the same sampling and play gate as the speed subscription, then switches to the main
     * thread before showing the overlay on true and hiding it on false; distinctUntilChanged keeps
     * repeated samples from toggling the view.
     */
    private Subscription showHideBoxedBasicTextOverlaySubscription(
            VideoPlayerActionController controller, EffectPreviewComponentViewContract view) {
        return controller.getVideoPositionObs(VIDEO_PULSE_SAMPLE_PERIOD_MS)
                .sample(VIDEO_PULSE_SAMPLE_PERIOD_MS, TimeUnit.MILLISECONDS,
                        mSchedulerProvider.computation())
                .filter(RxRelays.isTrue(mIsVideoPlaying))
                .map(showBoxedBasicTextOverlay())
                .distinctUntilChanged()
                .observeOn(controller.provideMainThreadScheduler())
                .subscribe(RxActions.conditionalAction(RxFilters.identity(),
                        view.showBoxedBasicTextOverlay(), view.hideBoxedBasicTextOverlay()));
    }

    private Func1 showBoxedBasicTextOverlay() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((Long) o);
            }

            public Boolean call(Long position) {
                return mShowBoxedBasicTextOverlayRangeSet.contains(position);
            }
        };
    }

    /**
     * For every single-frame effect reached in playback, the view is disabled, playback paused and
     * the player seeked to the effect's exact frame. The effect's preview observable follows; each
     * item it emits resumes playback and re-enables the view.
     */
    private Subscription showSingleFrameEffectPreviewWhenYouReachItSubscription(
            VideoPlayerActionController controller, EffectPreviewComponentViewContract view) {
        // Unlike the sampled subscriptions, this reads every position on the main thread, so short
        // windows are not skipped.
        return controller.getVideoPositionObs(VIDEO_PULSE_SAMPLE_PERIOD_MS)
                .observeOn(controller.provideMainThreadScheduler())
                .filter(RxRelays.isTrue(mIsVideoPlaying))
                .flatMap(foreachEffectTimingEntryInPosition())
                .doOnNext(view.setViewDisabled())
                .doOnNext(controller.pauseVideo())
                .doOnNext(seekToEffectFrame(controller))
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return call((Map.Entry) o);
                    }

                    // Only SPOT_SHADOW has a preview. Other effects, and a spot shadow whose
                    // overlay repository holds null, return Observable.empty() instead of a preview
                    // observable.
                    public Observable call(Map.Entry<Effect, Long> effectTiming) {
                        Effect effect = effectTiming.getKey();
                        switch (effect) {
                            case SPOT_SHADOW:
                                BaseValueRepository<?> effectConfig =
                                        mViewModelRepository
                                                .getOverlayEffectConfigurationRepo(effect);
                                StickerOverlayViewModel stickerOverlay =
                                        (StickerOverlayViewModel) effectConfig.getValue();
                                return stickerOverlay == null ?
                                        Observable.empty() : view.previewSpotShadow(stickerOverlay);
                            default:
                                return Observable.empty();
                        }
                    }
                })
                .subscribe(com.pacoworks.rxactions.RxActions.act(controller.playVideo(), view.setViewEnabled()));
    }

    /**
     * Ignores its input and yields the trim left handle, or 0 when no clip trim has been set.
     */
    private <T> Func1 getLeftClipTrimFrame() {
        return new Func1<T, Long>() {
            @Override
            public Long call(T aVoid) {
                BaseValueRepository<TrimBarViewModel> clipTrimViewModelRepo =
                        mViewModelRepository.getClipTrimViewModelRepo();

                if (clipTrimViewModelRepo.hasValue()) {
                    return clipTrimViewModelRepo.getValue().leftHandleValue;
                } else {
                    return 0L;
                }
            }
        };
    }

    /**
     * Turns one position into the timing entries that should fire now; the filter updates
     * mEffectPreviewPlayedInCurrentCycleRecord as a side effect.
     */
    private Func1 foreachEffectTimingEntryInPosition() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((Long) o);
            }

            public Observable call(final Long position) {
                return Observable.from(mSingleFrameEffectTimings.entrySet())
                        .filter(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return call((Map.Entry) o);
                            }

                            public Boolean call(Map.Entry<Effect, Long> effectTiming) {
                                Effect effect = effectTiming.getKey();
                                Long effectTiming1 = effectTiming.getValue();

                                // Inside the window the entry passes only if no true record
                                // exists, and the record is then set true so later positions in
                                // the same window are dropped.
                                if (isNearEffectTiming(position, effectTiming1)) {
                                    boolean hasRecord = mEffectPreviewPlayedInCurrentCycleRecord
                                            .containsKey(effect);
                                    if (!hasRecord || !mEffectPreviewPlayedInCurrentCycleRecord
                                            .get(effect)) {
                                        mEffectPreviewPlayedInCurrentCycleRecord.put(effect, true);
                                        return true;
                                    }

                                } else {
                                    // Leaving the window re-arms the effect, so the next pass over
                                    // its frame fires again.
                                    mEffectPreviewPlayedInCurrentCycleRecord.put(effect, false);
                                }
                                return false;
                            }
                        });
            }
        };
    }

    /**
     * The window is closed at both ends. Example: an effect at 5000 matches positions 4900 through
     * 5100 inclusive.
     */
    private boolean isNearEffectTiming(long position, long effectTiming) {
        return Range
                .closed(effectTiming - NEAR_EFFECT_MARGIN_MILLIS,
                        effectTiming + NEAR_EFFECT_MARGIN_MILLIS)
                .contains(position);
    }

    private Subscription setPreviewOverlayAspectRationSubscription(
            VideoPlayerActionController controller, EffectPreviewComponentViewContract view) {
        return controller.getVideoSizeChangedObs()
                .observeOn(controller.provideMainThreadScheduler())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return call((VideoSizeChanged) o);
                    }

                    // A zero height gives 1.0. Any other size gives the video's real width to
                    // height ratio, as the player frames the video.
                    public Float call(VideoSizeChanged size) {
                        return size.height == 0 ? 1.0f : (size.width * size.pixelWidthAspectRatio) / size.height;
                    }
                })
                .subscribe(view.setViewAspectRatio());
    }

    /**
     * Zip pairs the first emission of each loader and yields true only when both report true.
     */
    private Observable eagerlyLoadAssets(
            List<Sticker> stickerEffects, BaseValueRepository<TextOverlayViewModel> textOverlayRepos) {
        return Observable.zip(
                ((EffectPreviewComponentViewContract) mView).eagerlyLoadStickerAssets(
                        stickerEffects),
                eagerlyLoadTextOverlay(textOverlayRepos), new Func2() {
                    @Override
                    public Object call(Object o, Object o2) {
                        return call((Boolean) o, (Boolean) o2);
                    }

                    public Boolean call(Boolean stickersReady, Boolean textOverlayReady) {
                        return stickersReady && textOverlayReady;
                    }
                });
    }

    private Observable eagerlyLoadTextOverlay(
            BaseValueRepository<TextOverlayViewModel> textOverlayRepos) {
        // With no text overlay configured, the text side reports ready at once so zip is not held
        // back.
        if (textOverlayRepos.hasValue()) {
            // Each theme emission is paired with the current overlay model and handed to the
            // view's loader, which maps the pair to a ready flag.
            return mState.themeViewModelObservable()
                    .map(includeTextOverlayViewModel(textOverlayRepos))
                    .map(mView.eagerlyLoadBoxedBasicTextOverlay(mConfig.localAssetsDir));
        } else {
            return Observable.just(true);
        }
    }

    private Func1 includeTextOverlayViewModel(
            final BaseValueRepository<TextOverlayViewModel> textOverlayRepos) {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((ThemeViewModel) o);
            }

            public org.javatuples.Pair call(ThemeViewModel themeViewModel) {
                return org.javatuples.Pair.with(themeViewModel, textOverlayRepos.getValue());
            }
        };
    }

    /**
     * Collects the sticker of every configured STICKER-type overlay effect that has a value; the
     * list is empty when none do.
     */
    private List<Sticker> getStickerEffects() {
        List<Sticker> stickerEffects = new ArrayList<>();
        for (Effect effect : mViewModelRepository.getConfiguredEffects()) {
            if (OverlayType.STICKER == effect.meta.getOverlayType()) {
                BaseValueRepository<?> overlayEffectConfigurationRepo = mViewModelRepository
                        .getOverlayEffectConfigurationRepo(effect);
                if (overlayEffectConfigurationRepo.hasValue()) {
                    stickerEffects.add(
                            ((StickerOverlayViewModel) overlayEffectConfigurationRepo.getValue()).sticker);
                }
            }
        }
        return stickerEffects;
    }

    /**
     * When the position passes the trim end, or the video ends while not playing, the trim-end
     * relay is set true and then playback paused; rewinding is left to the next play click.
     */
    private Subscription onClipBoundsReachedSubscription(VideoPlayerActionController controller) {
        return controller.getVideoPositionObs(VIDEO_PULSE_SAMPLE_PERIOD_MS)
                .filter(shouldRestartClip())
                .subscribe(com.pacoworks.rxactions.RxActions.act(RxActions
                        .mapBefore(RxMappers.toValue(true), mReachedTrimEnd), controller.pauseVideo()));
    }

    private Func1 shouldRestartClip() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((Long) o);
            }

            public Boolean call(Long currentSeekMillis) {
                // While playing, the check is against the right trim handle. Example: with a right
                // handle of 8000, position 8050 returns true. When not playing, the result follows
                // the ended relay.
                boolean isPlaying = mIsVideoPlaying.hasValue() ? mIsVideoPlaying.getValue() : false;
                if (isPlaying) {
                    return currentSeekMillis >= mViewModelRepository.getClipTrimViewModelRepo()
                            .getValue().rightHandleValue;
                }
                return mHasVideoEnded.hasValue() ? mHasVideoEnded.getValue() : false;
            }
        };
    }

    /**
     * Clicks before the video has loaded are skipped. A true click rewinds via restartClip only
     * when the trim end was reached and then plays; a false click pauses.
     */
    private Subscription onPlayPauseBtnClickedSubscription(
            VideoPlayerActionController controller, EffectPreviewComponentViewContract view) {
        return view.getPlayPauseBtnClickUpdates()
                .skipUntil(VideoPlayerStateUtil.videoLoadedObs(controller))
                .observeOn(controller.provideMainThreadScheduler())
                .subscribe(RxActions
                        .conditionalAction(RxFilters.identity(),
                                com.pacoworks.rxactions.RxActions.act(
                                        RxActions.conditionalAction(reachedTrimEnd(), restartClip(controller)),
                                        controller.playVideo()),
                                controller.pauseVideo()));
    }

    private <T> Func1 reachedTrimEnd() {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T v) {
                return mReachedTrimEnd.hasValue() && mReachedTrimEnd.getValue();
            }
        };
    }

    /**
     * Seeks to the trim start, clears the trim-end flag and clears the cycle record, so every
     * single-frame preview can fire again on the next pass.
     */
    private <T> Action1 restartClip(VideoPlayerActionController controller) {
        return com.pacoworks.rxactions.RxActions.act(RxActions.mapBefore(getLeftClipTrimFrame(), controller.seekTo()),
                RxActions.mapBefore(RxMappers.toValue(false), mReachedTrimEnd), clearCycleRecord());
    }

    /**
     * A user seek cancels running previews and resets the trim and cycle state. It also re-enables
     * the view, which a single-frame preview may have disabled.
     */
    private Subscription clearEffectPreviewsOnUserScrubSubscription(
            EffectPreviewComponentViewContract view) {
        return mState.getUserSeekToObservable()
                .subscribe(com.pacoworks.rxactions.RxActions
                        .act(view.cancelAllPreviews(),
                                RxActions
                                        .mapBefore(RxMappers.toValue(false), mReachedTrimEnd),
                                clearCycleRecord(),
                                view.setViewEnabled()));
    }

    private <T> Action1 clearCycleRecord() {
        return new Action1<T>() {
            @Override
            public void call(T s) {
                mEffectPreviewPlayedInCurrentCycleRecord.clear();
            }
        };
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        super.onUnbind(controller);
        // Cleared after the superclass unbinds so a later bind starts with no effect marked as
        // played.
        mEffectPreviewPlayedInCurrentCycleRecord.clear();
    }

    /**
     * Mirrors each player state onto the play/pause button on the main thread.
     */
    private Subscription maintainPlayPauseStateSubscription(
            VideoPlayerActionController controller, EffectPreviewComponentViewContract view) {
        return controller.getPlaybackStateObs()
                .observeOn(controller.provideMainThreadScheduler())
                .subscribe(RxActions
                        .conditionalAction(VideoPlayerStateUtil.isVideoPlaying(), view.setPlaying(),
                                view.setPaused()));
    }

    /**
     * Maps every playback state to whether the video has ended and passes that flag to the
     * callback, here mHasVideoEnded.
     */
    private Subscription hasVideoEndedSubscription(VideoPlayerActionController controller,
            Action1 booleanCallback) {
        return controller.getPlaybackStateObs()
                .map(VideoPlayerStateUtil.isVideoEnded())
                .subscribe(booleanCallback);
    }

    /**
     * Extracts the frame position from a timing entry and passes it to the player's seek action.
     */
    private Action1 seekToEffectFrame(final VideoPlayerActionController controller) {
        return RxActions.mapBefore(new Func1() {
            @Override
            public Object call(Object o) {
                return call((Map.Entry<Effect, Long>) o);
            }

            public Long call(Map.Entry<Effect, Long> effectLongEntry) {
                return effectLongEntry.getValue();
            }
        }, controller.seekTo());
    }
}
