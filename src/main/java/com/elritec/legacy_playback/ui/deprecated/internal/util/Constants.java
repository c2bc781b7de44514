/*
 * Holds the top-level key under which Util.createVideoLog nests video log details.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.util;

public class Constants {
	public static final String VI_LOG_VIDEO_ID = "Video";
}
