/*
 * Sends feed-content interaction events to Mixpanel under one event name, "Feed interaction". Each
 * public method fixes an interaction label and a path, and the shared helper builds the property
 * map from the caller's user-id map, that label and path, and the item position.
 */
package com.elritec.hudroid.feed.logging;

import com.google.common.collect.Maps;
import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;

import java.util.Map;

public class FeedMixpanelLog {
    public static void logFeedContentClick(MixPanelApiWrapper mixPanelApiWrapper, Map<String, Object> userId, int contentPosition) {
        logFeedContentEvent(mixPanelApiWrapper, "Click", userId, "api/v2/feedconsumer/log/feed-content/click", contentPosition);
    }

    public static void logFeedContentView(MixPanelApiWrapper mixPanelApiWrapper, Map<String, Object> userId, int contentPosition) {
        logFeedContentEvent(mixPanelApiWrapper, "View", userId, "api/v2/feedconsumer/log/feed-content/view", contentPosition);
    }

    public static void logFeedContentEnterImmersive(MixPanelApiWrapper mixPanelApiWrapper, Map<String, Object> userId, int contentPosition) {
        // The path is empty, so the "Url" property is just the base URL and "Path" is an empty
        // string.
        logFeedContentEvent(mixPanelApiWrapper, "Enter immersive", userId, "", contentPosition);
    }

    private static void logFeedContentEvent(MixPanelApiWrapper mixPanelApiWrapper, String interaction, Map<String, Object> userId, String path, int position) {
        Map<String, Object> properties = Maps.newHashMap();
        // The user-id entries go in first, so any same-named keys among them are overwritten by
        // the fixed properties below.
        properties.putAll(userId);
        properties.put("Interaction", interaction);
        properties.put("Url", ConfigurationUtility.getBaseUrl() + path);
        properties.put("Path", path);
        // The position is sent as a string rather than a number, for example "3".
        properties.put("Position", String.valueOf(position));

        mixPanelApiWrapper.trackMap("Feed interaction", properties);
    }
}
