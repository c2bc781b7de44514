/*
 * Holds the editor's reactive view state as BaseValueRepository instances. Single repos cover the
 * active effect, active option, buffering spinner, enabled flag and current state. Three maps from
 * Effect to a per-effect repo cover effect bar, bottom bar and overlay configuration. Per-effect
 * repos are created on first lookup and kept until removeEffectConfiguration drops that effect
 * from all three maps. Callers subscribe to a repo's observable and push values through its update
 * action.
 */
package com.elritec.hudroid.highlighteditor.repositories;

import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.model.EffectOption;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorCurrentState;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;
import rx.functions.Func1;

public class HighlightEditorViewModelRepository {

    private final BaseValueRepository<Effect> mActiveEffectRepo = new BaseValueRepository<>(Effect.NONE);
    private final BaseValueRepository<EffectOption> mActiveEffectOptionRepo = new BaseValueRepository<>(EffectOption.NONE);
    /**
     * Per-effect option repos for the effect bar, created on first lookup by
     * getEffectBarConfigurationRepo.
     */
    private final Map<Effect, BaseValueRepository<EffectOption>> mEffectBarConfigurationRepo = new HashMap<>();
    /**
     * Only this map is consulted by configurationExistsForEffect, getConfigurationForEffects and
     * getConfiguredEffects, so an effect counts as configured once its repo is looked up, even
     * before a value is set.
     */
    private final Map<Effect, BaseValueRepository<?>> mBottomBarEffectConfigurationRepo = new HashMap<>();
    private final Map<Effect, BaseValueRepository<?>> mOverlayEffectConfigurationRepo = new HashMap<>();
    /**
     * Created without a value, so hasValue is false until the first update, unlike the other
     * single repos, which start with a default.
     */
    private final BaseValueRepository<Boolean> mBufferingSpinnerAllowedRepo = new BaseValueRepository<>();
    private final BaseValueRepository<Boolean> mEditorEnabledRepo = new BaseValueRepository<>(true);
    private BaseValueRepository<HighlightEditorCurrentState> mEditorCurrentStateRepo = new BaseValueRepository<>(HighlightEditorCurrentState.ACTIVE);

    /**
     * Returns the same repo for an effect on every call, so callers and subscribers share one
     * relay; the first call for an effect stores a new empty repo.
     */
    private BaseValueRepository<?> getEffectConfigurationRepo(Effect effect, Map<Effect, BaseValueRepository<?>> configMap) {
        BaseValueRepository<?> valueRepo = configMap.get(effect);
        if (valueRepo == null) {
            valueRepo = new BaseValueRepository<>();
            configMap.put(effect, valueRepo);
        }

        return valueRepo;
    }

    /**
     * After removal, a later lookup for the same effect creates a fresh empty repo, and anyone
     * still subscribed to the old one stops receiving updates made through this object.
     */
    public Action1 removeEffectConfiguration() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                getEffectBarConfigurationMap(HighlightEditorViewModelRepository.this)
                        .remove(effect);
                getBottomBarEffectConfigurationMap(HighlightEditorViewModelRepository.this)
                        .remove(effect);
                getOverlayEffectConfigurationMap(HighlightEditorViewModelRepository.this)
                        .remove(effect);
            }
        };
    }

    /**
     * Tests key presence only, so it returns true for an effect whose repo exists but holds no
     * value.
     */
    public Func1 configurationExistsForEffect() {
        return new Func1<Effect, Boolean>() {
            @Override
            public Boolean call(Effect effect) {
                return HighlightEditorViewModelRepository.getBottomBarEffectConfigurationMap(HighlightEditorViewModelRepository.this)
                        .containsKey(effect);
            }
        };
    }

    public BaseValueRepository<EffectOption> getActiveEffectOptionRepo() {
        return mActiveEffectOptionRepo;
    }

    public BaseValueRepository<Effect> getActiveEffectRepo() {
        return mActiveEffectRepo;
    }

    public BaseValueRepository getBottomBarEffectConfigurationRepo(Effect effect) {
        return getEffectConfigurationRepo(effect, mBottomBarEffectConfigurationRepo);
    }

    public BaseValueRepository<Boolean> getBufferingSpinnerAllowedRepo() {
        return mBufferingSpinnerAllowedRepo;
    }

    public BaseValueRepository<TrimBarViewModel> getClipTrimViewModelRepo() {
        // The unchecked cast holds only as long as the TRIM_CLIP entry is only ever given
        // TrimBarViewModel values.
        return (BaseValueRepository<TrimBarViewModel>)getBottomBarEffectConfigurationRepo(Effect.TRIM_CLIP);
    }

    public Set<Map.Entry<Effect, BaseValueRepository<Object>>> getConfigurationForEffects() {
        // Returns the map's live entry set, so later lookups or removals show through to callers.
        return (Set) mBottomBarEffectConfigurationRepo.entrySet();
    }

    public Set<Effect> getConfiguredEffects() {
        return mBottomBarEffectConfigurationRepo.keySet();
    }

    public BaseValueRepository<HighlightEditorCurrentState> getEditorCurrentStateRepo() {
        return mEditorCurrentStateRepo;
    }

    public BaseValueRepository<Boolean> getEditorEnabledRepo() {
        return mEditorEnabledRepo;
    }

    public BaseValueRepository<EffectOption> getEffectBarConfigurationRepo(Effect effect) {
        BaseValueRepository<EffectOption> valueRepo = mEffectBarConfigurationRepo.get(effect);
        if (valueRepo == null) {
            valueRepo = new BaseValueRepository<>();
            mEffectBarConfigurationRepo.put(effect, valueRepo);
        }

        return valueRepo;
    }

    /**
     * Hands out the backing map itself rather than a copy; removeEffectConfiguration goes through
     * these accessors.
     */
    public static Map getBottomBarEffectConfigurationMap(HighlightEditorViewModelRepository viewModelRepository) {
        return viewModelRepository.mBottomBarEffectConfigurationRepo;
    }

    public static Map getEffectBarConfigurationMap(HighlightEditorViewModelRepository viewModelRepository) {
        return viewModelRepository.mEffectBarConfigurationRepo;
    }

    public static Map getOverlayEffectConfigurationMap(HighlightEditorViewModelRepository viewModelRepository) {
        return viewModelRepository.mOverlayEffectConfigurationRepo;
    }

    public BaseValueRepository getOverlayEffectConfigurationRepo(Effect effect) {
        return getEffectConfigurationRepo(effect, mOverlayEffectConfigurationRepo);
    }
}
