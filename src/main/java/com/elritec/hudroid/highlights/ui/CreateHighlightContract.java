/*
 * Defines the view and presenter roles of the highlight workflow. The presenter calls the view to
 * show and hide spinners, show the completion, share and error screens, log a saved highlight and
 * post sticky bus events. The view reads video data and loggers from the presenter, starts
 * highlight creation and premium sharing, and forwards onDestroy.
 */
package com.elritec.hudroid.highlights.ui;

import com.google.common.base.Optional;
import com.elritec.hudroid.highlights.logging.HighlightCreationMixpanelLogger;
import com.elritec.hudroid.highlights.logging.HighlightCreationUsageLogger;
import com.elritec.hudroid.highlights.models.SpotShadowData;

/**
 * MVP definitions for Highlight Workflow
 */
public interface CreateHighlightContract {

    /**
     * Methods the presenter calls on the view. showLoadingSpinner and showError take resource ids,
     * such as R.string.highlight_wf_publishing.
     */
    interface CreateHighlightViewContract {
        void showLoadingSpinner(int messageRes);
        void hidePublishHighlightSpinner();
        void hideLoadingSpinner();
        void setTitleAndReelIdAndShareUrl(String title, String id, String shareUrl);
        void showCompletionScreen();
        void showShareDialog(String message, String id, String shareUrl);
        void showError(int message);
        void logHighlightSaved(long startPosition, long endPosition);
        /**
         * The Classic presenter uses this to post CreateHighlightCompleteEvent from onDestroy.
         */
        void postStickyOnBus(Object event);
    }

    /**
     * Methods the view calls on the presenter.
     */
    interface CreateHighlightPresenterContract {
        String getVideoPath();
        boolean hasSpotShadow();
        long getOriginalVideoPosition();
        HighlightCreationUsageLogger getHighlightCreationUsageLog();
        HighlightCreationMixpanelLogger getHighlightCreationMixpanelLog();
        void onDestroy();
        /**
         * The trim bounds and the duration share one unit. The Classic presenter multiplies all
         * three by the same factor before sending them.
         */
        void createHighlight(long currentMinPosition, long currentMaxPosition, long videoDuration, Optional<SpotShadowData> spotShadowDataOptional);
        void createPremiumHighlightAndShare(String highlightReelId);
        void sharePremiumHighlight(String shareMessage, String videoId, String shareUrl);
    }
}
