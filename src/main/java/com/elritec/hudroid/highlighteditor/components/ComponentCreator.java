package com.elritec.hudroid.highlighteditor.components;

import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.legacy_playback.ui.deprecated.external.Component;

/**
 * Creates a {@link Component} for a view.
 */
public interface ComponentCreator<V> {

    /**
     * Receives the shared editor state and the view to wrap.
     */
    public Component create(HighlightEditorState state, V view);

}
