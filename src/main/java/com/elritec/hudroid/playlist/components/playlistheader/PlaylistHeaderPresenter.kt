/*
 * Connects a playlist header view to a click callback and a playlist stream: on bind it forwards
 * header clicks to the callback and pushes each playlist's title into the view, and on unbind
 * drops both subscriptions.
 */
package com.elritec.hudroid.playlist.components.playlistheader

import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.Observable
import rx.Subscription
import rx.functions.Action1

class PlaylistHeaderPresenter(
    private val view: PlaylistHeaderViewContract,
    private val clickCallback: Action1<Unit>,
    private val playlistObs: Observable<Playlist>,
) : Component {

    private val subscriptions = rx.subscriptions.CompositeSubscription()

    /**
     * Each read of this getter subscribes anew, so onBind must be followed by onUnbind before
     * binding again, or events arrive twice.
     */
    private val arrowClickedSubscription: Subscription
        get() {
            return view.clickShowHide().subscribe(clickCallback)
        }

    private val playlistTitleSubscription: Subscription
        get() {
            return playlistObs.map { it.title }.subscribe(view.updatePlaylistTitle())
        }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(arrowClickedSubscription)
        subscriptions.add(playlistTitleSubscription)
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
