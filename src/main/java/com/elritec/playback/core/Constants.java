/*
 * Compile-time constants shared across the playback core, covering cache sizing, buffer
 * thresholds, track-type codes, renderer-building states and the renderer count. When HudlPlayer
 * uses the DEFAULT feature set, it passes RENDERER_COUNT, MINBUFFERMS and MINREBUFFERMS, in that
 * order, to build its load control.
 */
package com.elritec.playback.core;

public class Constants {
    public static final boolean IS_DEBUG = false;

    // 100MB Cache
    public static final int SIZE_100MB = 100 * 1024 * 1024;

    // percentage of total cache memory to utilize
    public static final double CACHE_PERCENTAGE = 0.5;

    // minimum cache size regardless of percentage, in bytes
    public static final int MIN_CACHE_SIZE = SIZE_100MB;

    public static final long MIN_CACHE_SIZE_MB = 50L;

    /* LoadControl Constants */
    public static final int MINBUFFERMS = 2 * 100;
    /**
     * 50 * 100 evaluates to 5000, while MINBUFFERMS evaluates to 200.
     */
    public static final int MINREBUFFERMS =  50 * 100;

    public static final int MAX_FRAME_COUNT_NOTIFY = 100;

    public static final long LOW_BITRATE = 400L;

    public static final long DURATION_UNKNOWN = -1;

    public static final int DISABLED_TRACK = -1;


    /* Playlist Specific */
    public static final int ALLOWED_JOINING_TIMEMS = 50;

/* EXO constants */

    public static final String EXOPLAYERVERSION = "1.5.9";

    /**
     * Track types are the distinct codes 0 through 3.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_METADATA = 3;


    /**
     * Building states run from 1 to 3 in the order idle, building, built.
     */
    public static final int RENDERER_BUILDING_STATE_IDLE = 1;
    public static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    public static final int RENDERER_BUILDING_STATE_BUILT = 3;

    public static final int RENDERER_COUNT = 12;

}
