package com.elritec.hudroid.highlighteditor.components.bottombar;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.RxRelays;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarViewModel;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.controllers.ComponentBoundsCalculator;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.BottomBarType;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorCurrentState;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import org.javatuples.Quintet;
import org.javatuples.Triplet;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;

import static com.pacoworks.rxactions.RxActions.act;

/**
 * Presenter for the bottom bar base component.
 *
 */
public class BottomBarBaseComponentPresenter extends ComponentViewPresenter<BottomBarBaseComponentViewContract> {

    /* Repositories holding state */
    private final HighlightEditorViewModelRepository mViewModelRepository;
    private final BaseValueRepository<Effect> mActiveEffectRepo;

    /* Bus or states used in the presenter. */
    private final ComponentBoundsCalculator mComponentBoundsCalculator;
    /**
     * Starts false; set true when a scrub begins while playing, and reset after the finish-scrub
     * restart and on unbind.
     */
    private final BehaviorRelay mVideoWasPlayingBeforeScrub = BehaviorRelay.create(Boolean.FALSE);
    /**
     * Created with no initial value; fed by the playing subscription added in onBind.
     */
    private final BehaviorRelay mIsVideoPlaying = BehaviorRelay.create();

    public BottomBarBaseComponentPresenter(BottomBarBaseComponentViewContract view,
                                           HighlightEditorState editorState) {
        super(view, editorState);
        // Initialize repositories and controllers, which all have the same lifetime
        // as the view presenter.
        mViewModelRepository = editorState.getViewModelRepository();
        // Fetched once and held in final fields, so they outlive the clearing of mState in
        // onUnbind.
        mActiveEffectRepo = mViewModelRepository.getActiveEffectRepo();
        mComponentBoundsCalculator = new ComponentBoundsCalculator(editorState.getConfig(), mViewModelRepository);
    }

    @Override
    public void onBind(VideoPlayerActionController controller) {
        // Configure initial timeline subscriptions
        mSubscriptions.add(VideoPlayerStateUtil.isVideoPlayingSubscription(controller, mIsVideoPlaying));
        // Every subscription goes into mSubscriptions, so the base onUnbind releases all of them
        // together.
        mSubscriptions.add(onEffectChangeZoomUnZoomSubscription(controller, mView));
        mSubscriptions.add(onEffectChangeShowHideNeedle(mView));
        mSubscriptions.add(updateProgressSubscription(controller, mView));
        mSubscriptions.add(onSeekBarChangedSubscription(controller, mView));
        mSubscriptions.add(onEffectChangeAllowDisallowUserInteraction(mView));
        mSubscriptions.add(onUserFinishedScrubbingSubscription(controller, mView));
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        super.onUnbind(controller);
        // Set video was playing before scrub to false.
        mVideoWasPlayingBeforeScrub.call(false);
    }

    /**
     * When we finish scrubbing, restart the video if needed.
     */
    private Subscription onUserFinishedScrubbingSubscription(final VideoPlayerActionController controller, BottomBarBaseComponentViewContract view) {
        // The flag is cleared together with the restart, so a later scrub started while paused
        // does not resume playback.
        return view.getUserFinishedScrubbingUpdates()
                .filter(wasVideoPlayingBeforeScrub())
                .subscribe(act(controller.playVideo(), setVideoWasPlayingBeforeScrubFalse()));
    }

    /**
     * Manages whether or not the user can interact with the component.
     *
     * Interaction is only allowed while the active effect has no bottom bar and the editor is
     * active.
     */
    private Subscription onEffectChangeAllowDisallowUserInteraction(BottomBarBaseComponentViewContract view) {
        return mActiveEffectRepo.updatesObservable()
            .subscribe(RxActions.conditionalAction(new Func1<Effect, Boolean>() {
                @Override
                public Boolean call(Effect effect) {
                    // Editor state is read only when the active effect changes; a change in editor
                    // state alone does not update interaction.
                    return effect.meta.getBottomBarType().equals(BottomBarType.NONE) &&
                           (mViewModelRepository.getEditorCurrentStateRepo().getValue() == HighlightEditorCurrentState.ACTIVE);
                }
            }, view.setAllowUserInteraction(), view.setDisallowUserInteraction()));
    }

