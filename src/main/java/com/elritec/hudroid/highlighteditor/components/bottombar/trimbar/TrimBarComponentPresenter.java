/*
 * Drives the trim bar for the active effect by wiring player streams and bar changes into Rx
 * subscriptions that are all created in onBind. When the first loaded video arrives, it sets the
 * bar's range, picks the handle positions, shows the bar, stores a view model if none exists yet,
 * then seeks to the left handle and plays. From then on the stored configuration view model is the
 * shared state. Drags pause playback and seek to the moved handle, a release restarts from the
 * left handle, and playback that reaches the right handle or ends is sent back to the left handle.
 * Most subscriptions do nothing until that view model has a value.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.trimbar;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxRelays;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.controllers.ComponentBoundsCalculator;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.Marker;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.highlighteditor.util.ClipPointsCalculator;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class TrimBarComponentPresenter extends ComponentViewPresenter<TrimBarComponentViewContract> {
    /**
     * Period of the sampling in videoPulseSubscription, which limits how often the right-handle
     * check runs; progress updates come before the sampling, so they are not slowed by it.
     */
    protected static final int VIDEO_PULSE_SAMPLE_PERIOD_MS = 100;

    private final HighlightEditorConfig mConfig;
    /**
     * Fed by the playing-state subscription in onBind and read by the pulse filter, so progress
     * only moves while the video plays.
     */
    private final BehaviorRelay mIsVideoPlaying = BehaviorRelay.create();
    private final BaseValueRepository<Boolean> mBufferingSpinnerAllowedRepo;
    private final BaseValueRepository<Boolean> mEditorEnabledRepo;
    private final BaseValueRepository<TrimBarViewModel> mEffectConfigurationViewModel;
    private final Effect mEffect;
    private final BaseValueRepository<TrimBarViewModel> mClipBoundsViewModel;
    private final ComponentBoundsCalculator mComponentBoundsCalculator;

    /**
     * The active effect is read once here, and the configuration repository is looked up for that
     * effect, so the effect must be chosen before this presenter is built.
     */
    public TrimBarComponentPresenter(TrimBarComponentViewContract view, HighlightEditorState highlightEditorState) {
        super(view, highlightEditorState);
        mConfig = highlightEditorState.getConfig();
        HighlightEditorViewModelRepository viewModelRepository = highlightEditorState.getViewModelRepository();

        mEditorEnabledRepo = viewModelRepository.getEditorEnabledRepo();
        mBufferingSpinnerAllowedRepo = viewModelRepository.getBufferingSpinnerAllowedRepo();
        mClipBoundsViewModel = viewModelRepository.getClipTrimViewModelRepo();
        mEffect = viewModelRepository.getActiveEffectRepo().getValue();
        mEffectConfigurationViewModel = (BaseValueRepository<TrimBarViewModel>) viewModelRepository.getBottomBarEffectConfigurationRepo(
                mEffect);

        mComponentBoundsCalculator = new ComponentBoundsCalculator(mConfig, viewModelRepository);

        view.setIconOnBar().call(mEffect);
        // The bar stays invisible until videoLoadedSubscription has set its range and handles.
        mView.hideTrimBar().call(null);
    }

    /**
     * Maps any item to true and writes it to the spinner repository.
     */
    private <T> Action1 allowBufferingSpinner() {
        return RxActions.mapBefore(new Func1<T, Boolean>() {
            @Override public Boolean call(T t1) {
                return true;
            }
        }, mBufferingSpinnerAllowedRepo.update());
    }

    private <T> Action1 disallowBufferingSpinner() {
        return RxActions.mapBefore(new Func1<T, Boolean>() {
            @Override public Boolean call(T t1) {
                return false;
            }
        }, mBufferingSpinnerAllowedRepo.update());
    }

    private Func2<VideoInfo, Long, org.javatuples.Pair<VideoInfo, Long>> zipInCurrentVideoPosition() {
        return new Func2<VideoInfo, Long, org.javatuples.Pair<VideoInfo, Long>>() {
            @Override public org.javatuples.Pair<VideoInfo, Long> call(VideoInfo videoInfo, Long position) {
                return org.javatuples.Pair.with(videoInfo, position);
            }
        };
    }

    /**
     * Seeks to the handle that moved: a left-handle drag to 4000 gives 4000, a right-handle drag
     * gives rightHandleValue. View models from the three-argument constructor count as left-handle
     * changes.
     */
    private Func1<TrimBarViewModel, Long> getProgressBasedOnHandleChanges() {
        return new Func1<TrimBarViewModel, Long>() {
            @Override public Long call(TrimBarViewModel trimBarViewModel) {
                return trimBarViewModel.leftHandleChanged ?
                        trimBarViewModel.leftHandleValue : trimBarViewModel.rightHandleValue;
            }
        };
    }

    /**
     * Guards on whether the effect's configuration view model has been stored yet; the item itself
     * is ignored.
     */
    private <T> Func1<T, Boolean> viewModelDoesNotExist() {
        return new Func1<T, Boolean>() {
            @Override public Boolean call(T t) {
                return !mEffectConfigurationViewModel.hasValue();
            }
        };
    }

    private <T> Func1<T, Boolean> viewModelExists() {
        return new Func1<T, Boolean>() {
            @Override public Boolean call(T t) {
                return mEffectConfigurationViewModel.hasValue();
            }
        };
    }

    private Func1<TrimBarViewModel, Boolean> isDraggingTrimBar() {
        return new Func1<TrimBarViewModel, Boolean>() {
            @Override public Boolean call(TrimBarViewModel trimBarViewModel) {
                return trimBarViewModel.isDragging;
            }
        };
    }

    /**
     * Reads the stored view model directly, so it must only run after a viewModelExists filter.
     */
    private <T> Func1<T, Boolean> isViewModelInDragState() {
        return new Func1<T, Boolean>() {
            @Override public Boolean call(T t) {
                return mEffectConfigurationViewModel.getValue().isDragging;
            }
        };
    }

    /**
     * For effects not tied to the clip bounds, handles come from the maximum clip size, the
     * highlighted position and the video's duration.
     */
    private Func1<VideoInfo, Marker> mapToClipLengthTrimHandleMarker() {
        return new Func1<VideoInfo, Marker>() {
            @Override public Marker call(VideoInfo videoInfo) {
                return ClipPointsCalculator.getStartAndEndPointsForTrimHandles
                        (
                                mConfig.maxClipSizeMillis,
                                mConfig.highlightedVideoPosition,
                                videoInfo.getVideoDuration()
                        );
            }
        };
    }

    private Func1<Long, Marker> mapToTrimHandleMarkerBasedOnClipBounds(final Effect effect,
                                                                    final BaseValueRepository<TrimBarViewModel> clipBoundsViewModel) {
        return new Func1<Long, Marker>() {
            @Override public Marker call(Long currentPosition) {
                // Starts from the clip's own handles. The start moves to the playhead only for
                // effects that start there, and a default duration of -1 leaves the end at the
                // clip's right handle.
                long clipMinValue = clipBoundsViewModel.getValue().leftHandleValue;
                long minValue = clipMinValue;
                long clipMaxValue = clipBoundsViewModel.getValue().rightHandleValue;
                long maxValue = clipMaxValue;
                if (effect.meta.startEffectAtPlayhead()) {
                    minValue = currentPosition;
                }
                if (effect.meta.getDefaultDurationMs() != -1L) {
                    maxValue = minValue + effect.meta.getDefaultDurationMs();
                }
                // An end past the clip's right handle is clamped, and the start is pulled back by
                // the overshoot, but not before the clip's left handle.
                // For example, with clip 2000–10000, playhead 9000 and duration 3000: end 12000
                // becomes 10000, the overshoot is 2000, and the start becomes
                // max(2000, 9000 - 2000) = 7000.
                long maxAmountOver = 0;
                if (maxValue > clipMaxValue) {
                    maxAmountOver = maxValue - clipMaxValue;
                    maxValue = clipMaxValue;
                }
                minValue = Math.max(clipMinValue, minValue - maxAmountOver);
                return new Marker(minValue, maxValue);
            }
        };
    }

    /**
     * Picks the handle positions in priority order: a view model already stored for this effect
     * wins, then effects restricted to the clip bounds use those bounds and the playhead, and all
     * other effects fall back to a window computed from the video info.
     */
    private Func1<org.javatuples.Pair<VideoInfo, Long>, Marker> mapToTrimHandleMarker
            (final BaseValueRepository<TrimBarViewModel> viewModelRepository,
             final BaseValueRepository<TrimBarViewModel> clipBoundsViewModel,
             final Effect effect) {
        return new Func1<org.javatuples.Pair<VideoInfo, Long>, Marker>() {
            @Override public Marker call(org.javatuples.Pair<VideoInfo, Long> videoInfoWithPosition) {
                if (viewModelRepository.hasValue()) {
                    return mapViewModelToMarker().call(viewModelRepository.getValue());
                }
                if (effect.meta.restrictEffectToClipTrimBounds()) {
                    Long currentVideoPosition = videoInfoWithPosition.getValue1();
                    return mapToTrimHandleMarkerBasedOnClipBounds(effect, clipBoundsViewModel).call(currentVideoPosition);
                }
                VideoInfo videoInfo = videoInfoWithPosition.getValue0();
                return mapToClipLengthTrimHandleMarker().call(videoInfo);
            }
        };
    }

    /**
     * Uses the three-argument constructor, so the result is not flagged as a user change and
     * counts as a non-dragging left-handle change.
     */
    private Func1<Marker, TrimBarViewModel> mapToViewModel() {
        return new Func1<Marker, TrimBarViewModel>() {
            @Override public TrimBarViewModel call(Marker marker) {
                return new TrimBarViewModel(marker.startPoint, marker.endPoint, false);
            }
        };
    }

    /**
     * Builds the marker from the stored configuration view model's handles rather than from the
     * argument.
     */
    private Func1<TrimBarViewModel, Marker> mapViewModelToMarker() {
        return new Func1<TrimBarViewModel, Marker>() {
            @Override public Marker call(TrimBarViewModel trimBarViewModel) {
                return new Marker(mEffectConfigurationViewModel.getValue().leftHandleValue, mEffectConfigurationViewModel.getValue().rightHandleValue);
            }
        };
    }

    /**
     * distinctUntilChanged followed by the true-filter pauses once per transition into dragging,
     * not once for each drag update.
     */
    private Subscription pauseOnDragStartSubscription
            (final VideoPlayerActionController videoPlayerActionController, TrimBarComponentViewContract view) {
        return view.getTrimBarChangeUpdates()
                .filter(viewModelExists())
                .map(isDraggingTrimBar())
                .distinctUntilChanged()
                .filter(RxFilters.<Boolean>identity())
                .subscribe(videoPlayerActionController.pauseVideo());
    }

    /**
     * When playback ends and no drag is in progress, the video loops back to the left handle and
     * plays.
     */
    private Subscription restartClipOnEndedPlaybackStateSubscription
            (VideoPlayerActionController videoPlayerActionController, TrimBarComponentViewContract view) {
        return videoPlayerActionController
                .getPlaybackStateObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .filter(VideoPlayerStateUtil.isVideoEnded())
                .filter(viewModelExists())
                .filter(com.pacoworks.rxfunctions.RxFunctions.not(isViewModelInDragState()))
                .subscribe(seekToStartAndPlay(videoPlayerActionController, view));
    }

    private Action1 seekBasedOnUpdatedModel(final VideoPlayerActionController videoPlayerActionController,
                                        final TrimBarComponentViewContract view) {
        return RxActions.mapBefore(getProgressBasedOnHandleChanges(),
                com.pacoworks.rxactions.RxActions.act(videoPlayerActionController.seekTo(),
                        view.updateProgress()));

    }

    /**
     * The seek target is read from the stored view model when the action runs, not when it is
     * built.
     */
    private <T> Action1 seekToStart(final VideoPlayerActionController videoPlayerActionController,
                                final TrimBarComponentViewContract view) {
        return RxActions.mapBefore(new Func1<T, Long>() {
            @Override public Long call(T unused) {
                return mEffectConfigurationViewModel.getValue().leftHandleValue;
            }
        }, com.pacoworks.rxactions.RxActions.act(videoPlayerActionController.seekTo(), view.updateProgress()));
    }

    private <T> Action1 seekToStartAndPlay
            (VideoPlayerActionController videoPlayerActionController,
             TrimBarComponentViewContract view) {
        return com.pacoworks.rxactions.RxActions.act(
                seekToStart(videoPlayerActionController, view),
                videoPlayerActionController.playVideo());
    }

    /**
     * Each bar change runs one branch and is then written to the configuration repository. While
     * dragging, the spinner is suppressed and the video seeks to the moved handle. On release, the
     * spinner is allowed again and playback restarts from the left handle.
     */
    private Subscription seekToSubscription(final VideoPlayerActionController videoPlayerActionController,
                                   final TrimBarComponentViewContract view) {
        Action1 onDrag = com.pacoworks.rxactions.RxActions.act(
                disallowBufferingSpinner(),
                seekBasedOnUpdatedModel(videoPlayerActionController, view)
        );
        Action1 onRelease = com.pacoworks.rxactions.RxActions.act(
                allowBufferingSpinner(),
                seekToStartAndPlay(videoPlayerActionController, view)
        );
        return view.getTrimBarChangeUpdates()
                .filter(viewModelExists())
                .subscribe(com.pacoworks.rxactions.RxActions.act(
                        RxActions.conditionalAction(isDraggingTrimBar(), onDrag, onRelease),
                        mEffectConfigurationViewModel.update()));
    }

    /**
     * For example, with a right handle at 10000, a sampled position of 10020 restarts the clip,
     * while 9980 does not.
     */
    private Func1<Long, Boolean> shouldRestartClip() {
        return new Func1<Long, Boolean>() {
            @Override public Boolean call(Long currentPosition) {
                long maxToCompare = mEffectConfigurationViewModel.getValue().rightHandleValue;
                return currentPosition >= maxToCompare;
            }
        };
    }

    /**
     * first() limits this to the first loaded video, so the setup runs once per bind.
     */
    private Subscription videoLoadedSubscription(VideoPlayerActionController videoPlayerActionController,
                                        TrimBarComponentViewContract view) {
        // The range markers are pushed to the view before the handles are computed, so the handles
        // land inside the new range.
        return videoPlayerActionController
                .getVideoInfoObs()
                .filter(VideoPlayerStateUtil.videoLoaded())
                .first()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .doOnNext(RxActions.mapBefore(mComponentBoundsCalculator.mapToClipRangeMarkers(), view.setRangeValues()))
                .zipWith(videoPlayerActionController
                        .getVideoPositionObs(100).first(), zipInCurrentVideoPosition())
                .map(mapToTrimHandleMarker(mEffectConfigurationViewModel, mClipBoundsViewModel, mEffect))
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .doOnNext(com.pacoworks.rxactions.RxActions.act(
                        view.setTrimHandles(),
                        view.setTrimHandles(),
                        view.showTrimBar()))
                .map(mapToViewModel())
                .doOnNext(RxActions.conditionalAction(
                        viewModelDoesNotExist(),
                        mEffectConfigurationViewModel.update()))
                .subscribe(seekToStartAndPlay(videoPlayerActionController, view));
    }

    private Subscription videoPulseSubscription(VideoPlayerActionController videoPlayerActionController,
                                       TrimBarComponentViewContract view) {
        // Negative positions are clamped to zero, so -5 becomes 0.
        return videoPlayerActionController
                .getVideoPositionObs(25L)
                .filter(viewModelExists())
                .filter(RxRelays.isTrue(mIsVideoPlaying))
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long input) {
                        if (input > 0) {
                            return input;
                        } else {
                            return 0l;
                        }
                    }
                })
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .doOnNext(view.updateProgress())
                .sample(VIDEO_PULSE_SAMPLE_PERIOD_MS, TimeUnit.MILLISECONDS, videoPlayerActionController.provideNewThreadScheduler())
                .filter(shouldRestartClip())
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .subscribe(seekToStartAndPlay(videoPlayerActionController, view));
    }

    /**
     * A true value enables the bar and a false value disables it.
     */
    private Subscription viewEnabledDisabledSubscription(TrimBarComponentViewContract view) {
        return mEditorEnabledRepo
                .updatesObservable()
                .subscribe(RxActions.conditionalAction(
                        RxFilters.<Boolean>identity(),
                        view.setViewEnabled(),
                        view.setViewDisabled()
                ));
    }

    @Override public void onBind(VideoPlayerActionController videoPlayerActionController) {
        // The playing-state subscription is added first so mIsVideoPlaying is being fed before the
        // pulse subscription filters on it.
        mSubscriptions.add(VideoPlayerStateUtil
                .isVideoPlayingSubscription(videoPlayerActionController, mIsVideoPlaying));
        mSubscriptions.add(viewEnabledDisabledSubscription(mView));
        mSubscriptions.add(videoLoadedSubscription(videoPlayerActionController, mView));
        mSubscriptions.add(videoPulseSubscription(videoPlayerActionController, mView));
        mSubscriptions.add(pauseOnDragStartSubscription(videoPlayerActionController, mView));
        mSubscriptions.add(seekToSubscription(videoPlayerActionController, mView));
        mSubscriptions.add(restartClipOnEndedPlaybackStateSubscription(videoPlayerActionController, mView));
    }
}
