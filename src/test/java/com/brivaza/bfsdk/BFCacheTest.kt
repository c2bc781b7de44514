package com.brivaza.bfsdk

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.brivaza.bfsdk.models.api.AppAuthTokenUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BFCacheTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun user(expires: String?) =
        AppAuthTokenUser(token = "t", id = 5, name = "Pat", email = null, provider = null, expiresStr = expires)

    @Test
    fun theDeviceGuidIsMadeOnceAndKept() {
        val guid = BFCache.getGUID(context)
        BFCache.reset(context, "cms.example")
        assertEquals(guid, BFCache.getGUID(context))
    }

    @Test
    fun aLoggedInUserIsReturnedOnlyForItsDomainAndUntilItExpires() {
        BFCache.saveLoggedInAppAuthTokenUser(context, user("2999-01-01 00:00:00"), "cms.example")
        assertNotNull(BFCache.fetchLoggedInAppAuthTokenUser(context, "cms.example"))
        assertNull(BFCache.fetchLoggedInAppAuthTokenUser(context, "other.example"))

        BFCache.saveLoggedInAppAuthTokenUser(context, user("2001-01-01 00:00:00"), "cms.example")
        assertNull(BFCache.fetchLoggedInAppAuthTokenUser(context, "cms.example"))

        // a token without an expiry counts as expired
        BFCache.saveLoggedInAppAuthTokenUser(context, user(null), "cms.example")
        assertNull(BFCache.fetchLoggedInAppAuthTokenUser(context, "cms.example"))
    }

    @Test
    fun resetForgetsTheDomainsUserAndFavoredSites() {
        BFCache.saveLoggedInAppAuthTokenUser(context, user("2999-01-01 00:00:00"), "cms.example")
        BFCache.saveFavoredSite(context, 12, "cms.example")
        assertEquals(arrayListOf(12L), BFCache.fetchFavoredSites(context, "cms.example"))

        BFCache.reset(context, "cms.example")

        assertNull(BFCache.fetchLoggedInAppAuthTokenUser(context, "cms.example"))
        assertEquals(0, BFCache.fetchFavoredSites(context, "cms.example").size)
    }
}
