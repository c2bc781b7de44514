package com.elritec.hudroid.core.rx.observables;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Notification;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RetryWithDelayTest {
    @Test
    public void retryWithDelayResubscribesUpToItsLimitThenPassesTheError() {
        final AtomicInteger subscriptions = new AtomicInteger();
        final IllegalStateException failure = new IllegalStateException("down");
        Observable<Object> failing = Observable.defer(() -> {
            subscriptions.incrementAndGet();
            return Observable.error(failure);
        });

        List<Notification<Object>> events = failing.retryWhen(RetryWithDelay.retryWithDelay(3, 1))
                .materialize().toList().toBlocking().single();

        assertEquals(4, subscriptions.get());
        assertEquals(1, events.size());
        assertEquals(failure, events.get(0).getThrowable());
    }

    @Test
    public void retryWithDelayEmitsOnceTheSourceRecovers() {
        final AtomicInteger subscriptions = new AtomicInteger();
        Observable<String> flaky = Observable.defer(() -> subscriptions.incrementAndGet() < 3
                ? Observable.<String>error(new IllegalStateException("down"))
                : Observable.just("ok"));

        String value = flaky.retryWhen(RetryWithDelay.retryWithDelay(3, 1)).toBlocking().single();

        assertEquals("ok", value);
        assertEquals(3, subscriptions.get());
    }
}
