package com.elritec.hudroid.core.videointerfaceext;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.SubscriptionBlock;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import uw.m_2;

import zw.b_2;

public class VideoEndedSubscription implements SubscriptionBlock<VideoPlayerActionController> {

    private final b_2 mCallbackAction;

    public VideoEndedSubscription(b_2 callbackAction) {
        mCallbackAction = callbackAction;
    }

    @Override
    public m_2 create(VideoPlayerActionController component) {
        // Only the ENDED state matters here; other states are compared against it and not acted
        // on.
        uw.f_2<PlaybackCallback.PlaybackState> playbackState = component.getPlaybackStateObs()
                .I(RxFilters.isEquals(PlaybackCallback.PlaybackState.ENDED))
                .J();
        // The callback goes through RxActions.action0, so it is not handed the state value.
        return playbackState.F0(RxActions.action0(mCallbackAction));
    }

    public static Component asComponent(b_2 callbackAction) {
        return new SubscriptionBlockComponent(
                new VideoEndedSubscription(callbackAction));
    }
}
