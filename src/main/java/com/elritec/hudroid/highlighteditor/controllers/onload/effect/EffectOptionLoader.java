package com.elritec.hudroid.highlighteditor.controllers.onload.effect;

import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;

import rx.Observable;

/**
 * Loads any initialization options for a particular Effect.
 *
 * Some effects may have data that needs to be loaded before they are displayed in the timeline.
 */
public interface EffectOptionLoader {

    /**
     * Called before the effect is shown in the timeline, so any data it needs is ready by then.
     */
    Observable loadEffectOptions(HighlightEditorState state);
}
