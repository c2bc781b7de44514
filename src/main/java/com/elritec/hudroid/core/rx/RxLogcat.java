package com.elritec.hudroid.core.rx;

import android.util.Log;

import com.elritec.logging.Hudlog;

import rx.functions.Action1;

/**
 * Very simple rx debug utility class.  Use just like you could
 * RxJava's logging, but with easier on the eyes String formatting
 * with Hudlog messages.
 */
public final class RxLogcat {

    // This class is not instantiable, a lá java.lang.Math
    private RxLogcat() {
    }

    /**
     * Create a simple Hudlog error message from the throwable's message.
     * @return a simple Action1 of type Throwable.
     */
    public static Action1<Throwable> error() {
        return new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                // Falls back to fixed text because getMessage() can be null, for example on an
                // exception built without a message.
                Hudlog.e(throwable.getMessage() != null ? throwable.getMessage() : "Unknown Error");
            }
        };
    }

    /**
     * Create a simple Hudlog message to grab and push to the logs.
     * @param <T> This can be anything, because we are not emitting
     *            events that actually pass through this debug wrapper.
     * @return a simple Action1 of type T.
     */
    public static <T> Action1<T> value() {
        return new Action1<T>() {

            @Override
            public void call(T t) {
                // Logs each emitted value's toString() at debug level.
                Hudlog.d(t.toString());
            }
        };
    }

    /**
     * Logs an error and throws a RuntimeException when called.
     * @param <T> This can be anything, because we are not emitting
     *            events that actually pass through this debug wrapper.
     * @return a simple Action1 of type T.
     */
    public static <T> Action1<T> waitForDebugger() {
        return new Action1<T>() {

            @Override
            public void call(T t) {
                // Every call logs through android.util.Log and then throws. Any stream using this
                // action therefore errors on its first item.
                Log.e("RxLogCat", "Requesting debugger on PROD build");
                final RuntimeException exception = new RuntimeException("Requesting debugger on PROD build");
                throw exception;
            }
        };
    }
}
