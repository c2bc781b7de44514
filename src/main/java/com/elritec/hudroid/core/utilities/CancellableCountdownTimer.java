package com.elritec.hudroid.core.utilities;

import android.os.CountDownTimer;

import com.elritec.base.utilities.Cancellable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the Android CountdownTimer class with a {@link Cancellable} that allows
 * canceling the countdown before it completes. Keep in mind that you may need to call
 * cancel on the Cancellable in any fragment / activity lifecycle methods where the
 * countdown timer should not continue (ie: onPause). Otherwise the Runnable callback
 * may be called when the app is in the background.
 */
public class CancellableCountdownTimer {

    /**
     * millis is also the countdown interval. The constructor divides it by CANCEL_CHECK_RATE, so
     * 5000 ms ticks every 500 ms. onFinished runs at most once, and never after cancel().
     */
    public static Cancellable start(long millis, Runnable onFinished){
        CancellableCountdownTimerImpl cancellableCountdownTimerImpl = new CancellableCountdownTimerImpl(millis, millis, onFinished);
        cancellableCountdownTimerImpl.start();
        return CancellableCountdownTimerImpl.getCancellable(cancellableCountdownTimerImpl);
    }

    public static Cancellable wrap(CountDownTimer countDownTimer) {
        return new CountdownTimerWrapper(countDownTimer);
    }

    public static class CountdownTimerWrapper implements Cancellable {
        private final CountDownTimer countDownTimer;

        private final AtomicBoolean isCancelled;

        public CountdownTimerWrapper(CountDownTimer countDownTimer) {
            this.countDownTimer = countDownTimer;
            isCancelled = new AtomicBoolean(false);
        }

        @Override
        public boolean cancel() {
            // The compare-and-set lets only the first caller stop the timer. Every call returns
            // true afterwards.
            if (isCancelled.compareAndSet(false, true)) {
                countDownTimer.cancel();
            }
            return isCancelled();
        }

        @Override
        public boolean isCancelled() {
            return isCancelled.get();
        }
    }


    public static class CancellableCountdownTimerImpl extends CountDownTimer{

        private final Runnable onFinish;

        private final AtomicBoolean isCancelled;

        public CancellableCountdownTimerImpl(long millisInFuture, long countDownInterval, Runnable onFinish) {
            super(millisInFuture, countDownInterval / CANCEL_CHECK_RATE);
            this.onFinish = onFinish;
            this.isCancelled = new AtomicBoolean(false);
        }

        /**
         * Cancelling only sets the flag; the timer itself stops on its next tick.
         */
        private final Cancellable cancellable = new Cancellable() {

            @Override
            public boolean cancel() {
                isCancelled.set(true);
                return true;
            }

            @Override
            public boolean isCancelled() {
                return isCancelled.get();
            }
        };

        // number of ticks per countdown interval at which cancellation is checked
        private static final int CANCEL_CHECK_RATE = 10;

        @Override public void onFinish(){
            // Setting the flag here means the Cancellable reports cancelled after a normal finish,
            // and a later cancel() changes nothing.
            if(isCancelled.compareAndSet(false, true)){
                this.onFinish.run();
            }
        }

        @Override public void onTick(long millisUntilFinished) {
            if(isCancelled.get()){
                cancel();
            }
        }

        public static Cancellable getCancellable(CancellableCountdownTimerImpl cancellableCountdownTimerImpl) {
            return cancellableCountdownTimerImpl.cancellable;
        }

    }
}
