/*
 * Holds fixed values shared by the playback code: buffer timings, byte sizes, track type indices
 * and renderer building states, some of which HudlPlayer hands to the ExoPlayer factory.
 */
package com.elritec.legacy_playback.core;

public class Constants {

    public static final boolean IS_DEBUG = false;
    public static final double CACHE_PERCENTAGE = 0.5;
    public static final String EXOPLAYERVERSION = "1.5.9";
    public static final int MINBUFFERMS = 200; // passed to ExoPlayer as its minimum buffer duration
    public static final int MAX_FRAME_COUNT_NOTIFY = 100;
    public static final int MINREBUFFERMS = 5000; // passed to ExoPlayer as its minimum rebuffer duration

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, which still fits in an int.
     */
    public static final int SIZE_100MB = 100 * 1024 * 1024;
    public static final int ALLOWED_JOINING_TIMEMS = 50;
    public static final long DURATION_UNKNOWN = -1;
    public static final long LOW_BITRATE = 400;

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_METADATA = 3;
    /**
     * HudlPlayer passes this as the renderer count when it creates the ExoPlayer for the DEFAULT
     * feature set.
     */
    public static final int RENDERER_COUNT = 12;

    public static final int RENDERER_BUILDING_STATE_IDLE = 1;
    public static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    public static final int RENDERER_BUILDING_STATE_BUILT = 3;

    public static final int DISABLED_TRACK = -1;
    /**
     * Same byte count as SIZE_100MB.
     */
    public static final int MIN_CACHE_SIZE = 100 * 1024 * 1024;
    public static final long MIN_CACHE_SIZE_MB = 50;


}
