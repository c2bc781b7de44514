// Stand-in for the Braze SDK's entry point (com.braze.Braze), an engagement/analytics SDK: it keeps
// the configuration, the current user and the push token, and sends nothing.
package com.braze;

import android.content.Context;

import com.braze.configuration.BrazeConfig;

public class Braze {
    private static BrazeConfig configuration;
    private static Braze instance;

    private String userId;
    private String registeredPushToken;

    /** Sets the configuration used by the instance; false once the instance exists. */
    public static synchronized boolean configure(Context context, BrazeConfig config) {
        if (instance != null) {
            return false;
        }
        configuration = config;
        return true;
    }

    public static synchronized Braze getInstance(Context context) {
        if (instance == null) {
            instance = new Braze();
        }
        return instance;
    }

    public void changeUser(String userId) {
        this.userId = userId;
    }

    public void setRegisteredPushToken(String registeredPushToken) {
        this.registeredPushToken = registeredPushToken;
    }

    public void requestImmediateDataFlush() {
    }
}
