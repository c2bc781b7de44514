package com.elritec.hudroid.playlist.components.playlistheader

import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import uw.f_2
import uw.m_2
import zw.b_2

class PlaylistHeaderPresenter(
    private val view: PlaylistHeaderViewContract,
    private val clickCallback: b_2<Unit>,
    private val playlistObs: f_2<Playlist>,
) : Component {

    private val subscriptions = lx.b_2()

    /**
     * A getter with no backing field runs on every read, so each onBind gets a new value, never
     * one reused from an earlier bind.
     */
    private val arrowClickedSubscription: m_2
        get() {
            return view.clickShowHide().F0(clickCallback)
        }

    private val playlistTitleSubscription: m_2
        get() {
            // Only the playlist title reaches the view.
            return playlistObs.Y { it.title }.F0(view.updatePlaylistTitle())
        }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(arrowClickedSubscription)
        subscriptions.a(playlistTitleSubscription)
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.b()
    }
}
