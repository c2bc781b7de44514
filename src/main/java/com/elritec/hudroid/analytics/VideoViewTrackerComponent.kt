/*
 * Player component that, on bind, registers a playback tracker subscription with a 3000 ms value
 * whose callback runs trackVideoView with this component's user, video and playlist. Unbinding
 * clears that subscription.
 */
package com.elritec.hudroid.analytics

import com.elritec.analytics.HudlSnowPlowManager
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.Video
import com.elritec.hudroid.video.subscriptions.VideoPlaybackTrackerSubscription
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription

class VideoViewTrackerComponent(
    val user: User?,
    val video: Video?,
    val playlist: Playlist?,
    val snowPlowManager: HudlSnowPlowManager
) : Component {

    /**
     * Holds the subscriptions from onBind; clear() unsubscribes them but leaves the composite
     * usable for a later bind.
     */
    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        // Each bind adds one more subscription to the set.
        subscriptions.add(
            VideoPlaybackTrackerSubscription.trackAndCallOnBackground(
                3000L,
                { trackVideoView(snowPlowManager, user, video, playlist) }
            ).create(controller)
        )
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
