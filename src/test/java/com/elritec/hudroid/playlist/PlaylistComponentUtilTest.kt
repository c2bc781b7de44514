package com.elritec.hudroid.playlist

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The age shown on each comment of a playlist clip's threads.
 */
class PlaylistComponentUtilTest {

    private fun ageOf(secondsAgo: Long) =
        PlaylistComponentUtil.getDisplayableTime(System.currentTimeMillis() - secondsAgo * 1000)

    @Test
    fun commentAgeSteps() {
        assertEquals("just now", ageOf(119))
        assertEquals("2m ago", ageOf(120))
        assertEquals("59m ago", ageOf(60 * 60 - 1))
        assertEquals("1h ago", ageOf(90 * 60))
        assertEquals("6d ago", ageOf(7L * 24 * 60 * 60 - 1))
        assertEquals("1w ago", ageOf(7L * 24 * 60 * 60))
        assertEquals("1y ago", ageOf(400L * 24 * 60 * 60))
    }
}
