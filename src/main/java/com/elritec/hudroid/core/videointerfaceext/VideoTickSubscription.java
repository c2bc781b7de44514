package com.elritec.hudroid.core.videointerfaceext;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.SubscriptionBlock;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import java.util.concurrent.TimeUnit;

import uw.m_2;

import zw.a_2;
import zw.b_2;
import zw.f_2;

/**
 * While playback is PLAYING, calls the action every mIntervalMillis; any other state stops the
 * ticks until PLAYING returns.
 */
public class VideoTickSubscription implements SubscriptionBlock<VideoPlayerActionController> {

    public static final long DEFAULT_INTERVAL_MILLIS = 250L;

    private final b_2 mCallbackAction;
    private final long mIntervalMillis;

    private m_2 mTimerSubscription;

    public VideoTickSubscription(b_2 callbackAction) {
        this(callbackAction, DEFAULT_INTERVAL_MILLIS);
    }

    public VideoTickSubscription(b_2 callbackAction, long intervalMillis) {
        mCallbackAction = callbackAction;
        mIntervalMillis = intervalMillis;
    }

    private b_2 startTimer(final b_2 callbackAct) {
        return new b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // Repeated PLAYING states leave the running ticker in place.
                if (mTimerSubscription == null) {
                    mTimerSubscription = uw.f_2.S(mIntervalMillis, TimeUnit.MILLISECONDS)
                            .I(new f_2<Long, Boolean>() {
                                @Override
                                public Boolean call(Long timer) {
                                    return mTimerSubscription != null &&
                                            !mTimerSubscription.isUnsubscribed();
                                }
                            })
                            .Y(RxMappers.toValue(mIntervalMillis))
                            .F0(callbackAct);
                }
            }
        };
    }

    private b_2 stopTimer() {
        return new b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                if (mTimerSubscription != null) {
                    mTimerSubscription.unsubscribe();
                    mTimerSubscription = null;
                }
            }
        };
    }

    @Override
    public m_2 create(VideoPlayerActionController component) {
        uw.f_2<PlaybackCallback.PlaybackState> playbackState = component.getPlaybackStateObs()
                .F(new a_2() {
                    @Override
                    public void call() {
                        stopTimer().call(PlaybackCallback.PlaybackState.ENDED);
                    }
                });
        return playbackState.F0(RxActions.conditionalAction(
                RxFilters.isEquals(PlaybackCallback.PlaybackState.PLAYING),
                startTimer(mCallbackAction),
                stopTimer()));
    }
}
