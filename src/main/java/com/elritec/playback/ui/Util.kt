/*
 * Formats a millisecond count as a zero-padded minutes:seconds string.
 */
package com.elritec.playback.ui

import java.util.concurrent.TimeUnit

object Util {
    fun convertMillisToTime(millis: Long): String {
        //Doesn't support longer than an hour clips
        if (millis < 0) return "00:00"
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, so "02:05".
        return "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
    }
}
