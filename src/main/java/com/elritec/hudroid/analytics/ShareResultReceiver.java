/*
 * Receives the broadcast sent when the user picks a target in the system share chooser, sets a
 * process-wide flag that a target was picked, and reports one share event carrying the chosen
 * app's destination and the time since the share sheet opened. The share context is rebuilt from
 * string extras on the intent, and no event is sent unless all four required extras are present.
 * Whenever a component was chosen, ShareSheetUtils.stopClipboardTracking() is then called, even if
 * no event was sent.
 */
package com.elritec.hudroid.analytics;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.utilities.ShareSheetUtils;
import com.elritec.logging.Hudlog;

public class ShareResultReceiver extends BroadcastReceiver {

    /**
     * Static, so all instances share it; volatile, so a write made in onReceive is seen by readers
     * on other threads. Once set it stays true until resetAppSelectedFlag is called.
     */
    private static volatile boolean sAppSelected = false;

    public static void resetAppSelectedFlag() {
        sAppSelected = false;
    }

    public static boolean wasAppSelected() {
        return sAppSelected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosenComponent = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);

        // Without a chosen component, the method returns early, leaving the flag unchanged and not
        // calling stopClipboardTracking.
        if (chosenComponent == null) {
            Hudlog.i("ShareResultReceiver", "No component chosen");
            return;
        }

        sAppSelected = true;

        String packageName = chosenComponent.getPackageName();

        // Map package name to human-friendly app name for analytics
        String contentDestination = HighlightSharingActivityTrackerContextParamsMapper.INSTANCE
            .mapPackageNameToContentDestination(packageName);

        // Duration is wall-clock now minus the open time, cast to int; for example, opened at 1000
        // and received at 3500 gives 2500 ms.
        long shareSheetOpenTime = intent.getLongExtra("shareSheetOpenTime", 0);
        long currentTime = System.currentTimeMillis();
        int durationMs = (int)(currentTime - shareSheetOpenTime);

        Hudlog.i("ShareResultReceiver",
                "Highlight shared to application - Component: " + packageName + "/" + chosenComponent.getClassName() +
                ", ContentDestination: " + contentDestination +
                ", Duration: " + durationMs + "ms");

        // Extract context parameters from intent to reconstruct HighlightSharingActivityTrackerContextParams
        String pageUrl = intent.getStringExtra("pageUrl");
        String pageType = intent.getStringExtra("pageType");
        String pageSubType = intent.getStringExtra("pageSubType");
        String contentName = intent.getStringExtra("contentName");
        String contentSubType = intent.getStringExtra("contentSubType");
        String relatedContentId = intent.getStringExtra("relatedContentId");
        String relatedContentType = intent.getStringExtra("relatedContentType");
        // An absent size defaults to 0 and is reported as the string "0".
        long fileSize = intent.getLongExtra("fileSizeBytes", 0);

        // Reconstruct the context parameters object
        if (pageUrl != null && pageType != null && relatedContentId != null && relatedContentType != null) {
            HighlightSharingActivityTrackerContextParams contextParams = new HighlightSharingActivityTrackerContextParams(
                    pageUrl, pageType, pageSubType, contentName, contentSubType, relatedContentId, relatedContentType);

            // Get the action type from intent
            String actionType = intent.getStringExtra("shareType");

            // Any shareType other than exactly "video", null included, is reported as "Share
            // Link".
            String actionName = "video".equals(actionType) ? "Share Video" : "Share Link";

            // Get the injected HighlightSharingActivityTracker instance
            HighlightSharingActivityTracker tracker =
                    Injections.get(HighlightSharingActivityTracker.class);

            // Track the share event with the original context params and actual destination
            tracker.trackContentShareEvent(
                    actionName,
                    "Highlight",
                    contentSubType,
                    durationMs,
                    true,
                    String.valueOf(fileSize),
                    contentDestination,
                    contextParams
            );
        }

        // Stop clipboard tracking once an app was chosen
        ShareSheetUtils.stopClipboardTracking();
    }
}
