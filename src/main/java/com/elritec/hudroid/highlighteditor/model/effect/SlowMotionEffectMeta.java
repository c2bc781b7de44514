/*
 * Defines the slow-motion editor effect by passing four anonymous strategies to the EffectMeta
 * base through its setters in the constructor. On load, the config manager copies a stored
 * slow-motion start/stop pair into the effect's trim-bar repository. On save, it writes the
 * trim-bar handle values back into the highlight meta builder. The log builder and the V3 save
 * interactor read the same trim-bar repository, so one TrimBarViewModel per editor is the state
 * all four share. The effect counts as enabled only when the editor's API version is among those
 * registered, and only Version3 is registered.
 */
package com.elritec.hudroid.highlighteditor.model.effect;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.models.highlights.api.SlowMotionEffectDto;
import com.elritec.base.models.highlights.apiv3.requests.CreateV3HighlightRequest;
import com.elritec.base.models.video.views.SlowMotionStyle;
import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectEnabledChecker;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.controllers.onload.effect.EffectConfigManager;
import com.elritec.hudroid.highlighteditor.controllers.onsave.EffectSaveInteractor;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectConfigLogBuilder;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLog;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.model.BottomBarType;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.HighlightMeta;
import com.elritec.hudroid.highlighteditor.model.HudlVersion;
import com.elritec.hudroid.highlighteditor.model.SlowMotionMeta;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;

import rx.Observable;
import rx.Subscriber;

import com.google.common.collect.Sets;

public class SlowMotionEffectMeta extends EffectMeta {

    /*
     * Minimum required duration for slow motion effect
     */
    private static final long MIN_DURATION_MILLIS = 1000L;
    /**
     * The default equals the minimum, both one second, and the two are passed together to
     * setDurationMillis in the constructor.
     */
    private static final long DEFAULT_DURATION_MILLIS = 1000L;

    /**
     * Static and therefore shared by every instance; it keeps no state of its own and only reads
     * and writes through the repository passed to each call.
     */
    private static final EffectConfigManager effectConfigManager = new EffectConfigManager() {
        @Override
        public Observable loadExistingConfiguration(HighlightMeta existingConfig,
                                             HighlightEditorViewModelRepository viewModelRepository,
                                             HighlightEditorState state) {
            // Emits exactly one null item and then completes, whether or not a slow-motion config
            // was stored, so subscribers can treat the emission as a "loading finished" signal;
            // the state argument is not used.
            return Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {

                    subscriber.onStart();

                    // Without stored slow motion the trim-bar repository is left untouched rather
                    // than cleared.
                    if (existingConfig.slowMotion.isPresent()) {

                        SlowMotionMeta slowMotionMeta = existingConfig.slowMotion.get();

                        // Start and stop times become the left and right handle values, the same
                        // mapping that saveCurrentConfiguration and the logger read back.
                        viewModelRepository.getBottomBarEffectConfigurationRepo(Effect.SLOW_MOTION).update()
                                .call(new TrimBarViewModel(
                                        slowMotionMeta.startTimeMs, slowMotionMeta.stopTimeMs, false));
                    }

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        }

        @Override
        public void saveCurrentConfiguration(HighlightMeta.Builder highlightMetaBuilder,
                                             HighlightEditorViewModelRepository viewModelRepository) {

            BaseValueRepository<TrimBarViewModel> trimBarConfigurationRepo =
                    viewModelRepository.getBottomBarEffectConfigurationRepo(Effect.SLOW_MOTION);

            TrimBarViewModel trimBarViewModel;

            // If no trim-bar value was ever set, the builder receives no slow motion and no
            // default range is written.
            if (trimBarConfigurationRepo.hasValue()) {
                trimBarViewModel = trimBarConfigurationRepo.getValue();
                highlightMetaBuilder.withSlowMotion(trimBarViewModel.leftHandleValue,
                        trimBarViewModel.rightHandleValue);
            }
        }
    };

    private static final EffectLog effectLog = new EffectLog() {
        @Override
        public EffectLogDetail buildEffectLog(HighlightEditorViewModelRepository viewModelRepository) {

            Effect effect = Effect.SLOW_MOTION;
            // The cast relies on the slow-motion bottom-bar repository holding a TrimBarViewModel;
            // an unset value is handled by the null check below.
            TrimBarViewModel trimBarViewModel =
                    (TrimBarViewModel) viewModelRepository.getBottomBarEffectConfigurationRepo(effect).getValue();

            EffectConfigLogBuilder builder = EffectConfigLogBuilder.newEffectConfigLog(effect);

            if (trimBarViewModel != null) {

                //noinspection ConstantConditions
                long startTimeMs = trimBarViewModel.leftHandleValue;
                long stopTimeMs = trimBarViewModel.rightHandleValue;

                builder.withStartTime(startTimeMs)
                        .withEndTime(stopTimeMs)
                        .withSlowMotionDuration(stopTimeMs - startTimeMs);
            }

            return builder.build();
        }
    };

    private static final EffectSaveInteractor effectSaveInteractor = new EffectSaveInteractor() {
        @Override
        public void updateV3RequestWithEffect(CreateV3HighlightRequest request, HighlightEditorViewModelRepository viewModelRepo) {
            // Unlike saveCurrentConfiguration, there is no hasValue check here, so this expects
            // the trim bar to have been set before a V3 request is built.
            TrimBarViewModel trimBar = (TrimBarViewModel) viewModelRepo
                    .getBottomBarEffectConfigurationRepo(Effect.SLOW_MOTION)
                    .getValue();
            // The style is always INLINE; only the handle range varies between saved effects.
            request.addEffect(new SlowMotionEffectDto.Builder(trimBar.leftHandleValue, trimBar.rightHandleValue)
                    .style(SlowMotionStyle.INLINE)
                    .build());
        }
    };

    /**
     * An instance field rather than static because it calls the instance method
     * isEffectSupportedByApi; the privileges string and user are ignored, so availability depends
     * only on the API version.
     */
    private final EffectEnabledChecker effectEnabledChecker = new EffectEnabledChecker() {
        @Override
        public boolean isEffectEnabled(HighlightEditorConfig highlightEditorConfig,
                                       String userPrivileges,
                                       User user) {
            return isEffectSupportedByApi(highlightEditorConfig.hudlVersion);
        }
    };

    public SlowMotionEffectMeta() {
        super(R.id.btn_effects_bar_slow_mo,
                R.string.highlight_editor_effect_slow_motion,
                "SlowMo",
                R.drawable.ic_slow_motion);

        setEffectLog(effectLog);
        setEffectEnabledChecker(effectEnabledChecker);
        setEffectConfigManager(effectConfigManager);
        setEffectSaveInteractor(effectSaveInteractor);
        setBottomBarType(BottomBarType.TRIM_BAR);
        setDurationMillis(DEFAULT_DURATION_MILLIS, MIN_DURATION_MILLIS);
        setCanBeDeleted(true);
        // Only Version3 is registered, so editors configured for any other version report the
        // effect as not enabled.
        setSupportedApiVersions(Sets.newHashSet(new HudlVersion[]{HudlVersion.Version3}));
    }
}
