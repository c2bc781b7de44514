package com.elritec.hudroid.core.rx;

import rx.Subscription;

/**
 * Represents a function that is passed a value with the single method create()
 */

public interface SubscriptionBlock<T> {
    /**
     * The returned Subscription belongs to the caller.
     */
    Subscription create(T t);
}
