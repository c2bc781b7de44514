// Stand-in for the Fabric Crashlytics core kit (com.crashlytics.android.core.CrashlyticsCore): custom keys
// go to the Firebase Crashlytics stand-in.
package com.crashlytics.android.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticsCore {

    public void setString(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value != null ? value : "");
    }
}
