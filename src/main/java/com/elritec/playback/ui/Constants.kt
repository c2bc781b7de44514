/*
 * Holds two fixed Long values for position refresh rates.
 */
package com.elritec.playback.ui

object Constants {
    val RECOMMENDED_POSITION_REFRESH_RATE_NON_DECIMAL: Long = 125
    val RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC: Long = 33
}
