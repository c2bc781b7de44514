package com.elritec.hudroid.reeleditor.model.logging;

/**
 * Names of various Mixpanel events that are used within the highlight project.
 */
public interface ReelEditorMixpanelEvents {

    /** Used to track usage of the highlight reel editor; see {@link ReelEditorMixpanelInteractions}
     * for possible interactions. */
    String HIGHLIGHT_REEL_EDITOR_EVENT = "Highlight Reel Editor";
    /**
     * Event name used when a reel is shared, alongside HIGHLIGHT_REEL_EDITOR_EVENT.
     */
    String HIGHLIGHT_REEL_SHARE_EVENT = "Reel Share";
}
