/*
 * Ties a video view tracking call to the player's bind lifecycle. Binding builds a playback
 * tracker subscription that calls trackVideoView with the manager, user, video and playlist.
 * Unbinding cancels that subscription.
 */
package com.elritec.hudroid.analytics

import com.elritec.analytics.HudlSnowPlowManager
import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.Video
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.video.subscriptions.VideoPlaybackTrackerSubscriptionDeprecated
import com.elritec.legacy_playback.ui.deprecated.external.Component
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController
import rx.subscriptions.CompositeSubscription

class VideoViewTrackerComponentDeprecated(
        val user: User?,
        val video: Video?,
        val playlist: Playlist?,
        val snowPlowManager: HudlSnowPlowManager
) : Component {
    /**
     * Holds every subscription that onBind adds; clear() unsubscribes them but leaves the
     * container usable for a later bind.
     */
    private val subscriptions = CompositeSubscription()

    override fun onBind(actionController: VideoPlayerActionController) {
        subscriptions.add(
                VideoPlaybackTrackerSubscriptionDeprecated
                        .trackAndCallOnBackground(3000L) { trackVideoView(snowPlowManager,
                                user, video, playlist) }
                        .create(actionController)
        )
    }

    override fun onUnbind(controller: VideoPlayerActionController) {
        // Unsubscribes what onBind added, so nothing from the old binding keeps running after
        // unbind.
        subscriptions.clear()
    }
}
