package com.elritec.hudroid.core.videointerfaceext;

import com.elritec.hudroid.common.rx.DefaultSchedulerProvider;
import com.elritec.hudroid.common.rx.SchedulerProvider;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.SubscriptionBlock;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jx.a_2;

import uq.v_2;

import uw.i_2;
import uw.m_2;

import zw.b_2;
import zw.f_2;

/**
 * Runs the callback once playback has stayed in PLAYING for callbackAfterMillis without
 * interruption. After it has run, this instance never starts another timer.
 */
public class VideoPlaybackTrackerSubscription implements SubscriptionBlock<VideoPlayerActionController> {

    private final b_2 mCallbackAction;
    private final i_2 mSubscribeOn;
    private final i_2 mObserveOn;
    private final long mCallbackAfterMillis;
    /**
     * Never reset, so it holds across unbinding and rebinding the same instance.
     */
    private AtomicBoolean mHasCalled = new AtomicBoolean(false);
    private m_2 mTimerSubscription;

    public VideoPlaybackTrackerSubscription(b_2 callbackAction, long callbackAfterMillis, SchedulerProvider schedulerProvider) {
        // The state stream and the timer use the io scheduler, and the callback is delivered on
        // the ui scheduler.
        this(callbackAction, callbackAfterMillis, schedulerProvider.io(), schedulerProvider.ui());
    }

    public VideoPlaybackTrackerSubscription(b_2 callbackAction, long callbackAfterMillis, i_2 backgroundScheduler) {
        this(callbackAction, callbackAfterMillis, backgroundScheduler, backgroundScheduler);
    }

    public VideoPlaybackTrackerSubscription(b_2 callbackAction, long callbackAfterMillis) {
        this(callbackAction, callbackAfterMillis, new DefaultSchedulerProvider());
    }

    public VideoPlaybackTrackerSubscription(b_2 callbackAction,
                                            long callbackAfterMillis,
                                            i_2 subscribeOn,
                                            i_2 observeOn) {
        mCallbackAction = callbackAction;
        mCallbackAfterMillis = callbackAfterMillis;
        mSubscribeOn = subscribeOn;
        mObserveOn = observeOn;
    }

    private b_2 callback(final b_2 callbackAct) {
        return new b_2<v_2>() {
            @Override
            public void call(v_2 unit) {
                // The flag is set only after the action returns. If the action throws, it stays
                // false, and a later PLAYING state after a stop can start another timer.
                callbackAct.call(v_2.a);
                mHasCalled.compareAndSet(false, true);
            }
        };
    }

    private f_2<PlaybackCallback.PlaybackState, Boolean> playbackStateIs(final PlaybackCallback.PlaybackState expectedState) {
        return new f_2<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                return expectedState == playbackState;
            }
        };
    }

    private b_2 startTimer(final int callbackAfterMillis,
                           final b_2 callbackAct) {
        return new b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // Repeated PLAYING states keep the running timer instead of restarting it.
                if (!mHasCalled.get() && mTimerSubscription == null) {
                    mTimerSubscription = uw.f_2.T(callbackAfterMillis, TimeUnit.MILLISECONDS, mSubscribeOn)
                            .J()
                            .I(new f_2<Long, Boolean>() {
                                @Override
                                public Boolean call(Long timer) {
                                    // False once stopTimer has unsubscribed or cleared the field,
                                    // so a value from a stopped timer is not passed on.
                                    return mTimerSubscription != null &&
                                            !mTimerSubscription.isUnsubscribed();
                                }
                            })
                            .Y(RxMappers.toValue(v_2.a)) // The timer value itself isn't needed.
                            .d0(mObserveOn)
                            .F0(callback(callbackAct));
                }
            }
        };
    }

    private b_2 stopTimer() {
        return new b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // Any non-PLAYING state discards the countdown, so the delay counts continuous
                // play. With 10000 ms, playing 6 s, pausing, then resuming needs another full 10
                // s.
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
                // Handle state changes on the configured schedulers rather than the caller's thread.
                .H0(mSubscribeOn)
                .d0(mObserveOn);
        return playbackState.F0(RxActions.conditionalAction(
                playbackStateIs(PlaybackCallback.PlaybackState.PLAYING),
                startTimer((int) mCallbackAfterMillis, mCallbackAction),
                stopTimer()));
    }

    /**
     * Tracks video playback and then runs the provided action on a background thread
     */
    public static VideoPlaybackTrackerSubscription trackAndCallOnBackground(b_2 callbackAction, long callbackAfterMillis) {
        return new VideoPlaybackTrackerSubscription(callbackAction, callbackAfterMillis, a_2.d());
    }

    /**
     * Tracks video playback on a background thread and then runs the provided action on the UI
     * thread
     */
    public static VideoPlaybackTrackerSubscription trackOnBackgroundCallOnUI(b_2 callbackAction, long callbackAfterMillis) {
        return new VideoPlaybackTrackerSubscription(callbackAction, callbackAfterMillis);
    }
}
