/*
 * Gives this destination access to the app-wide navigation actions. Each static method forwards
 * its arguments to the method of the same name in NavGraphDirections and returns its result.
 */
package com.elritec.hudroid.feed.video;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

public class VideoWithReactionsFullscreenBasicPlayerDirections {
    /**
     * The private constructor and the all-static methods mean the class is never instantiated. It
     * is used only through static calls.
     */
    private VideoWithReactionsFullscreenBasicPlayerDirections() {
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
     * All five arguments are passed through unchanged, and the return type is the specific
     * NavGraphDirections action rather than plain NavDirections.
     */
    public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(TimelineType timelineType, FeedUserIdDto feedUserIdDto, SingleFeedCardType singleFeedCardType, String singleFeedContentId, String notFoundErrorMsg) {
        return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
    }

    public static NavDirections actionGlobalNavLibrary() {
        return NavGraphDirections.actionGlobalNavLibrary();
    }

    /**
     * The Bundle is handed on as it is, with no keys added or checked here.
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
     * Both strings are passed through unchanged and in the same order to
     * NavGraphDirections.actionGlobalNavVideo.
     */
    public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId, String seasonId) {
        return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
    }
}
