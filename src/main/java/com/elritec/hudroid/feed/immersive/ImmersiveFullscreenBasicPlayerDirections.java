/*
 * Exposes the app-wide navigation actions for the immersive fullscreen player screen. Each call is
 * forwarded to the static method of the same name on NavGraphDirections, with every argument
 * passed through unchanged and its result returned.
 */
package com.elritec.hudroid.feed.immersive;

import android.os.Bundle;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

import androidx.navigation.NavDirections;

public class ImmersiveFullscreenBasicPlayerDirections {
    /**
     * Private, so the class only holds static factories and cannot be instantiated.
     */
    private ImmersiveFullscreenBasicPlayerDirections() {
    }

    public static NavDirections actionGlobalNavCapture() {
        return NavGraphDirections.actionGlobalNavCapture();
    }

    public static NavDirections actionGlobalNavDirectExchanges() {
        return NavGraphDirections.actionGlobalNavDirectExchanges();
    }

    public static NavDirections actionGlobalNavHighlights() {
        return NavGraphDirections.actionGlobalNavHighlights();
    }

    /**
     * Forwards the five arguments in the same order. The return type is the specific action class
     * rather than NavDirections, so callers can use that class's own members.
     */
    public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(TimelineType timelineType, FeedUserIdDto feedUserIdDto, SingleFeedCardType singleFeedCardType, String singleFeedContentId, String notFoundErrorMsg) {
        return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
    }

    public static NavDirections actionGlobalNavLibrary() {
        return NavGraphDirections.actionGlobalNavLibrary();
    }

    /**
     * The bundle is handed on as is; this wrapper does no checks of its own.
     */
    public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(Bundle bundle) {
        return NavGraphDirections.actionGlobalNavMessages(bundle);
    }

    public static NavDirections actionGlobalNavNotifications() {
        return NavGraphDirections.actionGlobalNavNotifications();
    }

    public static NavDirections actionGlobalNavPlaybook() {
        return NavGraphDirections.actionGlobalNavPlaybook();
    }

    public static NavDirections actionGlobalNavPlaybookAthlete() {
        return NavGraphDirections.actionGlobalNavPlaybookAthlete();
    }

    public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(Bundle bundle) {
        return NavGraphDirections.actionGlobalNavPracticeScripts(bundle);
    }

    /**
     * Both strings pass straight through, with no null or format checks here.
     */
    public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId, String seasonId) {
        return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
    }
}
