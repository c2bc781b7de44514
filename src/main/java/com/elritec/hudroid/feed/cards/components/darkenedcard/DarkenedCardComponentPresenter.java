/*
 * Dims or lightens one feed card as the shared active position changes, and moves focus to it
 * after a pause. bind subscribes to the callbacks' position stream. A position equal to this
 * card's mAdapterPosition marks it active, lightens it and restarts a one-shot focus timer. Any
 * other position marks it inactive, darkens it and cancels the timer. While the card is active,
 * each user interaction lightens it again and restarts the timer, and unbind tears down both
 * streams and the timer.
 */
package com.elritec.hudroid.feed.cards.components.darkenedcard;

import com.elritec.hudroid.common.rx.SchedulerProvider;
import com.elritec.hudroid.core.mvp.BindableViewPresenter;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;

public class DarkenedCardComponentPresenter extends BindableViewPresenter<DarkenedCardComponentViewContract> {
    /**
     * Focus lands 6000 ms (six seconds) after the last activation or interaction, unless the timer
     * is stopped or restarted first.
     */
    private static final long FOCUS_DELAY_MILLIS = 6000;
    private final rx.subscriptions.CompositeSubscription mSubscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Starts at false, so interactions are ignored until this card's own position is emitted.
     */
    private final BehaviorRelay mIsActiveRelay = BehaviorRelay.create(false);
    private final int mAdapterPosition;
    private final SchedulerProvider mSchedulerProvider;
    private DarkenedCardComponentCallbacks mCallbacks;
    private Subscription mFocusTimerSubscription;

    public DarkenedCardComponentPresenter(final DarkenedCardComponentViewContract view,
                                          DarkenedCardComponentCallbacks darkenedCardComponentCallbacks,
                                          SchedulerProvider schedulerProvider,
                                          int adapterPosition) {
        super(view);
        mCallbacks = darkenedCardComponentCallbacks;
        mSchedulerProvider = schedulerProvider;
        mAdapterPosition = adapterPosition;
    }

    @Override
    public void bind() {
        // Calls darken with false before anything is subscribed, so the view is in a set state
        // before the first position arrives.
        view.darken().call(false);

        // In the active chain the timer is stopped before it is started again, because
        // startFocusTimer overwrites mFocusTimerSubscription and an earlier timer left running
        // would still call focus.
        mSubscriptions.add(mCallbacks.darkenExceptAtPositionObs()

                .subscribe(RxActions.conditionalAction(
                        RxFilters.isEquals(Integer.valueOf(mAdapterPosition)),
                        RxActions.action0(
                            com.pacoworks.rxactions.RxActions.act(
                                setActive(true),
                                lightenView(view),
                                stopFocusTimer(),
                                startFocusTimer(view))),
                        RxActions.action0(
                            com.pacoworks.rxactions.RxActions.act(
                                setActive(false),
                                darkenView(view),
                                stopFocusTimer())))));

        mSubscriptions.add(mCallbacks.userInteractionObs()
                .filter(new Func1<Unit, Boolean>() {
                    // Reads the latest value written by setActive, so interactions on an inactive
                    // card are dropped and never start a timer.
                    @Override
                    public Boolean call(Unit unused) {return (Boolean) mIsActiveRelay.getValue();}})
                .subscribe(com.pacoworks.rxactions.RxActions.act(lightenView(view), stopFocusTimer(), startFocusTimer(view))));
    }

    @Override
    public void clearView() {
        super.clearView();
        // bind dereferences mCallbacks, so it must not run after clearView.
        mCallbacks = null;
    }

    @Override
    public void unbind() {
        // The focus timer is not held in mSubscriptions, so clearing the composite alone would
        // leave it running.
        stopFocusTimer().call(Unit.INSTANCE);
        // clear rather than unsubscribe keeps the composite usable, so a later bind can add new
        // subscriptions to it.
        mSubscriptions.clear();
    }

    private Action1 darkenView(DarkenedCardComponentViewContract view) {
        return RxActions.mapBefore(RxMappers.toValue(true), view.darken());
    }

    private Action1 lightenView(DarkenedCardComponentViewContract view) {
        return RxActions.mapBefore(RxMappers.toValue(true), view.lighten());
    }

    /**
     * The given isActive is stored in the relay whatever value triggered the action.
     */
    private Action1 setActive(boolean isActive) {
        return RxActions.mapBefore(RxMappers.toValue(isActive), mIsActiveRelay);
    }

    private Action1 startFocusTimer(final DarkenedCardComponentViewContract view) {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unused) {
                // interval followed by first yields a single tick after the delay, handed to the
                // UI scheduler where view.focus runs.
                mFocusTimerSubscription = rx.Observable.interval(FOCUS_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                        .first()
                        .observeOn(mSchedulerProvider.ui())
                        .filter(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long unused) {
                                // Re-checks on the UI thread that the timer was not stopped while
                                // the tick was being delivered.
                                return mFocusTimerSubscription != null &&
                                        !mFocusTimerSubscription.isUnsubscribed();
                            }
                        })
                        .subscribe(RxActions.action0(view.focus()));
            }
        };
    }

    private Action1 stopFocusTimer() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unused) {
                // Does nothing when no timer has started yet or the current one is already
                // unsubscribed.
                if (mFocusTimerSubscription != null && !mFocusTimerSubscription.isUnsubscribed()) {
                    mFocusTimerSubscription.unsubscribe();
                }
            }
        };
    }
}
