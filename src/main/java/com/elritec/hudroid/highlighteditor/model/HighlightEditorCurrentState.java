/*
 * Defines a single editor state value, ACTIVE.
 */
package com.elritec.hudroid.highlighteditor.model;

public enum HighlightEditorCurrentState {
    ACTIVE
}