    /**
     * Determines whether to show or hide the progress needle (scrubber) based purely on the type
     * of effect that is about to become active.
     */
    private Subscription onEffectChangeShowHideNeedle(BottomBarBaseComponentViewContract componentView) {
        return mActiveEffectRepo.updatesObservable()
            .subscribe(RxActions.conditionalAction(
                    showProgressNeedle(),
                    componentView.showProgress(),
                    componentView.hideProgress()));
    }


    /**
     * Manages the timeline region as well as the effect placeholders when the active effect changes.
     *
     * Sets the timeline times from the clip range markers.
     * Removes the placeholders of effects that are no longer configured and those of trim bar type.
     * Adds the placeholders of all configured effects, based on type.
     */
    private Subscription onEffectChangeZoomUnZoomSubscription(final VideoPlayerActionController controller, BottomBarBaseComponentViewContract componentView) {
        // Stale and trim bar placeholders are removed before the re-add step, so each effect
        // change rebuilds trim bar placeholders instead of stacking duplicates. Single frame
        // placeholders are only removed once no longer configured.
        return mActiveEffectRepo.updatesObservable()
                // Ignore the changes until the video is loaded.
                .flatMap(VideoPlayerStateUtil.videoLoaded(controller))
                .observeOn(controller.provideMainThreadScheduler())
                // Move the timeline region based on the active effect and the trim bar
                .doOnNext(RxActions.mapBefore(mComponentBoundsCalculator.mapToClipRangeMarkers(), componentView.setTimelineTimes()))
                // Remove all pending effect placeholders that were configured previously and might not be needed anymore.
                .doOnNext(RxActions.mapBefore(getConfiguredEffects(), componentView.removeEffectPlaceholdersNotFound()))
                // Remove the placeholders of trim bar type.
                .doOnNext(RxActions.mapBefore(
                        RxMappers.toValue(BottomBarType.TRIM_BAR),
                        componentView.removeEffectPlaceholdersForType()))
                // Add all pending effects, with the index/number of pending effects for that type
                .flatMap(foreachConfiguredEffect())
                .subscribe(setEffectPlaceholder(componentView));
    }

