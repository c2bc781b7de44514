/*
 * Decides which configured effects fall outside the clip's trim handles held in the view model
 * repository. Single-frame effects are tested by whether their current frame lies in the closed
 * clip range. Trim-bar effects are cut down to their overlap with the clip and count as trimmed
 * out when that overlap is shorter than a minimum duration. forEachEffectThatIsTrimmedOut also
 * writes the cut-down bounds back into each surviving trim-bar effect's repository, while
 * isEffectTrimmedOut and getRangeSetForTrimEffects only read. mapToClipRangeMarkers builds the
 * marker range for the active effect, either from the clip trim handles or from computed clip
 * points.
 */
package com.elritec.hudroid.highlighteditor.controllers;

import com.google.common.base.Predicate;
import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;
import com.google.common.collect.Sets;
import com.google.common.collect.TreeRangeSet;
import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarViewModel;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.RangeMarkers;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.model.BottomBarType;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.Marker;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.highlighteditor.util.ClipPointsCalculator;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * @desc: Handles calculations of effect bounds against the clip trim bounds.
 */
public class ComponentBoundsCalculator {

    /**
     * Supplies the default minimum and maximum clip sizes, the clip margin and the highlighted
     * position used when no effect-specific value applies.
     */
    private final HighlightEditorConfig mConfig;
    /**
     * Source of the clip trim, effect configurations and active effect, read afresh on each call
     * rather than cached here.
     */
    private final HighlightEditorViewModelRepository mViewModelRepository;

    public ComponentBoundsCalculator(HighlightEditorConfig config,
                              HighlightEditorViewModelRepository viewModelRepository) {
        mConfig = config;
        mViewModelRepository = viewModelRepository;
    }

    /**
     * Finds and updates any effects that are now trimmed out because of
     * a change in clip bounds
     */
    public Observable forEachEffectThatIsTrimmedOut() {
        // The clip bounds are read once, when the observable is built, so the filter uses that
        // snapshot; when it is null, every effect is filtered out.
        final TrimBarViewModel clipBoundsViewModel = mViewModelRepository.getClipTrimViewModelRepo().getValue();

        // Copying into a HashSet drops effects that are equal, so each one is checked and possibly
        // updated at most once, in hash-set order.
        return Observable.from(Sets.newHashSet(mViewModelRepository.getConfiguredEffects()))
                .filter(new Func1<Effect, Boolean>() {
                    @Override
                    public Boolean call(Effect effect) {
                        if (clipBoundsViewModel != null) {
                            BaseValueRepository<Object> bottomBarConfigViewModelRepo = mViewModelRepository
                                    .getBottomBarEffectConfigurationRepo(effect);

                            // An effect whose bottom bar has not been configured yet is never
                            // reported as trimmed out.
                            if (!bottomBarConfigViewModelRepo.hasValue()) {
                                return Boolean.FALSE;
                            }

                            // Bottom bar types other than SINGLE_FRAME and TRIM_BAR fall through
                            // to false.
                            switch (effect.meta.getBottomBarType()) {
                                case SINGLE_FRAME:
                                    return isSingleFrameEffectTrimmedOut(clipBoundsViewModel, bottomBarConfigViewModelRepo);

                                case TRIM_BAR:
                                    // Passing true makes a surviving trim-bar effect shrink to its
                                    // overlap with the clip as a side effect of filtering.
                                    return isTimeBasedEffectTrimmedOut(effect, clipBoundsViewModel, bottomBarConfigViewModelRepo, true);
                            }

                        }
                        return Boolean.FALSE;
                    }
                });
    }

    /**
     * Gives the same decision as the filter above but with update false, so the effect's stored
     * bounds stay as they are; a null clip view model or an unset repository gives false.
     */
    public boolean isEffectTrimmedOut(Effect effect, TrimBarViewModel clipBoundsViewModel,
                                       BaseValueRepository<Object> bottomBarConfigViewModelRepo) {
        if (clipBoundsViewModel != null && bottomBarConfigViewModelRepo.hasValue()) {
            switch (effect.meta.getBottomBarType()) {
                case SINGLE_FRAME:
                    return isSingleFrameEffectTrimmedOut(clipBoundsViewModel, bottomBarConfigViewModelRepo);
                case TRIM_BAR:
                    return isTimeBasedEffectTrimmedOut(effect, clipBoundsViewModel, bottomBarConfigViewModelRepo, false);
            }
        }

        return false;
    }

