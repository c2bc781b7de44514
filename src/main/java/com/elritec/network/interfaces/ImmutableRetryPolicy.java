/*
 * Holds a read-only snapshot of a RetryPolicy's settings. The three mutators that
 * RetryPolicy.shouldRetry calls all throw UnsupportedOperationException, so shouldRetry fails for
 * GET, PUT and other methods. For POST and PATCH it returns false before reaching them.
 */
package com.elritec.network.interfaces;

public class ImmutableRetryPolicy extends RetryPolicy {

    private static final String MESSAGE = "Cannot use ImmutableRetryPolicy for an actual request.";

    /**
     * Values are copied through RetryPolicy's copy constructor, so later changes to the source do
     * not show up here.
     */
    public ImmutableRetryPolicy(RetryPolicy retryPolicy) {
        super(retryPolicy);
    }

    @Override
    public void calculateIncreasedRetryDelay() {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void calculateIncreasedTimeout() {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void increaseRetryCount() {
        throw new UnsupportedOperationException(MESSAGE);
    }
}
