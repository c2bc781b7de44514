/*
 * Declares the analytics calls made at the highlight creation steps, mostly as one method with no
 * arguments per step. The two share calls also take the reel id, the share target and the url.
 */
package com.elritec.hudroid.highlights.logging;

/**
 * Provides analytic logging functionality for the Highlight creation process.
 */
public interface HighlightCreationMixpanelLogger {
    void logHighlightStarred();
    void logHighlightTrimmed();
    void logHighlightSpotShadowAdded();
    void logHighlightSaved();
    void logHighlightTitleAdded();
    void logHighlightShareAttempt(String reelId, String sharedTo, String url);
    void logHighlightSharedSuccessfully(String reelId, String sharedTo, String url);
}
