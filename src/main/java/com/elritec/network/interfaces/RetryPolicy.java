/*
 * Tracks retries for one request and decides, per failed response, whether to try again. Each
 * shouldRetry call for a retriable method first advances the delay, the retry count and the
 * timeout, then checks the remaining attempts and the status code, and finally sleeps the calling
 * thread if it retries. The state is mutable and per instance, so one policy should serve one
 * request; ImmutableRetryPolicy blocks those mutations. Equality and hashing cover only the
 * maximum retries, current timeout and initial delay.
 */
package com.elritec.network.interfaces;

import com.google.common.base.Objects;

public class RetryPolicy  {

    /**
     * With this default, two retries follow the first attempt before shouldRetry answers false.
     */
    public static final int DEFAULT_MAX_RETRIES = 2;
    public static final int DEFAULT_RETRY_DELAY_MS = 1000;
    public static final int DEFAULT_REQUEST_TIMEOUT_MS = 2500;
    /**
     * A multiplier of 1 makes the retry delay the initial delay times the retry count.
     */
    public static final float DEFAULT_RETRY_BACKOFF_MULTIPLIER = 1f;
    public static final float DEFAULT_TIMEOUT_BACKOFF_MULTIPLIER = 1f;

    // HTTP status codes.
    public static final int AUTH_TIMEOUT = 419;

    public static final int LOGIN_TIMEOUT = 440;

    public static final int TOO_MANY_REQUESTS = 429;

    public static final int SERVER_ERROR = 500;

    public static final int NETWORK_TIMEOUT = 599;

    // 5xx errors which can possibly be handled via retry.
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;
    public static final int REQUEST_TIMEOUT = 408;

    /**
     * Retry count and current delay start at zero, because no constructor sets them.
     */
    private int mInitialRetryDelayMs;
    private int mCurrentRequestTimeoutMs;
    private final int mMaxNumRetries;
    /**
     * Final and fixed at 1, so each calculateIncreasedTimeout call doubles the timeout.
     */
    private final float mTimeoutBackoffMultiplier = DEFAULT_TIMEOUT_BACKOFF_MULTIPLIER;

    private int mCurrentRetryCount;
    private int mCurrentRetryDelayMs;

    public RetryPolicy(int maxNumRetries) {
        this(maxNumRetries, DEFAULT_RETRY_DELAY_MS);
    }

    public RetryPolicy( int maxNumRetries, int initialRetryDelayMs ) {
        this(maxNumRetries, initialRetryDelayMs, DEFAULT_REQUEST_TIMEOUT_MS);
    }

    public RetryPolicy( int maxNumRetries, int initialRetryDelayMs, int initialTimeoutMs ) {
        mMaxNumRetries = maxNumRetries;
        mInitialRetryDelayMs = initialRetryDelayMs;
        mCurrentRequestTimeoutMs = initialTimeoutMs;
    }

    /**
     * Copies the maximum retries, the current delay (used as the new initial delay) and the
     * current timeout. The copy's retry count starts at zero.
     */
    public RetryPolicy(RetryPolicy retryPolicy) {
        this(retryPolicy.getMaxRetries(), retryPolicy.getRetryDelay(), retryPolicy.getRequestTimeout());
    }

    /**
     * Blocks the calling thread. On interruption it restores the interrupt flag and returns early,
     * and shouldRetry still answers true.
     */
    private void delayRetry() {
        try {
            Thread.sleep( mCurrentRetryDelayMs );
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The count is incremented before this check, so with a maximum of 2, the first and second
     * calls pass and the third fails.
     */
    private boolean hasAttemptRemaining() {
        return mCurrentRetryCount <= mMaxNumRetries;
    }

    /**
     * Uses the count before shouldRetry increments it: with the defaults, the first retry gets 0
     * ms and the second gets 1000 ms.
     */
    public void calculateIncreasedRetryDelay(){
        // The delay grows linearly with the number of retries already made.
        mCurrentRetryDelayMs = (int) (
                mInitialRetryDelayMs
                        * DEFAULT_RETRY_BACKOFF_MULTIPLIER
                        * mCurrentRetryCount);
    }

    public void calculateIncreasedTimeout() {
        // The int += float expression narrows back to int implicitly; with the defaults the
        // timeout goes 2500 to 5000 to 10000 ms.
        mCurrentRequestTimeoutMs += (mCurrentRequestTimeoutMs * mTimeoutBackoffMultiplier);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RetryPolicy that = (RetryPolicy) o;

        // Because shouldRetry changes the timeout, equality and hash code change while the policy
        // is used, so it should not sit in hashed collections during that time.
        return Objects.equal( mMaxNumRetries, that.mMaxNumRetries )
                && Objects.equal( mCurrentRequestTimeoutMs, that.mCurrentRequestTimeoutMs )
                && Objects.equal( mInitialRetryDelayMs, that.mInitialRetryDelayMs );

    }

    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    public int getMaxRetries() {
        return mMaxNumRetries;
    }

    public int getRequestTimeout() {
        return mCurrentRequestTimeoutMs;
    }

    public int getRetryDelay() {
        return mCurrentRetryDelayMs;
    }

    public float getTimeoutBackoffMultiplier() {
        return mTimeoutBackoffMultiplier;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode( mMaxNumRetries, mCurrentRequestTimeoutMs, mInitialRetryDelayMs );
    }

    public void increaseRetryCount() {
        mCurrentRetryCount++;
    }

    public boolean shouldRetry( @HttpMethod int method, int statusCode ) {
        boolean shouldRetry = false;
        
        // POST and PATCH requests are never retried.
        if( HttpMethod.POST == method || HttpMethod.PATCH == method ) {
            return shouldRetry;
        }
        // Update the retries.
        calculateIncreasedRetryDelay();
        increaseRetryCount();
        calculateIncreasedTimeout();
        // Once the attempts are used up, even a retriable status code answers false.
        if( !hasAttemptRemaining() ) {
            return shouldRetry;
        }

        // Codes not listed here, including 401 and 403, are never retried.
        switch ( statusCode ) {
            case AUTH_TIMEOUT:
            case LOGIN_TIMEOUT:
            case TOO_MANY_REQUESTS:
            case REQUEST_TIMEOUT:
            case BAD_GATEWAY:
            case SERVICE_UNAVAILABLE:
            case GATEWAY_TIMEOUT:
            case NETWORK_TIMEOUT:
                shouldRetry = true;
                break;
            case SERVER_ERROR:
                // Server errors are only retried for GET and HEAD.
                shouldRetry = (HttpMethod.GET == method || HttpMethod.HEAD == method);
            default:
                break;
        }

        // A zero delay, as on the first retry, skips sleeping entirely.
        if (shouldRetry && mCurrentRetryDelayMs > 0) {
            delayRetry();
        }

        return shouldRetry;
    }

}
