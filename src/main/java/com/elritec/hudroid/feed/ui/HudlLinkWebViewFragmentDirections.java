/*
 * Exposes the global navigation actions reachable from this fragment as static methods. Each
 * method delegates straight to NavGraphDirections, passing its arguments through without checks or
 * changes. The class holds no state, and its private constructor prevents instances, so these
 * static calls are the only way to use it.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

public class HudlLinkWebViewFragmentDirections {
    /**
     * Private so the class is used only through its static methods.
     */
    private HudlLinkWebViewFragmentDirections() {
    }

    public static androidx.navigation.NavDirections actionGlobalNavCapture() {
        // Actions without arguments return the NavDirections that NavGraphDirections builds,
        // unchanged.
        return NavGraphDirections.actionGlobalNavCapture();
    }

    public static androidx.navigation.NavDirections actionGlobalNavDirectExchanges() {
        return NavGraphDirections.actionGlobalNavDirectExchanges();
    }

    public static androidx.navigation.NavDirections actionGlobalNavHighlights() {
        return NavGraphDirections.actionGlobalNavHighlights();
    }

    /**
     * Arguments are forwarded unchanged and in the same order. Callers must match
     * NavGraphDirections' parameter order.
     */
    public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(TimelineType timelineType, FeedUserIdDto feedUserIdDto, SingleFeedCardType singleFeedCardType, String singleFeedContentId, String notFoundErrorMsg) {
        return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
    }

    public static androidx.navigation.NavDirections actionGlobalNavLibrary() {
        return NavGraphDirections.actionGlobalNavLibrary();
    }

    public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(Bundle bundle) {
        // The Bundle is handed over as-is; any contents or null checks are left to
        // NavGraphDirections.
        return NavGraphDirections.actionGlobalNavMessages(bundle);
    }

    public static androidx.navigation.NavDirections actionGlobalNavNotifications() {
        return NavGraphDirections.actionGlobalNavNotifications();
    }

    public static androidx.navigation.NavDirections actionGlobalNavPlaybook() {
        return NavGraphDirections.actionGlobalNavPlaybook();
    }

    public static androidx.navigation.NavDirections actionGlobalNavPlaybookAthlete() {
        return NavGraphDirections.actionGlobalNavPlaybookAthlete();
    }

    public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(Bundle bundle) {
        return NavGraphDirections.actionGlobalNavPracticeScripts(bundle);
    }

    /**
     * Forwards categoryId then seasonId in that order. Because both are Strings, swapping them at
     * a call site still compiles but sends each value under the other's name.
     */
    public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId, String seasonId) {
        return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
    }
}
