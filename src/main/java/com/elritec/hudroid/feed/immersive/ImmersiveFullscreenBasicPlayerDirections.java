package com.elritec.hudroid.feed.immersive;

import android.os.Bundle;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

import v0.b_2;

/**
 * Static forwards to NavGraphDirections. Each action returned here is the same global action, with
 * arguments passed through unchanged and in the same order. The private constructor keeps the
 * class from being instantiated.
 */
public class ImmersiveFullscreenBasicPlayerDirections {
    private ImmersiveFullscreenBasicPlayerDirections() {
    }

    public static b_2 actionGlobalNavCapture() {
        return NavGraphDirections.actionGlobalNavCapture();
    }

    public static b_2 actionGlobalNavDirectExchanges() {
        return NavGraphDirections.actionGlobalNavDirectExchanges();
    }

    public static b_2 actionGlobalNavHighlights() {
        return NavGraphDirections.actionGlobalNavHighlights();
    }

    /**
     * The five values go to NavGraphDirections.actionGlobalNavHome as given. No null checks are
     * made at this level.
     */
    public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(TimelineType timelineType, FeedUserIdDto feedUserIdDto, SingleFeedCardType singleFeedCardType, String str, String str2) {
        return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, str, str2);
    }

    public static b_2 actionGlobalNavLibrary() {
        return NavGraphDirections.actionGlobalNavLibrary();
    }

    public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(Bundle bundle) {
        return NavGraphDirections.actionGlobalNavMessages(bundle);
    }

    public static b_2 actionGlobalNavNotifications() {
        return NavGraphDirections.actionGlobalNavNotifications();
    }

    public static b_2 actionGlobalNavPlaybook() {
        return NavGraphDirections.actionGlobalNavPlaybook();
    }

    public static b_2 actionGlobalNavPlaybookAthlete() {
        return NavGraphDirections.actionGlobalNavPlaybookAthlete();
    }

    public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(Bundle bundle) {
        return NavGraphDirections.actionGlobalNavPracticeScripts(bundle);
    }

    public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String str, String str2) {
        return NavGraphDirections.actionGlobalNavVideo(str, str2);
    }
}
