/*
 * Handles Appsee session callbacks, but only session start has any effect. In non-debug builds it
 * links the Appsee session to Crashlytics by storing a dashboard address as a custom crash-report
 * key. In every build it then logs a usage event with the session id, the recording flag and the
 * release flag.
 */
package com.elritec.hudroid.core.thirdparty;

import com.appsee.Appsee;
import com.appsee.AppseeListener;
import com.appsee.AppseeScreenDetectedInfo;
import com.appsee.AppseeSessionEndedInfo;
import com.appsee.AppseeSessionEndingInfo;
import com.appsee.AppseeSessionStartedInfo;
import com.appsee.AppseeSessionStartingInfo;
import com.crashlytics.android.Crashlytics;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.logging.Hudlog;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of AppseeListener for Hudl's purposes.
 */
public class HudlAppseeListener implements AppseeListener {
    private static final String ID_CRASHLYTICS = "Crashlytics";
    private static final String APPSEE_SESSION_URL = "AppseeSessionUrl";

    public static final String LOG_KEY_SESSION_ID = "SessionId";
    public static final String LOG_KEY_RECORDED = "SessionRecorded";
    public static final String LOG_KEY_RELEASE_BUILD = "ReleaseBuild";

    @Override
    public void onAppseeSessionStarted(AppseeSessionStartedInfo appseeSessionStartedInfo) {
        // The Crashlytics link is skipped in debug builds, but the usage log below still runs.
        if (!HudlApplication.isDebugBuild()) {
            String sessionUrl = Appsee.generate3rdPartyId(ID_CRASHLYTICS, false);
            // The address is a fixed prefix plus the id from Appsee, stored under the
            // "AppseeSessionUrl" key.
            Crashlytics.getInstance().core.setString(APPSEE_SESSION_URL, "https://dashboard.appsee.com/3rdparty/crashlytics/" + sessionUrl);
            Hudlog.i("Added Crashlytics integration to Appsee.");
        }

        // Log the session start with its details.
        Map<String, Object> attributeMap = new HashMap<>(3);
        attributeMap.put(LOG_KEY_SESSION_ID, appseeSessionStartedInfo.getSessionId());
        // Flags are stored as strings, so a recorded session gives "true".
        attributeMap.put(LOG_KEY_RECORDED, String.valueOf(appseeSessionStartedInfo.isVideoRecorded()));
        attributeMap.put(LOG_KEY_RELEASE_BUILD, String.valueOf(HudlApplication.isReleaseBuild()));

        // The event is logged under the Start function with the Appsee operation, which ties it to
        // third-party logging.
        Hudlog.logUsage(AppFunctions.Start, ThirdPartyOperations.Appsee)
                .attributes(attributeMap)
                .log();
    }

    /**
     * Left empty so only the session start callback has any effect.
     */
    @Override
    public void onAppseeSessionStarting(AppseeSessionStartingInfo info) {

    }

    @Override
    public void onAppseeSessionEnding(AppseeSessionEndingInfo info) {

    }

    @Override
    public void onAppseeSessionEnded(AppseeSessionEndedInfo info) {

    }

    @Override
    public void onAppseeScreenDetected(AppseeScreenDetectedInfo info) {

    }
}
