/*
 * Wraps one action as a player component that receives playback states from the player's state
 * stream. The subscription made here is added to, and later cleared by, the
 * SubscriptionBlockComponent built in asComponent.
 */
package com.elritec.hudroid.core.videointerfaceext;

import com.elritec.hudroid.core.rx.SubscriptionBlock;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.Subscription;

import rx.functions.Action1;

/**
 * Hands every playback state from the player's state stream to the callback action; the returned
 * Subscription is what the owning component collects.
 */
public class PlaybackStateSubscription implements SubscriptionBlock<VideoPlayerActionController> {

    private final Action1 mCallbackAction;

    public PlaybackStateSubscription(Action1 callbackAction) {
        mCallbackAction = callbackAction;
    }

    @Override
    public Subscription create(VideoPlayerActionController component) {
        // distinctUntilChanged drops any state equal to the one just delivered, so PLAYING,
        // PLAYING, PAUSED reaches the action as PLAYING, PAUSED.
        rx.Observable<PlaybackCallback.PlaybackState> playbackState = component.getPlaybackStateObs().distinctUntilChanged();
        return playbackState.subscribe(mCallbackAction);
    }

    /**
     * Binding the returned component subscribes the action, and unbinding it ends that
     * subscription.
     */
    public static Component asComponent(Action1 callbackAction) {
        return new SubscriptionBlockComponent(
            new PlaybackStateSubscription(callbackAction));
    }
}