    /**
     * This callback encapsulates logic for deciding whether to show a pending trim or a pending effect
     * placeholder based on conditions such as whether or not the pending effect is trimmed out
     * (if it should be restricted to clip trim bounds) . If the pending effect is the same as the active effect,
     * but that effect is a single frame effect, hide the pending to show the current effect. Otherwise, use
     * the configured effect.
     */
    private Action1 setEffectPlaceholder(final BottomBarBaseComponentViewContract view) {
        return new Action1<Triplet>() {

            @Override
            public void call(Triplet effectMoveChange) {
                // Casts rely on the tuple built in toShowEffectsWithNumEffectsAndIndexForType.
                final Effect effect = (Effect) effectMoveChange.getValue0();
                final int index = (Integer) effectMoveChange.getValue1();
                final int numEffectsType = (Integer) effectMoveChange.getValue2();
                // Read from the repository at call time and dereferenced below, so it must be
                // non-null.
                final Effect activeEffect = mActiveEffectRepo.getValue();

                // Comes from the active effect's metadata, not from the placeholder's own effect.
                final boolean restrictToTrimBounds = activeEffect.meta.restrictEffectToClipTrimBounds();
                final TrimBarViewModel trimBarViewModel = (TrimBarViewModel) mViewModelRepository.getClipTrimViewModelRepo().getValue();
                final BaseValueRepository<Object> effectConfigRepo = mViewModelRepository.getBottomBarEffectConfigurationRepo(effect);

                // In either case the placeholder is removed and nothing is added for this effect.
                if ((activeEffect.equals(effect) &&
                     effect.meta.getBottomBarType().equals(BottomBarType.SINGLE_FRAME))
                        || (restrictToTrimBounds && mComponentBoundsCalculator.isEffectTrimmedOut(effect,
                        trimBarViewModel, effectConfigRepo))) {
                    // Send a message to un-configure the view representation
                    // of this pending effect.
                    view.removeEffectPlaceholder().call(effect);
                    return;
                }


                // Requirements for setting the placeholder for this effect are met,
                // call the appropriate handler based on the view type.
                switch (effect.meta.getBottomBarType()) {
                    case TRIM_BAR:
                        final TrimBarViewModel trimBarViewModelEffect = (TrimBarViewModel) effectConfigRepo.getValue();
                        // With no configuration nothing is added; trim bar placeholders were
                        // already cleared upstream, so none is shown.
                        if (trimBarViewModelEffect != null) {
                            // The last argument is true only when this placeholder belongs to an
                            // effect other than the active one.
                            final Quintet timePoint = Quintet
                                    .with(effect, trimBarViewModelEffect, index, numEffectsType, !activeEffect.equals(effect));
                            view.addTimeBasedEffectPlaceholder().call(timePoint);
                        }
                        break;
                    case SINGLE_FRAME:
                        final SingleFrameBarViewModel singleFrameBarViewModel = (SingleFrameBarViewModel) effectConfigRepo.getValue();
                        // With no configuration nothing is added; only trim bar placeholders are
                        // cleared by type upstream.
                        if (singleFrameBarViewModel != null) {
                            final org.javatuples.Pair itemChange = org.javatuples.Pair.with(effect, singleFrameBarViewModel);
                            view.addSingleFrameBasedEffectPlaceholder().call(itemChange);
                        }
                    // SINGLE_FRAME falls through to here; this case only breaks.
                    case NONE:
                    default:
                        break;
                }
            }
        };
    }

