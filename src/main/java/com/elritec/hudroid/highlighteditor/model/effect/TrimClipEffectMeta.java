/*
 * Describes the trim-clip effect for the highlight editor and ties it to the shared trim bar
 * state. The log builder and the config manager both reach that state through
 * HighlightEditorViewModelRepository.getClipTrimViewModelRepo, which is the bottom-bar repo for
 * Effect.TRIM_CLIP. Loading copies the saved left and right handle positions from a HighlightMeta
 * into that repo. Saving copies them back into a HighlightMeta.Builder, and logging reports them
 * as start and end times.
 */
package com.elritec.hudroid.highlighteditor.model.effect;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectEnabledChecker;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.controllers.onload.effect.EffectConfigManager;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectConfigLogBuilder;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLog;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.model.BottomBarType;
import com.elritec.hudroid.highlighteditor.model.HighlightMeta;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;

import rx.Observable;
import rx.Subscriber;

/**
 * EffectMeta for the trim clip effect
 */
public class TrimClipEffectMeta extends EffectMeta {

    /**
     * Held in a static field and shared by every instance because it keeps no state of its own;
     * the view model repository is passed in on each call.
     */
    private static final EffectLog effectLog = new EffectLog() {
        @Override
        public EffectLogDetail buildEffectLog(HighlightEditorViewModelRepository viewModelRepository) {
            // getValue on a repo that was never updated returns null from the relay, which the
            // check below handles by logging the effect with no times. The lookup itself also
            // registers TRIM_CLIP in the bottom-bar map.
            TrimBarViewModel trimBarViewModel = viewModelRepository.getClipTrimViewModelRepo().getValue();
            EffectConfigLogBuilder builder = EffectConfigLogBuilder.newEffectConfigLog(Effect.TRIM_CLIP);
            if (trimBarViewModel != null) {
                builder.withStartTime(trimBarViewModel.leftHandleValue)
                       .withEndTime(trimBarViewModel.rightHandleValue);
            }
            return builder.build();
        }
    };

    private static final EffectConfigManager effectConfigManager = new EffectConfigManager() {
        @Override
        public Observable loadExistingConfiguration(final HighlightMeta existingHighlightMeta, final HighlightEditorViewModelRepository viewModelRepository,
                                                    HighlightEditorState state) {
            // Emits a single null item and then completes, so subscribers only learn that loading
            // finished; the real result is the side effect on the trim repo.
            return Observable.create(new Observable.OnSubscribe<Subscriber>() {
                @Override
                public void call(Subscriber subscriber) {
                    subscriber.onStart();

                    long leftTrim = existingHighlightMeta.leftTrimHandlePosition;
                    long rightTrim = existingHighlightMeta.rightTrimHandlePosition;

                    // Check if trim has been set. If it is at the default setting, don't set the trimbar viewmodel.
                    if (leftTrim == 0 && rightTrim == 0) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }

                    // Reached when at least one handle is non-zero. For example, left 0 and right
                    // 5000 still builds a view model, while 0 and 0 leaves the repo untouched.
                    TrimBarViewModel trimBarViewModel = new TrimBarViewModel(leftTrim, rightTrim, false);
                    viewModelRepository.getClipTrimViewModelRepo().update().call(trimBarViewModel);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        }

        @Override
        public void saveCurrentConfiguration(HighlightMeta.Builder highlightMetaBuilder, HighlightEditorViewModelRepository viewModelRepository) {
            BaseValueRepository<TrimBarViewModel> trimRepo = viewModelRepository.getClipTrimViewModelRepo();
            // Without a value no trim details are written to the builder, so an editor where trim
            // was never touched saves no trim here.
            if (trimRepo.hasValue()) {
                TrimBarViewModel trimBarViewModel = trimRepo.getValue();
                highlightMetaBuilder.withTrimDetails(trimBarViewModel.leftHandleValue, trimBarViewModel.rightHandleValue);
            }
        }
    };

    public TrimClipEffectMeta() {
        super(R.id.btn_effects_bar_trim_clip, R.string.highlight_editor_effect_trim_clip, "Trim", R.drawable.ic_scissors);

        setEffectLog(effectLog);
        setEffectEnabledChecker(EffectEnabledChecker.EFFECT_ALWAYS_ENABLED);
        setEffectConfigManager(effectConfigManager);

        setBottomBarType(BottomBarType.TRIM_BAR);

        setCanDeleteOtherEffects(false);
        setRestrictEffectToClipTrimBounds(false);
        setStartEffectAtPlayhead(false);
        setShowEffectPlaceholderOnTimeline(false);
    }
}
