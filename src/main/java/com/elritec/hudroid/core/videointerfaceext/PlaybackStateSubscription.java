package com.elritec.hudroid.core.videointerfaceext;

import com.elritec.hudroid.core.rx.SubscriptionBlock;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import uw.m_2;

import zw.b_2;

/**
 * Hands every playback state from the player's state stream to the callback action; the returned
 * m_2 is what the owning component collects.
 */
public class PlaybackStateSubscription implements SubscriptionBlock<VideoPlayerActionController> {

    private final b_2 mCallbackAction;

    public PlaybackStateSubscription(b_2 callbackAction) {
        mCallbackAction = callbackAction;
    }

    @Override
    public m_2 create(VideoPlayerActionController component) {
        uw.f_2<PlaybackCallback.PlaybackState> playbackState = component.getPlaybackStateObs().z();
        return playbackState.F0(mCallbackAction);
    }

    /**
     * Wraps this block alone so it binds to a player like any other Component.
     */
    public static Component asComponent(b_2 callbackAction) {
        return new SubscriptionBlockComponent(
            new PlaybackStateSubscription(callbackAction));
    }
}
