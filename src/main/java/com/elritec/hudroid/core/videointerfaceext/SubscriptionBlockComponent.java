/*
 * Adapts one or more subscription blocks to the player Component lifecycle. On bind, each block
 * subscribes to the player and every result goes into one shared composite. On unbind, they are
 * all ended together.
 */
package com.elritec.hudroid.core.videointerfaceext;

import com.elritec.hudroid.core.rx.SubscriptionBlock;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.subscriptions.CompositeSubscription;

public final class SubscriptionBlockComponent implements Component {

    /**
     * clear() unsubscribes and removes the members but leaves the composite usable, so the same
     * component can be bound again later.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private final SubscriptionBlock<VideoPlayerActionController>[] mBlocks;

    public SubscriptionBlockComponent(SubscriptionBlock<VideoPlayerActionController>... blocks) {
        this.mBlocks = blocks;
    }

    @Override
    public void onBind(VideoPlayerActionController player) {
        // Each bind creates fresh subscriptions, so binding twice without an unbind in between
        // keeps both sets alive until the next clear.
        for (SubscriptionBlock<VideoPlayerActionController> block : mBlocks) {
            mSubscriptions.add(block.create(player));
        }
    }

    @Override
    public void onUnbind(VideoPlayerActionController player) {
        mSubscriptions.clear();
    }
}
