/*
 * Defines the view callbacks that PlaylistPlayerPresenter drives as the playlist loads, playback
 * state changes and comment threads open or close.
 */
package com.elritec.hudroid.playlist.player

import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState
import com.elritec.legacy_playback.ui.VideoPlayerContent2

import rx.Observable

/**
 * The contract between the playlist player view and [PlaylistPlayerPresenter]
 */
interface PlaylistPlayerViewContract {

    fun hideControls()
    fun showError()
    /**
     * Receives the playlist together with the player content already built for it.
     */
    fun setupPlayer(playlist: Playlist, videoPlayerContent: VideoPlayerContent2)
    fun handlePlaybackState(playbackState: PlaybackState)

    fun setupDrawingSizing()

    fun onBackPressedUpdates(): Observable<*>

    /**
     * Receives true when a comment thread is selected and false when it is cleared.
     */
    fun maybeShowThreadBar(showThreadBar: Boolean)
}
