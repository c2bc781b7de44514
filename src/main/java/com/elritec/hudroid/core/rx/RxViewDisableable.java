package com.elritec.hudroid.core.rx;

import zw.b_2;

/**
 * Each method is generic in T, so the action can be attached to streams of any element type.
 */
public interface RxViewDisableable {
    /**
     * Enable the View
     */
    <T> b_2<T> setViewEnabled();

    /**
     * Disable the View
     */
    <T> b_2<T> setViewDisabled();
}
