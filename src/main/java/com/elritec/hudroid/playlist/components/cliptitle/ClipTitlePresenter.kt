/*
 * Shows the title and description of the current playlist clip while bound to a player. On bind it
 * subscribes to the clip stream, running upstream work on the io scheduler and delivering each
 * clip on the Android main thread. Each emitted clip updates both view fields. Unbinding cancels
 * the subscription.
 */
package com.elritec.hudroid.playlist.components.cliptitle

import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.playlist.getDescForPlaylistClip
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ClipTitlePresenter(private val view: ClipTitleViewContract,
                              private val playlistClip: Observable<PlaylistClip>): Component {
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * A custom getter, not a stored value, so each read starts a new subscription; each onBind
     * therefore subscribes again to playlistClip.
     */
    private val videoClipTitleAndDescSubscription: Subscription
        get() = playlistClip
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { clip ->
                    val title = clip.getTitle()
                    view.updateTitle(title)
                    // The description comes from getDescForPlaylistClip, not straight from a clip
                    // field.
                    view.updateDesc(getDescForPlaylistClip(clip))
                }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(videoClipTitleAndDescSubscription)
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // Uses clear, like the other presenters.
        subscriptions.clear()
    }
}
