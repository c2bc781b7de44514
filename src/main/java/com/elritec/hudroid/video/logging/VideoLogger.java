/*
 * Builds the key-value map attached to highlight log entries, using the property names from
 * VideoLog.
 */
package com.elritec.hudroid.video.logging;

import com.elritec.base.models.video.logging.VideoOrigin;
import com.elritec.hudroid.core.models.HighlightParams;

import java.util.HashMap;

public class VideoLogger {
    public static HashMap<String, String> createHighlightLogData(HighlightParams highlightParams, VideoOrigin origin) {
        HashMap<String, String> parameters = new HashMap<>();
        // A null highlightParams yields an empty map; otherwise origin must be non-null, since
        // origin.name() is called on it.
        if (highlightParams != null) {
            parameters.put(VideoLog.PropertyConstants.LOG_PROPERTY_OWNER_ID, highlightParams.getOwnerId());
            parameters.put(VideoLog.PropertyConstants.LOG_PROPERTY_CONTENT_ID, highlightParams.reelId);
            parameters.put(VideoLog.PropertyConstants.LOG_PROPERTY_ORIGIN, origin.name());
        }

        return parameters;
    }
}
