package com.elritec.playback.ui.deprecated.internal.util;

/**
 * VI_LOG_VIDEO_ID is the outer key that Util.createVideoLog nests its data map under.
 */
public class Constants {

    /**
     * String key that should be used for VideoId in video log objects.
     */
    public static final String VI_LOG_VIDEO_ID = "Video";

}
