package com.brivaza.bfsdk.service

import android.content.Intent
import android.os.Looper
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.access.AccessCheckListener
import com.brivaza.bfsdk.access.BroadcastAccessError
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.enums.BroadcastStartStatus
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.player.BFPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VCloudPlayerServiceTest {
    private val controller = Robolectric.buildService(VCloudPlayerService::class.java).create()
    private val service = controller.get()
    private val binder = service.onBind(Intent(SERVICE_CONNECTION_BINDING_ACTION)) as VCloudPlayerService.LocalBinder

    @After
    fun destroy() {
        controller.destroy()
    }

    @Test
    fun theBoundServiceHasAPlayerSessionAndNoBroadcastYet() {
        assertNotNull(binder.mediaSession)
        assertEquals(BroadcastStartStatus.BroadcastEmpty, binder.getBroadcastStartStatus())
        // nothing is played before a broadcast has passed its access check
        assertFalse(binder.attemptPlay())
    }

    @Test
    fun aBroadcastWithoutADomainFailsItsAccessCheck() {
        var refusal: BroadcastAccessError? = null
        val broadcast = BroadcastInfo("Game 1", "Central High", "", BFBroadcast.BFRequireLogin.No, "", "", false, 1L, true)

        binder.checkUserAccess(broadcast, "signing-key", null, object : AccessCheckListener {
            override fun onAccessFailed(accessError: BroadcastAccessError) {
                refusal = accessError
            }

            override fun onAccessSuccessful(player: BFPlayer?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BroadcastAccessError.PresentAlert(BFAlertCode.broadcastDomainInvalid), refusal)
        assertEquals(BroadcastStartStatus.BroadcastEmpty, binder.getBroadcastStartStatus())
    }
}
