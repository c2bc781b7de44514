/*
 * Carries a request's result: a response value, an error, or a threadInterrupted flag, and can
 * report errors not caused by networking.
 */
package com.elritec.hudroid.core.web;

import com.android.volley.VolleyError;
import com.elritec.logging.Hudlog;

import java.io.IOException;

public class HudlResponse<T> {
    public T response;
    public VolleyError error;
    public boolean threadInterrupted;

    boolean reportNonNetworkingError() {
        boolean exceptionSent = false;
        // A null error, or one whose cause is an IOException, is not reported, so the method
        // returns false.
        if (error != null && !(error.getCause() instanceof IOException)) {
            Hudlog.reportException(error);
            exceptionSent = true;
        }
        return exceptionSent;
    }
}
