package com.elritec.hudroid.core.rx;

import uw.m_2;

/**
 * Represents a function that is passed a value with the single method create()
 */

public interface SubscriptionBlock<T> {
    /**
     * The returned m_2 belongs to the caller.
     */
    m_2 create(T t);
}
