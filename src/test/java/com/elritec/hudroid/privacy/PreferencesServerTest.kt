package com.elritec.hudroid.privacy

import com.elritec.base.models.pushprefs.api.request.RegistrationInfo
import com.elritec.base.models.pushprefs.api.response.PushPreferencesDto
import com.elritec.hudroid.privacy.models.PrivacyPrefsEnum
import com.elritec.library.api.rest.HttpPrivacyPrefsApiClient
import com.elritec.library.api.rest.HttpPushPrefsApiClient
import com.elritec.network.HudlHttpClient
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HudlApiLevelType
import com.elritec.network.interfaces.RetryPolicy
import com.elritec.network.interfaces.UriProvider
import com.elritec.testing.MainLooperWait.offMainThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandInServer

/**
 * The settings screen's server calls through the app's own API clients: a push preference changed on
 * its own is merged into the device's stored ones (keys match whatever their case), and the privacy
 * flags are written and read back through the GraphQL call, the update answering under its own key.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesServerTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer().start()
    }

    @After
    fun tearDown() = server.stop()

    private fun client(token: String): HttpClient {
        val base = server.baseUrl()
        val uris = object : UriProvider {
            override fun getApiUrl(level: HudlApiLevelType) = base + UriProvider.API_V2_URI
            override fun getApiUrl() = getApiUrl(UriProvider.DEFAULT_API_LEVEL)
            override fun getApiBaseUrl() = base
        }
        return HudlHttpClient.Builder("com.elritec.hudroid", "7.21.0", token)
            .setUriProvider(uris)
            .setLogoutResponder { }
            .setRetryPolicy(RetryPolicy(2, 1000, 30000))
            .build(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aSinglePushTypeChangedIsMergedIntoTheDevicePreferences() {
        val push = HttpPushPrefsApiClient(client("token-coach-1001"))
        val arn = offMainThread { push.registerSNS(RegistrationInfo("fcm-token-1")).execute() }.response.endpointArn
        assertNotNull(arn)

        // as the settings checkbox sends it: only the changed type, keyed as the server spells it or not
        val change = PushPreferencesDto.createEmpty().apply { enabledNotifications["communityUserTag"] = false }
        val saved = offMainThread { push.putPushPreferences(arn, change).execute() }.response

        assertFalse(saved.isEnabledFor("CommunityUserTag"))
        assertTrue(saved.isEnabledFor("NewReaction"))
        assertEquals(1, saved.enabledNotifications.keys.count { it.equals("CommunityUserTag", true) })
        val readBack = offMainThread { push.getPushPreferences(arn).execute() }.response
        assertFalse(readBack.isEnabledFor("communityusertag"))
        assertTrue(readBack.endpointValid)

        // another user's session cannot read the device's preferences
        val other = HttpPushPrefsApiClient(client("token-athlete-1002"))
        val denied = offMainThread { other.getPushPreferences(arn).execute() }
        assertNull(denied.response)
        assertNotNull(denied.error)
    }

    @Test
    fun privacyFlagsAreSavedAndReadBackThroughTheGraphqlCall() {
        val privacy = HttpPrivacyPrefsApiClient(client("token-coach-1001"))
        val promotionsAndTracking = PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_PROMOTIONS.ordinal or
            PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_TRACKING.ordinal

        val updated = offMainThread { privacy.updatePrivacyPreferences("1001", promotionsAndTracking).execute() }
        assertEquals(promotionsAndTracking, updated.response.data.userPrivacySettingsInt)

        val read = offMainThread { privacy.getPrivacyPreferences("1001").execute() }
        assertEquals(promotionsAndTracking, read.response.data.userPrivacySettingsInt)
        assertEquals(promotionsAndTracking.toString(), server.find("privacySettings", "userId", "1001")
            .get("userPrivacySettingsInt").asString)
    }
}
