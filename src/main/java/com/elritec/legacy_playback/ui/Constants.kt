/*
 * Holds recommended position refresh intervals in milliseconds, matching the rates noted beside
 * them.
 */
package com.elritec.legacy_playback.ui

object Constants {
    val RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC: Long = 33 //30Hz
    val RECOMMENDED_POSITION_REFRESH_RATE_NON_DECIMAL: Long = 125 //8Hz
}
