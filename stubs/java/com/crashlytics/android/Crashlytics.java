// Stand-in for the Fabric Crashlytics kit (com.crashlytics.android.Crashlytics), the older crash-report
// API some app classes still call: it hands the user id and keys to the Firebase Crashlytics stand-in.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Crashlytics {

    private static final Crashlytics instance = new Crashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    private Crashlytics() {
    }

    public static Crashlytics getInstance() {
        return instance;
    }

    public static void setUserIdentifier(String identifier) {
        FirebaseCrashlytics.getInstance().setUserId(identifier != null ? identifier : "");
    }

    public static void setString(String key, String value) {
        instance.core.setString(key, value);
    }
}
