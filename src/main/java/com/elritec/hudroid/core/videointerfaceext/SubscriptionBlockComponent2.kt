/*
 * Video player component that, on bind, creates one subscription from each supplied block and, on
 * unbind, drops them all together.
 */
package com.elritec.hudroid.core.videointerfaceext

import com.elritec.hudroid.core.rx.SubscriptionBlock
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

import rx.subscriptions.CompositeSubscription

/**
 * Allows multiple subscription blocks to be added to a single component
 */
class SubscriptionBlockComponent2(
    private vararg val blocks: SubscriptionBlock<VideoPlayerController>,
) : Component {
    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        blocks.forEach { block ->
            subscriptions.add(block.create(controller))
        }
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear() unsubscribes every held subscription but leaves the composite usable, so a later
        // onBind can add fresh ones.
        subscriptions.clear()
    }
}
