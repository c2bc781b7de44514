/*
 * Supplies an action that logs a Throwable's message through Hudlog.
 */
package com.elritec.playback.ui.deprecated.internal.util;

import com.elritec.logging.Hudlog;

import o.p.b_2;

/**
 * Logs errors through Hudlog.
 */
public final class RxLogcat {

    public static b_2<Throwable> error() {
        return new b_2<Throwable>() {
            @Override
            public void call(final Throwable e) {
                // A null message is logged as "Unknown Error"; a null Throwable throws
                // NullPointerException here.
                Hudlog.e(e.getMessage() != null ? e.getMessage() : "Unknown Error");
            }
        };
    }

    /**
     * Prevents instantiation.
     */
    private RxLogcat() {

    }
}
