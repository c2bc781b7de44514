package com.elritec.hudroid.core.rx;

import rx.functions.Action1;

/**
 * Each method is generic in T, so the action can be attached to streams of any element type.
 */
public interface RxViewDisableable {
    /**
     * Enable the View
     */
    <T> Action1<T> setViewEnabled();

    /**
     * Disable the View
     */
    <T> Action1<T> setViewDisabled();
}
