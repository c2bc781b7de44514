package com.elritec.legacy_playback.ui.deprecated.internal.util;

import com.elritec.logging.Hudlog;

import rx.functions.Action1;

public final class RxLogcat {


    private RxLogcat() {
        // prevent instantiation
    }

    /**
     * @return an action that logs the message of a throwable as an error
     */
    public static Action1<Throwable> error() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // A throwable without a message is logged with a fixed text. Only the message is
                // logged, not the stack trace.
                String msg = e.getMessage() != null
                        ? e.getMessage()
                        : "Unknown Error";
                Hudlog.e(msg);
            }
        };
    }

}