    /**
     * Collects the ranges of the trim bar effects accepted by the predicate that are not trimmed out.
     * @return the set of ranges of those effects.
     */
    public RangeSet getRangeSetForTrimEffects(Predicate<Effect> predicate) {
        // TreeRangeSet merges connected ranges, so effects at [1000, 3000] and [2000, 5000] end up
        // as the single range [1000, 5000].
        RangeSet trimBarRangeSet = TreeRangeSet.create();
        TrimBarViewModel clipTrimViewModel = mViewModelRepository.getClipTrimViewModelRepo().getValue();

        for (Map.Entry<Effect, BaseValueRepository<Object>> entry : mViewModelRepository.getConfigurationForEffects()) {
            Effect effect = entry.getKey();
            if (BottomBarType.TRIM_BAR.equals(effect.meta.getBottomBarType()) &&
                    predicate.apply(effect)) {
                BaseValueRepository<Object> bottomBarConfigRepo = entry.getValue();

                if (bottomBarConfigRepo.hasValue()) {
                    TrimBarViewModel bottomBarConfiguredViewModel = (TrimBarViewModel) bottomBarConfigRepo.getValue();
                    // With no clip trim set yet, every accepted trim-bar effect that has a value
                    // is included; otherwise only effects whose overlap with the clip meets the
                    // minimum duration are included.
                    if (clipTrimViewModel == null
                            || !isTimeBasedEffectTrimmedOut(effect, clipTrimViewModel, bottomBarConfigRepo, false)) {
                        // The effect's own handle values are added, not its overlap with the clip,
                        // because the check above runs with update false; Range.closed throws
                        // IllegalArgumentException if the left handle exceeds the right.
                        trimBarRangeSet.add(Range.closed(bottomBarConfiguredViewModel.leftHandleValue, bottomBarConfiguredViewModel.rightHandleValue));
                    }
                }
            }
        }

        return trimBarRangeSet;
    }

    /**
     * Maps the video info to the range markers of the active effect, restricted to the clip trim bounds when required.
     */
    public Func1<VideoInfo, RangeMarkers> mapToClipRangeMarkers() {
        return new Func1<VideoInfo, RangeMarkers>() {
            @Override
            public RangeMarkers call(VideoInfo input) {

                Effect activeEffect = mViewModelRepository.getActiveEffectRepo().getValue();
                long startPoint;
                long endPoint;
                // The maximum always comes from the config; only the minimum can be replaced by
                // the effect's own value below.
                long minDurationMs = mConfig.minClipSizeMillis;
                long maxDurationMs = mConfig.maxClipSizeMillis;

                TrimBarViewModel clipTrimViewModel = mViewModelRepository.getClipTrimViewModelRepo().getValue();
                // With no clip trim yet, the condition short-circuits before the active effect is
                // read, and the points are computed from the margin, the highlighted position and
                // the video duration.
                if (clipTrimViewModel == null || !activeEffect.meta.restrictEffectToClipTrimBounds()) {
                    Marker startAndEndPointsForClip = ClipPointsCalculator.getStartAndEndPointsForClip(
                            mConfig.clipMarginMillis,
                            mConfig.highlightedVideoPosition,
                            input.getVideoDuration());
                    startPoint = startAndEndPointsForClip.startPoint;
                    endPoint = startAndEndPointsForClip.endPoint;
                } else {
                    startPoint = clipTrimViewModel.leftHandleValue;
                    endPoint = clipTrimViewModel.rightHandleValue;

                    // -1 marks an effect without its own minimum, in which case the config's
                    // minimum clip size is kept.
                    if (activeEffect.meta.getMinDurationMs() != -1L) {
                        minDurationMs = activeEffect.meta.getMinDurationMs();
                    }
                }
                return new RangeMarkers(startPoint, endPoint, minDurationMs, maxDurationMs);
            }
        };
    }

    /**
     * The range is closed, so a frame on either handle counts as inside: with a clip of [2000,
     * 8000], a frame at 8000 is kept and a frame at 8001 is trimmed out.
     */
    private boolean isSingleFrameEffectTrimmedOut(TrimBarViewModel clipViewModel,
                                                  BaseValueRepository<Object> bottomBarConfigViewModelRepo) {
        SingleFrameBarViewModel effectValue = (SingleFrameBarViewModel) bottomBarConfigViewModelRepo.getValue();

        return !Range.closed(clipViewModel.leftHandleValue, clipViewModel.rightHandleValue)
                .contains(effectValue.currentFrame);
    }

    /**
     * @param update           updates the effect
     */
    private boolean isTimeBasedEffectTrimmedOut(Effect effect,
                                                TrimBarViewModel clipViewModel,
                                                BaseValueRepository<Object> efctTrimBarViewModelRepo,
                                                boolean update) {
        TrimBarViewModel effectModel = (TrimBarViewModel) efctTrimBarViewModelRepo.getValue();

        // The overlap takes the smaller right handle and the larger left handle: an effect at
        // [1000, 6000] with a clip at [3000, 10000] gives [3000, 6000], a length of 3000.
        long rightValue = Math.min(effectModel.rightHandleValue, clipViewModel.rightHandleValue);
        long leftValue = Math.max(effectModel.leftHandleValue, clipViewModel.leftHandleValue);
        long minDuration = effect.meta.getMinDurationMs() != -1L ?
                effect.meta.getMinDurationMs() : mConfig.minClipSizeMillis;

        // Continuing the example, a minimum of 2000 keeps the effect and a minimum of 4000 trims
        // it out; with no overlap, such as effect [0, 1000] against clip [2000, 5000], the
        // difference is -1000, below any non-negative minimum.
        if (rightValue - leftValue < minDuration) {
            return true;
        }
        // Not all scenarios should update, filter warrants an update once they are being adjusted and populated
        // the other scenarios we are just worried about any effect creation validation or exclusion due to bound changes.
        if (update) {
            // The replacement holds the overlap computed above, so a partly trimmed effect is
            // pulled inside the clip; an effect that is trimmed out returned earlier and keeps its
            // old bounds.
            efctTrimBarViewModelRepo.update().call(new TrimBarViewModel(leftValue, rightValue, false));
        }

        return false;
    }
}
