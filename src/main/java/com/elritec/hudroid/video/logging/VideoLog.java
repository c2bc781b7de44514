/*
 * Groups the string keys and enum values used when writing video log entries: property names for
 * log data maps, an item value, and the operation and function kinds that plug into the logging
 * library's Operation and Function interfaces.
 */
package com.elritec.hudroid.video.logging;

import com.elritec.logging.Function;
import com.elritec.logging.Operation;

public class VideoLog {

    public static final class PropertyConstants {
        public static final String LOG_PROPERTY_ORIGIN = "Origin";
        public static final String LOG_PROPERTY_OWNER_ID = "OwnerId";
        public static final String LOG_PROPERTY_CONTENT_ID = "ContentId";

        public static final String LOG_PROPERTY_ITEM = "Item";
    }

    public static final class ItemConstants {
        public static final String LOG_ITEM_SHARING = "Sharing";
    }

    public enum VideoOperations implements Operation {
        VideoInterface,
        Highlight
    }

    public enum VideoFunctions implements Function {
        QualitySwitched
    }
}
