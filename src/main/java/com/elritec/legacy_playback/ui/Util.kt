/*
 * Formats a millisecond duration as a zero-padded minutes:seconds string.
 */
package com.elritec.legacy_playback.ui

import java.util.concurrent.TimeUnit

object Util {

    fun convertMillisToTime(millis: Long): String {
        // Negative input gives 00:00 instead of a minus sign.
        if(millis < 0) {
            return "00:00"
        }
        // Minutes are not wrapped at 60, so 3,725,000 ms gives 62:05, and padStart never
        // truncates, so 100 minutes or more shows three digits.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        val minsString = minutes.toString().padStart(2,'0')
        val secondString = seconds.toString().padStart(2,'0')
        return "$minsString:$secondString"
    }
}
