package com.brivaza.bfsdk.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.VMAPContainer
import com.brivaza.bfsdk.clientapi.BFClient
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.player.statemachines.ondemand.OnDemandPlayerStateMachine
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnDemandPlayerStateMachineTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val player = ExoPlayer.Builder(context).build()
    private val alerts = ArrayList<BFAlertCode>()
    private var assetsStarted = 0
    private val broadcast = BroadcastInfo("Game 1", "Central High", "cms.example", BFBroadcast.BFRequireLogin.No, "", "", false, 1L, false)

    // as the content controller builds it for an on-demand VMAP
    private val machine = object : OnDemandPlayerStateMachine(
        VMAPContainer(broadcast, BFClient("cms.example", context)), OkHttpClient(),
        currentMediaType = { MediaType.Content },
        onPostAlert = { alerts.add(it) }, onPostValue = { _, _ -> }, postOverlayData = {}, player = player
    ) {
        override fun onPlayNextAssets() {
            assetsStarted++
        }
    }

    @After
    fun release() {
        player.release()
    }

    @Test
    fun theFirstIdleStartsTheContentOnce() {
        machine.setPlaybackState(PlaybackState.Idle)
        machine.setPlaybackState(PlaybackState.Buffering)
        machine.setPlaybackState(PlaybackState.Idle)
        assertEquals(1, assetsStarted)
    }

    @Test
    fun aBlockedViewerGetsTheBlockAlertAndNothingPlaysAfterIt() {
        machine.blockReason = BFAlertCode.geoBlockIsInGeoBlockedRegion
        machine.setPlaybackState(PlaybackState.Blocked)
        machine.setPlaybackState(PlaybackState.Idle)

        assertEquals(listOf(BFAlertCode.geoBlockIsInGeoBlockedRegion), alerts)
        assertEquals(0, assetsStarted)
    }

    @Test
    fun contentThatHasEndedIsNotStartedAgain() {
        machine.setPlaybackState(PlaybackState.Complete)
        machine.setPlaybackState(PlaybackState.Idle)
        assertEquals(0, assetsStarted)
    }
}
