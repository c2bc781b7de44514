package com.elritec.legacy_playback.core.eventlisteners

import android.app.Activity
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.core.callbacks.PlayerErrorCallback
import com.elritec.legacy_playback.core.callbacks.PlaylistCallback
import com.elritec.legacy_playback.core.model.Clip
import com.elritec.legacy_playback.core.model.Playable
import com.elritec.legacy_playback.core.players.HudlPlaylistPlayer2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ExoPlayerEventListenerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val errors = mutableListOf<PlayerErrorCallback.ErrorState>()
    private val states = mutableListOf<PlaybackCallback.PlaybackState>()
    private val clipChanges = mutableListOf<Pair<Int, Int>>()

    private val errorCallback = object : PlayerErrorCallback {
        override fun onError(state: PlayerErrorCallback.ErrorState, playerError: String?) {
            errors.add(state)
        }
    }
    private val playbackCallback = object : PlaybackCallback {
        override fun onPlayerStatusUpdate(state: PlaybackCallback.PlaybackState) {
            states.add(state)
        }

        override fun onVideoSizeChanged(width: Int, height: Int, ratio: Float) {}
    }
    private val playlistCallback = object : PlaylistCallback {
        override fun onClipChanged(clipPosition: Int, playablePosition: Int) {
            clipChanges.add(clipPosition to playablePosition)
        }
    }

    private fun listener(): ExoPlayerEventListener {
        val player = HudlPlaylistPlayer2(activity, listOf(Clip(listOf(Playable("file:///clips/a.mp4", 0L, -1L)))),
            "token", "1.0", playbackCallback, playlistCallback, errorCallback, null)
        return ExoPlayerEventListener(player, errorCallback, playbackCallback, playlistCallback)
    }

    @Test
    fun onlyAConnectFailureIsReportedAsANetworkError() {
        val listener = listener()

        listener.onPlayerError(PlaybackException("load failed", IOException("Unable to connect to host"),
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED))
        listener.onPlayerError(PlaybackException("decode failed", IllegalStateException("codec"),
            PlaybackException.ERROR_CODE_DECODING_FAILED))
        listener.onPlayerError(PlaybackException("no cause", null, PlaybackException.ERROR_CODE_UNSPECIFIED))

        assertEquals(listOf(PlayerErrorCallback.ErrorState.NetworkError, PlayerErrorCallback.ErrorState.UnknownError,
            PlayerErrorCallback.ErrorState.UnknownError), errors)
    }

    @Test
    fun theFirstReadyWhilePlayingAnnouncesTheFirstClipOnce() {
        val listener = listener()

        listener.onPlayerStateChanged(true, Player.STATE_BUFFERING)
        listener.onPlayerStateChanged(true, Player.STATE_READY)
        listener.onPlayerStateChanged(false, Player.STATE_READY)
        listener.onPlayerStateChanged(true, Player.STATE_READY)
        listener.onPlayerStateChanged(true, Player.STATE_ENDED)

        assertEquals(listOf(0 to 0), clipChanges)
        assertEquals(listOf(PlaybackCallback.PlaybackState.BUFFERING, PlaybackCallback.PlaybackState.PLAYING,
            PlaybackCallback.PlaybackState.PAUSED, PlaybackCallback.PlaybackState.PLAYING,
            PlaybackCallback.PlaybackState.ENDED), states)
    }
}
