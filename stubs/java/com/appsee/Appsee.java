// Stand-in for the Appsee session-recording SDK (com.appsee.Appsee), which no registry serves: it keeps
// the listeners it is given and records nothing, so no session ever starts and no listener is called.
package com.appsee;

import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public final class Appsee {

    private static final CopyOnWriteArrayList<AppseeListener> listeners = new CopyOnWriteArrayList<>();

    private Appsee() {
    }

    public static void start(String apiKey) {
    }

    public static void stop() {
    }

    public static void addEvent(String eventName) {
    }

    public static void startScreen(String screenName) {
    }

    public static void setUserId(String userId) {
    }

    public static void addAppseeListener(AppseeListener listener) {
        listeners.add(listener);
    }

    public static void removeAppseeListener(AppseeListener listener) {
        listeners.remove(listener);
    }

    public static void markViewAsSensitive(View view) {
    }

    public static void unmarkViewAsSensitive(View view) {
    }

    /** No session is recorded, so there is no id to hand to a third party. */
    public static String generate3rdPartyId(String systemName, boolean isPersistent) {
        return null;
    }
}
