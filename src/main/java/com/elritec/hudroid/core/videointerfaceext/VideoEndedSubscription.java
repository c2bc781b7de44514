/*
 * Calls an action once, the first time the player reports ENDED after binding. It is packaged as a
 * block that can also be wrapped as a stand-alone component.
 */
package com.elritec.hudroid.core.videointerfaceext;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.SubscriptionBlock;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.Subscription;

import rx.functions.Action1;

public class VideoEndedSubscription implements SubscriptionBlock<VideoPlayerActionController> {

    private final Action1 mCallbackAction;

    public VideoEndedSubscription(Action1 callbackAction) {
        mCallbackAction = callbackAction;
    }

    @Override
    public Subscription create(VideoPlayerActionController component) {
        // The filter passes only ENDED, and first() then completes the stream. The action
        // therefore runs at most once per bind, and later ENDED states after a replay are ignored.
        rx.Observable<PlaybackCallback.PlaybackState> playbackState = component.getPlaybackStateObs()
                .filter(RxFilters.isEquals(PlaybackCallback.PlaybackState.ENDED))
                .first();
        // The emitted state goes through RxActions.action0 before it reaches mCallbackAction.
        return playbackState.subscribe(RxActions.action0(mCallbackAction));
    }

    public static Component asComponent(Action1 callbackAction) {
        return new SubscriptionBlockComponent(
                new VideoEndedSubscription(callbackAction));
    }
}
