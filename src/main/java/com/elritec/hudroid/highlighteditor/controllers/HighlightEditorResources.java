package com.elritec.hudroid.highlighteditor.controllers;

import android.content.Context;

import com.elritec.hudroid.R;

/**
 * @desc: Java-land accessor to highlight editor resources / strings.
 * Be careful exposing complex accessors
 */
public class HighlightEditorResources {

    public final String errorSavingHighlight;
    public final String done;
    public final String publish;

    /**
     * Strings are resolved once here, so a configuration or locale change needs a new instance.
     */
    public HighlightEditorResources(Context context) {
        errorSavingHighlight = context.getString(R.string.highlight_editor_error_saving);
        done = context.getString(R.string.highlight_editor_done);
        publish = context.getString(R.string.highlight_editor_publish);
    }
}
