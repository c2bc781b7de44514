package com.elritec.hudroid.playlist

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The playlist player reads a clip's start and end from the fragment of its HLS playback URL.
 */
class HlsFragmentUrlTest {

    @Test
    fun fragmentPairsAreRead() {
        assertEquals(mapOf("start" to "1500", "end" to "9000"),
            splitAndParseHlsFragmentUrl("https://cdn.example/clip.m3u8#start=1500&end=9000"))
    }

    @Test
    fun malformedPiecesAndMissingFragmentGiveNothing() {
        assertEquals(mapOf("end" to "5"), splitAndParseHlsFragmentUrl("clip.m3u8#flag&a=b=c&end=5"))
        assertTrue(splitAndParseHlsFragmentUrl("clip.m3u8").isEmpty())
    }
}
