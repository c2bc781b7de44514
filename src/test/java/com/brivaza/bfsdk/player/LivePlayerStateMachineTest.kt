package com.brivaza.bfsdk.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.VMAPContainer
import com.brivaza.bfsdk.adapters.XML
import com.brivaza.bfsdk.clientapi.BFClient
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.player.statemachines.live.LivePlayerStateMachine
import com.brivaza.bfsdk.player.statemachines.live.LiveStateMachineState
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LivePlayerStateMachineTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val player = ExoPlayer.Builder(context).build()
    private val alerts = ArrayList<BFAlertCode>()
    private var assetsStarted = 0
    private var duration = 0f
    private var position = 0f
    private val broadcast = BroadcastInfo("Game 1", "Central High", "cms.example", BFBroadcast.BFRequireLogin.No, "", "", false, 1L, true)

    // as the content controller builds it for a live VMAP
    private val machine = object : LivePlayerStateMachine(
        VMAPContainer(broadcast, BFClient("cms.example", context)), OkHttpClient(),
        currentMediaType = { MediaType.Content }, playerDuration = { duration }, playerCurrentTime = { position },
        player = player, onPostAlert = { alerts.add(it) }, onPostValue = { _, _ -> }, postOverlayData = {}
    ) {
        override fun onPlayNextAssets() {
            assetsStarted++
        }
    }

    private fun vmap(status: String) = VMAP.fromXML(XML.deserialize(
        "<VMAP><Extensions><Extension type=\"VolarBroadcastExtension\">" +
            "<Content live=\"true\">https://cdn.example/live/1.m3u8</Content><Status>$status</Status>" +
            "</Extension></Extensions></VMAP>"
    ))

    @After
    fun release() {
        player.release()
    }

    @Test
    fun aStreamingBroadcastPlaysAndEndsWhenItStops() {
        machine.onVMAPRefreshed(vmap("L"), 200, null)
        assertTrue(machine.stateMachine.state is LiveStateMachineState.BroadcastStreaming)
        assertTrue(assetsStarted > 0)

        // the state file says the broadcast stopped, then the player runs out of content
        machine.setBroadcastState(BFBroadcastEnums.Status.Stopped)
        assertEquals(LiveStateMachineState.BroadcastNoLongerStreaming, machine.stateMachine.state)
        machine.setPlaybackState(PlaybackState.Complete)

        assertEquals(listOf(BFAlertCode.broadcastNotStreaming), alerts)
    }

    @Test
    fun afterTheBroadcastStopsOnlyBufferingNearTheEndEndsTheStream() {
        machine.onVMAPRefreshed(vmap("L"), 200, null)
        machine.setBroadcastState(BFBroadcastEnums.Status.Stopped)

        // the player has since loaded 600 s and is at 100 s
        duration = 600f
        position = 100f
        machine.setPlaybackState(PlaybackState.Buffering)
        assertEquals(LiveStateMachineState.BroadcastNoLongerStreaming, machine.stateMachine.state)

        position = 580f
        machine.setPlaybackState(PlaybackState.Stalled)
        assertEquals(LiveStateMachineState.UserAtEndOfStream, machine.stateMachine.state)
    }

    @Test
    fun anUpcomingBroadcastWaitsForItsStart() {
        machine.onVMAPRefreshed(vmap("S"), 200, null)

        assertTrue(machine.stateMachine.state is LiveStateMachineState.PollingForBroadcastStart)
        assertEquals(0, assetsStarted)
    }

    @Test
    fun repeatedVmapFailuresEndInTheErrorState() {
        repeat(4) { machine.onVMAPRefreshed(null, 500, com.brivaza.bfsdk.clientapi.response.APIError(500, "down")) }

        assertTrue(machine.stateMachine.state is LiveStateMachineState.PlayerInErrorState)
    }
}
