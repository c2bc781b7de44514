/*
 * Calls an action repeatedly while the player is PLAYING, once per interval, passing the interval
 * length each time. PLAYING starts a repeating timer, and through RxActions.conditionalAction any
 * other state or unsubscribing cancels it. Only one timer exists at a time, held in
 * mTimerSubscription.
 */
package com.elritec.hudroid.core.videointerfaceext;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.SubscriptionBlock;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class VideoTickSubscription implements SubscriptionBlock<VideoPlayerActionController> {

    /**
     * At the default, a second of playback produces about four calls.
     */
    public static final long DEFAULT_INTERVAL_MILLIS = 250L;

    private final Action1 mCallbackAction;
    private final long mIntervalMillis;

    private Subscription mTimerSubscription;

    public VideoTickSubscription(Action1 callbackAction) {
        this(callbackAction, DEFAULT_INTERVAL_MILLIS);
    }

    public VideoTickSubscription(Action1 callbackAction, long intervalMillis) {
        mCallbackAction = callbackAction;
        mIntervalMillis = intervalMillis;
    }

    private Action1 startTimer(final Action1 callbackAct) {
        return new Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // A repeated PLAYING state does not restart a running timer.
                if (mTimerSubscription == null) {
                    // With no scheduler given, RxJava 1 runs interval on its computation
                    // scheduler, so the action is called there. The first tick comes one full
                    // interval after PLAYING.
                    mTimerSubscription = rx.Observable.interval(mIntervalMillis, TimeUnit.MILLISECONDS)
                            .filter(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long timer) {
                                    // Stops ticks from reaching the action once stopTimer has
                                    // unsubscribed or cleared the field.
                                    return mTimerSubscription != null &&
                                            !mTimerSubscription.isUnsubscribed();
                                }
                            })
                            .map(RxMappers.toValue(mIntervalMillis))
                            .subscribe(callbackAct);
                }
            }
        };
    }

    private Action1 stopTimer() {
        return new Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                if (mTimerSubscription != null) {
                    mTimerSubscription.unsubscribe();
                    // Clearing the field allows a restart. A restarted timer begins a new full
                    // interval, so any time already counted since the last tick is lost on pause.
                    mTimerSubscription = null;
                }
            }
        };
    }

    @Override
    public Subscription create(VideoPlayerActionController component) {
        rx.Observable<PlaybackCallback.PlaybackState> playbackState = component.getPlaybackStateObs()
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // stopTimer ignores its argument, and ENDED is passed only to satisfy the
                        // signature.
                        stopTimer().call(PlaybackCallback.PlaybackState.ENDED);
                    }
                });
        return playbackState.subscribe(RxActions.conditionalAction(
                RxFilters.isEquals(PlaybackCallback.PlaybackState.PLAYING),
                startTimer(mCallbackAction),
                stopTimer()));
    }
}