    // Returns a marker callback to set the videoWasPlayingBeforeScrub as false
    private <T> Action1 setVideoWasPlayingBeforeScrubFalse() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mVideoWasPlayingBeforeScrub.call(false);
            }
        };

    }

    // Returns a marker callback to set the videoWasPlayingBeforeScrub as true
    private <T> Action1 setVideoWasPlayingBeforeScrubTrue() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mVideoWasPlayingBeforeScrub.call(true);
            }
        };
    }

    /**
     * Subscription used to manage updating the progress while the video is playing OR the active
     * effect is PREVIEW.
     */
    private Subscription updateProgressSubscription(final VideoPlayerActionController controller, BottomBarBaseComponentViewContract componentView) {
        // Both conditions are read again at every emission; the position itself plays no part in
        // the check.
        return controller.getVideoPositionObs(25L)
        .filter(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long position) {
                return (Boolean) RxRelays.isTrue(mIsVideoPlaying).call(null) ||
                       Effect.PREVIEW.equals(mActiveEffectRepo.getValue());
            }
        })
        .observeOn(controller.provideMainThreadScheduler())
        .subscribe(componentView.setProgress());
    }

    private Func1<Void, Boolean> wasVideoPlayingBeforeScrub() {
        return new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                // Short-circuits, so the value is read and unboxed only when the first check
                // passes.
                return mVideoWasPlayingBeforeScrub.hasValue() &&
                        (Boolean) mVideoWasPlayingBeforeScrub.getValue();
            }
        };
    }

    /**
     * Listens to user scrubbing: pauses the video if it is playing, remembering that it was,
     * and seeks to the scrubbed position.
     */
    private Subscription onSeekBarChangedSubscription(final VideoPlayerActionController controller, BottomBarBaseComponentViewContract componentView) {
        // The flag is set true before pausing, so the playing relay turning false does not lose
        // that the video was playing. A scrub that starts while paused leaves the flag unchanged.
        return componentView.getOnUserScrubUpdates()
                .subscribe(
                        act(
                                RxActions.conditionalAction(
                                        RxRelays.isTrue(mIsVideoPlaying),
                                        act(setVideoWasPlayingBeforeScrubTrue(), controller.pauseVideo())),
                                mState.videoSeekToByUser(controller))
                );
    }

    /**
     * True if the effect should be shown by a projected needle on the timeline
     * False if the effect is accepted otherwise and should be shown by another means.
     */
    private Func1 showProgressNeedle() {
        return new Func1<Effect, Boolean>() {
            @Override
            public Boolean call(Effect effect) {
                // NONE and TRIM_BAR both show the needle; only SINGLE_FRAME hides it.
                return !effect.meta.getBottomBarType().equals(BottomBarType.SINGLE_FRAME);
            }
        };
    }

    /**
     * Returns a function mapping the configured effects to an observable of tuples, one for each effect
     * that should be shown on the timeline. Each tuple contains the effect, the number of such effects
     * of the same type, and its index among them.
     */
    private Func1 toShowEffectsWithNumEffectsAndIndexForType() {
        return new Func1<Set<Effect>, Observable<Triplet>>() {
            @Override
            public Observable<Triplet> call(Set<Effect> effects) {
                final List<Effect> effectsList = new ArrayList<>();
                final Map<BottomBarType, Integer> numPendingTypesMap = new HashMap();
                final Map<BottomBarType, Integer> pendingIndexMap = new HashMap<>();

                // Only effects shown on the timeline are listed and counted, with one count per
                // bottom bar type.
                for (Effect effect : effects) {
                    if (effect.meta.showEffectPlaceholderOnTimeline()) {
                        effectsList.add(effect);
                        Integer numberTypeFound = numPendingTypesMap.get(effect.meta.getBottomBarType());
                        if (numberTypeFound == null) {
                            numberTypeFound = 0;
                        }
                        numPendingTypesMap.put(effect.meta.getBottomBarType(), ++numberTypeFound);
                    }
                }

                // Ordinals are non-negative, so the subtraction cannot overflow. The highest
                // ordinal comes first and gets index 0 within its type.
                Collections.sort(effectsList, new Comparator<Effect>() {
                    @Override
                    public int compare(Effect first, Effect second) {
                        // Sort by descending ordinal.
                        return second.ordinal() - first.ordinal();
                    }
                });

                final List<Triplet> pendingEffectPositionChanges = new ArrayList<>();

                for (Effect effect : effectsList) {
                    final BottomBarType type = effect.meta.getBottomBarType();
                    // Track the index of this effect among the effects of the same type.
                    //noinspection ConstantConditions
                    final int numTypes = numPendingTypesMap.get(type);
                    // Example: three TRIM_BAR effects with ordinals 2, 5 and 7 come out as 7, 5, 2
                    // with indices 0, 1, 2, each with count 3.
                    Integer curIndex = pendingIndexMap.get(type);
                    if (curIndex == null) {
                        curIndex = 0;
                    } else {
                        curIndex++;
                    }
                    pendingIndexMap.put(type, curIndex);

                    // Argument order is effect, count for its type, then index.
                    final Triplet pendingEffectChange = Triplet.with(effect, numTypes, curIndex);
                    pendingEffectPositionChanges.add(pendingEffectChange);
                }
                // An empty or fully hidden set emits no tuples, so no placeholders are added.
                return Observable.from(pendingEffectPositionChanges);
            }
        };
    }

    private <T> Func1 getConfiguredEffects() {
        return new Func1<T, Set<Effect>>() {
            @Override
            public Set<Effect> call(T t) {
                // Ignores the incoming value and returns the repository's current set.
                return mViewModelRepository.getConfiguredEffects();
            }
        };
    }

    /**
     * Returns a function mapping to an observable of the configured effects that are shown on the timeline.
     */
    private <T> Func1 foreachConfiguredEffect() {
        return new Func1<T, Observable<Triplet>>() {
            @Override
            public Observable<Triplet> call(T t) {
                // Reads the configured set again, separately from the earlier removal step, so
                // each step sees the repository as it is at that moment.
                return Observable.just(mViewModelRepository.getConfiguredEffects())
                        .flatMap(toShowEffectsWithNumEffectsAndIndexForType());
            }
        };
    }
}
