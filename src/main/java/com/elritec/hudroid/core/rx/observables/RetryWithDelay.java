package com.elritec.hudroid.core.rx.observables;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * retryWhen handler: resubscribes up to maxRetries times, each after delayMs; the error that comes
 * after the last retry is passed on. The count starts again for every subscription.
 */
public final class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int mMaxRetries;
    private final int mDelayMs;

    private RetryWithDelay(int maxRetries, int delayMs) {
        mMaxRetries = maxRetries;
        mDelayMs = delayMs;
    }

    public static RetryWithDelay retryWithDelay(int maxRetries, int delayMs) {
        return new RetryWithDelay(maxRetries, delayMs);
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        final int[] retryCount = {0};
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                if (++retryCount[0] <= mMaxRetries) {
                    return Observable.timer(mDelayMs, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
