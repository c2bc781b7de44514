/*
 * Wraps one key and value in a log map, e.g. createVideoLog("id", "42") yields {"Video": {"id":
 * "42"}}, where the outer key is Constants.VI_LOG_VIDEO_ID.
 */
package com.elritec.playback.ui.deprecated.internal.util;

import java.util.HashMap;

public class Util {

    public static HashMap<String, Object> createVideoLog(String key, String value) {
        HashMap<String, Object> log = new HashMap<>();
        HashMap<String, String> data = new HashMap<>();
        data.put(key, value);
        log.put(Constants.VI_LOG_VIDEO_ID, data);
        return log;
    }
}
