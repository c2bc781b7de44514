/*
 * Runs a caller-supplied operation up to a configured number of times, sleeping between failed
 * attempts. A Builder sets the policy, count and wait on one Retryer instance, then retry() loops,
 * recording the attempt count and each caught exception in a RetryResult. That same RetryResult is
 * passed into every call, so the operation can inspect earlier failures.
 */
package com.elritec.hudroid.core.utilities;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class Retryer<T> {
    public enum BackoffPolicy {
        NONE,
        EXPONENTIAL,
        INCREMENTING
    };

    public static class Builder<T> {

        private Retryer<T> mRetryer;

        public Builder() {
            mRetryer = new Retryer<T>();
        }

        /**
         * Returns the instance the builder keeps, so setters called after build() still change it.
         */
        public Retryer<T> build() {
            return mRetryer;
        }

        public Builder<T> setBackoffPolicy(BackoffPolicy backoffPolicy) {
            mRetryer.backoffPolicy = backoffPolicy;
            return this;
        }

        public Builder<T> setMaxRetryCount(int maxRetryCount) {
            mRetryer.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder<T> setWaitMs(int waitMs) {
            mRetryer.waitMs = waitMs;
            return this;
        }
    }

    public static class RetryResult<T> {
        public int attempts;
        public List<Exception> exceptions;
        public Exception lastException;
        public T result;
        public boolean success;

        public RetryResult() {
            exceptions = new ArrayList<>();
        }
    }

    public interface RetryState<T> {
        T call(RetryResult<T> result);
    }

    private BackoffPolicy backoffPolicy;
    private int maxRetryCount;
    private int waitMs;

    public RetryResult<T> retry(RetryState<T> retryState) {
        RetryResult<T> retryResult = new RetryResult<T>();

        // With maxRetryCount zero or less, call is never invoked and the result has zero attempts
        // and success false.
        for (int i = 0; i < maxRetryCount; i++) {
            retryResult.attempts++;
            try {
                retryResult.result = retryState.call(retryResult);
                retryResult.success = true;
                break;
            }
            catch (Exception e) {
                // An unset (null) or NONE policy keeps a flat wait of waitMs.
                int waitMsInternal = waitMs;

                if (backoffPolicy == BackoffPolicy.EXPONENTIAL) {
                    // Example: waitMs 100, third failed attempt waits 100 * 2^2 = 400 ms, where
                    // INCREMENTING would give 300 ms.
                    waitMsInternal = (int) (waitMs * Math.pow(2, retryResult.attempts - 1));
                }
                else if (backoffPolicy == BackoffPolicy.INCREMENTING) {
                    waitMsInternal = waitMs * retryResult.attempts;
                }

                // Also sleeps after the final failed attempt, before the loop ends.
                SystemClock.sleep(waitMsInternal);
                retryResult.exceptions.add(e);
                retryResult.lastException = e;
            }
        }

        return retryResult;
    }
}
