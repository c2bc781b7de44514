package com.elritec.hudroid.highlighteditor.controllers.onload.effect;

import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.HighlightMeta;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;

import rx.Observable;

/**
 * Responsible for loading/saving EffectConfigurations from/to a saved effect on some other object.
 */
public interface EffectConfigManager {

    /**
     * Writes the current effect's configuration into the given builder, reading its state from the
     * repository.
     */
    void saveCurrentConfiguration(HighlightMeta.Builder builder, HighlightEditorViewModelRepository repository);

    /**
     * Loads the configuration of the current Effect from the given highlight meta.
     */
    Observable loadExistingConfiguration(
            HighlightMeta highlightMeta,
            HighlightEditorViewModelRepository viewModelRepository,
            HighlightEditorState state);

}
