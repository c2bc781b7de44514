package com.valsafen.android.api.source.dvr

/**
 * Configuration for HLS for DVR playback and additional advanced features.
 * @param windowSize The window size in seconds.
 */
data class SourceDVRConfiguration(
    val windowSize: Double
)
