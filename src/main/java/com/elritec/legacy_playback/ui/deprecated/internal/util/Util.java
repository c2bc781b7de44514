/*
 * Builds a fresh two-level map for a video log entry: createVideoLog("play", "started") yields
 * {"Video": {"play": "started"}}.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.util;

import java.util.HashMap;

public class Util {
    public static HashMap<String, Object> createVideoLog(String event, String message) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> detailsMap = new HashMap<>();
        detailsMap.put(event, message);
        map.put(Constants.VI_LOG_VIDEO_ID, detailsMap);
        return map;
    }

}
