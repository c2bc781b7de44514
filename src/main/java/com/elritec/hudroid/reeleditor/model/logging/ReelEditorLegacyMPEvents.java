/*
 * Holds two legacy event name strings; as interface fields they are implicitly public, static and
 * final.
 */
package com.elritec.hudroid.reeleditor.model.logging;

public interface ReelEditorLegacyMPEvents {
    String HIGHLIGHT_REEL_SHARE_EVENT = "Reel Share";
    String HIGHLIGHT_REEL_EDITOR_EVENT = "Highlight Reel Editor";
}
