package com.elritec.hudroid.core.modules

import android.content.Intent
import android.net.Uri
import com.elritec.hudroid.core.utilities.deepLinksHandlerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Which registered handler takes a path (one at most), and the links a handler refuses. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkMatchingTest {
    init {
        MonolithModule.registerDeepLinkables(deepLinksHandlerImpl)
    }

    @Test
    fun eachPathGoesToTheOneHandlerWhosePatternItHolds() {
        assertEquals(V3VideoDeepLink, deepLinksHandlerImpl.findHandler("/watch/video/42"))
        assertEquals(V3PlaylistDeepLink, deepLinksHandlerImpl.findHandler("/watch/playlist/abc"))
        assertEquals(UserTeamHighlightDeepLink, deepLinksHandlerImpl.findHandler("/video/1/77/99"))
        assertEquals(AthleteHighlightDeepLink, deepLinksHandlerImpl.findHandler("/athlete/a/b/c"))
        // a user type of two digits is not a user/team highlight link
        assertNull(deepLinksHandlerImpl.findHandler("/video/12x/77/99"))
        assertNull(deepLinksHandlerImpl.findHandler("/teams/42"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aVideoLinkWithoutAnIdIsRefused() {
        V3VideoDeepLink.launch("/watch/video/", null, RuntimeEnvironment.getApplication())
    }

    @Test
    fun onlyAViewIntentWithAPathIsProcessed() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(deepLinksHandlerImpl.processDeepLink(Intent(Intent.ACTION_SEND, Uri.parse("https://www.hudl.com/watch/video/42")), app))
        assertFalse(deepLinksHandlerImpl.processDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.hudl.com")), app))
    }
}
