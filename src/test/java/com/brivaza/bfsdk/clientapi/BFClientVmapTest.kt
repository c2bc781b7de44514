package com.brivaza.bfsdk.clientapi

import com.elritec.hudroid.JsSide
import com.brivaza.bfsdk.clientapi.interfaces.fetchVMAPAsync
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.vmap.VMAP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import stubs.StandInServer

/** The SDK's client fetching broadcasts' VMAPs from the stand-in CMS. */
@RunWith(RobolectricTestRunner::class)
class BFClientVmapTest {
    private val server = StandInServer().start()
    private val client = BFClient(OkHttpClient(), server.baseUrl())

    @After
    fun stop() {
        server.stop()
    }

    /** Results are posted to the main thread: run it until the callback came. */
    private fun fetch(broadcastID: Long): Any {
        var result: Any? = null
        client.fetchVMAP(broadcastID, object : Callback<VMAP, APIError> {
            override fun onSuccess(vmap: VMAP) { result = vmap }
            override fun onFailure(t: APIError) { result = t }
        }, null)
        JsSide.waitUntil(10_000) { result != null }
        return result!!
    }

    @Test
    fun aLiveBroadcastsVmapGivesItsStreamAndStatus() {
        val vmap = fetch(1) as VMAP

        assertEquals("https://cdn.example/live/1.m3u8", vmap.contentUri)
        assertTrue(vmap.isContentLive)
        assertEquals(BFBroadcastEnums.Status.Streaming, vmap.broadcastStatus)
        assertEquals("203.0.113.9", vmap.ipAddres)

        val onDemand = fetch(2) as VMAP
        assertFalse(onDemand.isContentLive)
        assertEquals(BFBroadcastEnums.Status.Archiving, onDemand.broadcastStatus)
    }

    @Test
    fun aDeviceWhoseModelNameIsNotAsciiReachesTheCms() {
        ShadowBuild.setModel("Galaxy Ä5")

        assertTrue(fetch(1) is VMAP)
    }

    @Test
    fun anUnknownBroadcastGivesTheCmsError() {
        val error = fetch(99) as APIError

        assertEquals(404, error.code)
        assertEquals("Broadcast 99 not found", error.message)
    }

    @Test
    fun aCallerCancelledBeforeTheVmapComesEndsInsteadOfWaitingForever() {
        val job = CoroutineScope(Dispatchers.Unconfined).launch { client.fetchVMAPAsync(1) }
        job.cancel()

        assertTrue(JsSide.waitUntil(5_000) { job.isCompleted })
    }
}
