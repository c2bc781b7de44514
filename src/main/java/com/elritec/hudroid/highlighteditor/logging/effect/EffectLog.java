package com.elritec.hudroid.highlighteditor.logging.effect;

import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;

// Builds the log details of a highlight editor effect change from the editor's repository.
public interface EffectLog {
    /**
     * Returns the effect and its property map for logging, given the editor repository.
     */
    EffectLogDetail buildEffectLog(HighlightEditorViewModelRepository activityRepository);
}
