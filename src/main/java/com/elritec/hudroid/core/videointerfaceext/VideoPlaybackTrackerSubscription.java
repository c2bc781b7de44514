/*
 * Calls an action once, after playback has stayed in PLAYING for callbackAfterMillis without
 * interruption. State changes go to RxActions.conditionalAction with a PLAYING test: startTimer
 * opens a one-shot countdown, and stopTimer cancels and clears it. With a value of 10000, playing
 * 6 s, pausing, then playing again needs a further full 10 s. mTimerSubscription is shared between
 * the state handler and the timer's own filter. mHasCalled, once set, stops any later countdown
 * from starting for the life of this instance, including across rebinds.
 */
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

import rx.schedulers.Schedulers;

import kotlin.Unit;

import rx.Scheduler;
import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;

public class VideoPlaybackTrackerSubscription implements SubscriptionBlock<VideoPlayerActionController> {

    private final Action1 mCallbackAction;
    private final Scheduler mSubscribeOn;
    private final Scheduler mObserveOn;
    private final long mCallbackAfterMillis;
    /**
     * Set only after the action has returned.
     */
    private AtomicBoolean mHasCalled = new AtomicBoolean(false);
    /**
     * Non-null while a countdown exists. It is nulled only by stopTimer, not when the countdown
     * fires.
     */
    private Subscription mTimerSubscription;

    public VideoPlaybackTrackerSubscription(Action1 callbackAction, long callbackAfterMillis, SchedulerProvider schedulerProvider) {
        // State handling and the countdown run on the io scheduler, and the action is delivered on
        // the ui scheduler.
        this(callbackAction, callbackAfterMillis, schedulerProvider.io(), schedulerProvider.ui());
    }

    public VideoPlaybackTrackerSubscription(Action1 callbackAction, long callbackAfterMillis, Scheduler backgroundScheduler) {
        // One scheduler serves subscription, countdown and delivery.
        this(callbackAction, callbackAfterMillis, backgroundScheduler, backgroundScheduler);
    }

    public VideoPlaybackTrackerSubscription(Action1 callbackAction, long callbackAfterMillis) {
        this(callbackAction, callbackAfterMillis, new DefaultSchedulerProvider());
    }

    public VideoPlaybackTrackerSubscription(Action1 callbackAction,
                                            long callbackAfterMillis,
                                            Scheduler subscribeOn,
                                            Scheduler observeOn) {
        mCallbackAction = callbackAction;
        mCallbackAfterMillis = callbackAfterMillis;
        mSubscribeOn = subscribeOn;
        mObserveOn = observeOn;
    }

    /**
     * Ignores the emitted value and always passes Unit.INSTANCE. The flag is set after the call,
     * so if the action throws, the flag stays false.
     */
    private Action1 callback(final Action1 callbackAct) {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                callbackAct.call(Unit.INSTANCE);
                mHasCalled.compareAndSet(false, true);
            }
        };
    }

    /**
     * Enum constants are singletons, so identity comparison is enough.
     */
    private Func1<PlaybackCallback.PlaybackState, Boolean> playbackStateIs(final PlaybackCallback.PlaybackState expectedState) {
        return new Func1<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                return expectedState == playbackState;
            }
        };
    }

    /**
     * callbackAfterMillis arrives cast from long to int at the call site, so it must fit in an
     * int.
     */
    private Action1 startTimer(final int callbackAfterMillis,
                           final Action1 callbackAct) {
        return new Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // Repeated PLAYING states neither restart a running countdown nor start one once
                // the action has fired.
                if (!mHasCalled.get() && mTimerSubscription == null) {
                    // interval followed by first() gives one delayed emission. With 5000 it emits
                    // once after 5 s on mSubscribeOn and then completes.
                    mTimerSubscription = rx.Observable.interval(callbackAfterMillis, TimeUnit.MILLISECONDS, mSubscribeOn)
                            .first()
                            .filter(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long timer) {
                                    // Drops a tick that arrives after stopTimer has unsubscribed
                                    // or cleared the field.
                                    return mTimerSubscription != null &&
                                            !mTimerSubscription.isUnsubscribed();
                                }
                            })
                            .map(RxMappers.toValue(Unit.INSTANCE)) // The timer value itself isn't needed.
                            .observeOn(mObserveOn)
                            .subscribe(callback(callbackAct));
                }
            }
        };
    }

    /**
     * The state argument is ignored, which lets the unsubscribe hook pass null.
     */
    private Action1 stopTimer() {
        return new Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                if (mTimerSubscription != null) {
                    mTimerSubscription.unsubscribe();
                    // Clearing the field lets the next PLAYING start a fresh, full-length
                    // countdown.
                    mTimerSubscription = null;
                }
            }
        };
    }

    @Override
    public Subscription create(VideoPlayerActionController component) {
        rx.Observable<PlaybackCallback.PlaybackState> playbackState = component.getPlaybackStateObs()
                // Handle state changes on the configured schedulers rather than the caller's thread.
                .subscribeOn(mSubscribeOn)
                .observeOn(mObserveOn)
                // Unsubscribing the returned subscription also stops and clears a running countdown.
                .doOnUnsubscribe(() -> stopTimer().call(null));
        // startTimer is given the PLAYING test and stopTimer is the alternative action.
        return playbackState.subscribe(RxActions.conditionalAction(
                playbackStateIs(PlaybackCallback.PlaybackState.PLAYING),
                startTimer((int) mCallbackAfterMillis, mCallbackAction),
                stopTimer()));
    }

    /**
     * Tracks video playback and then runs the provided action on a background thread
     */
    public static VideoPlaybackTrackerSubscription trackAndCallOnBackground(Action1 callbackAction, long callbackAfterMillis) {
        // Schedulers.io() is used for both subscribing and delivering the callback.
        return new VideoPlaybackTrackerSubscription(callbackAction, callbackAfterMillis, Schedulers.io());
    }

    /**
     * Tracks video playback on a background thread and then runs the provided action on the UI
     * thread
     */
    public static VideoPlaybackTrackerSubscription trackOnBackgroundCallOnUI(Action1 callbackAction, long callbackAfterMillis) {
        return new VideoPlaybackTrackerSubscription(callbackAction, callbackAfterMillis);
    }
}
