/*
 * Sends feed card interactions to the legacy analytics wrapper as one "Feed interaction" event.
 * The two public methods differ only in the interaction label and log path they hand to the shared
 * private builder.
 */
package com.elritec.hudroid.feed.logging;

import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;

import java.util.Map;

import com.google.common.collect.Maps;

public class FeedLegacyMPLog {

    public static void logFeedContentEnterImmersive(LegacyMPWrapper mpWrapper, Map<String, Object> logProps, int cardPosition) {
        // Passes an empty path, so Url becomes the bare base URL and Path is an empty string.
        logFeedContentEvent(mpWrapper, "Enter immersive", logProps, "", cardPosition);
    }

    public static void logFeedContentClick(LegacyMPWrapper mpWrapper, Map<String, Object> logProps, int cardPosition) {
        logFeedContentEvent(mpWrapper, "Click", logProps, "api/v2/feedconsumer/log/feed-content/click", cardPosition);
    }

    private static void logFeedContentEvent(LegacyMPWrapper mpWrapper, String interactionType,
                                            Map<String, Object> logProps, String logPath, int cardPosition) {
        // Copies logProps into a new map, so the caller's map is left unchanged. The fixed keys
        // written afterward overwrite any caller entries with the same names. A null logProps
        // throws from putAll.
        Map<String, Object> eventMap = Maps.newHashMap();
        eventMap.putAll(logProps);
        eventMap.put("Interaction", interactionType);
        eventMap.put("Url", ConfigurationUtility.getBaseUrl() + logPath);
        eventMap.put("Path", logPath);
        // Stored as a String, so a card position of 3 is logged as "3".
        eventMap.put("Position", String.valueOf(cardPosition));
        mpWrapper.trackMap("Feed interaction", eventMap);
    }
}
