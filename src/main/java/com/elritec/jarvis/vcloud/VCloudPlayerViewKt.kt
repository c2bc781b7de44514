/*
 * Shared constants: the log tag and the progress-event interval in milliseconds.
 */
package com.elritec.jarvis.vcloud

internal const val PLAYER_VIEW_TAG = "VCloudPlayerView"

internal const val PROGRESS_UPDATE_INTERVAL_MIL = 500L
