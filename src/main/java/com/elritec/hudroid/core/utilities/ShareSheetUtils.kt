package com.elritec.hudroid.core.utilities

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.common.collect.ImmutableMap
import com.elritec.base.di.Injections
import com.elritec.hudroid.analytics.ClipboardShareTracker
import com.elritec.hudroid.analytics.HighlightSharingActivityTracker
import com.elritec.hudroid.analytics.HighlightSharingActivityTrackerContextParams
import com.elritec.hudroid.analytics.ShareResultReceiver
import com.elritec.jarvis.logging.sumo.Hudlog
import com.google.common.base.Throwables

/**
 * Utility for sharing links through the Android system share sheet.
 */
object ShareSheetUtils {
    const val SHARE_TYPE_URL = "url"
    /**
     * Both chooser launches use this code, so result handling cannot tell them apart.
     */
    const val SHARE_SHEET_REQUEST_CODE = 1

    // Single tracker for the current share operation
    @Volatile
    private var currentClipboardTracker: ClipboardShareTracker? = null

    /**
     * Creates an Intent for the ShareResultReceiver with context parameters.
     */
    private fun createShareResultReceiverIntent(
        context: Context,
        type: String,
        shareSheetStartTime: Long,
        contextParams: HighlightSharingActivityTrackerContextParams?,
    ): Intent {
        // The context extras are omitted entirely when contextParams is null. shareType and
        // shareSheetOpenTime are always present.
        return Intent(context, ShareResultReceiver::class.java).apply {
            // Add context parameters as individual extras
            contextParams?.let {
                putExtra("pageUrl", it.pageUrl)
                putExtra("pageType", it.pageType)
                putExtra("pageSubType", it.pageSubType)
                putExtra("contentName", it.contentName)
                putExtra("contentSubType", it.contentSubType)
                putExtra("relatedContentId", it.relatedContentId)
                putExtra("relatedContentType", it.relatedContentType)
            }
            // Always include basic tracking data
            putExtra("shareType", type)
            putExtra("shareSheetOpenTime", shareSheetStartTime)
        }
    }

    /**
     * Helper function to log share sheet events to reduce code duplication
     */
    @JvmStatic
    fun logShareSheetEvent(
        eventType: String,
        operation: String,
        shareType: String?,
        contentToShare: String,
        videoUrl: String?,
        origin: String,
    ) {
        val tags: MutableMap<String, Any?> = HashMap()
        tags["ContentToShare"] = contentToShare
        // Null values are stored as empty strings so every tag key is always logged.
        tags["ShareType"] = shareType ?: ""
        tags["Origin"] = origin
        tags["VideoUrl"] = videoUrl ?: ""

        Hudlog.logUsage(eventType, operation)
            .attributes(tags)
            .log()
    }

    /**
     * Stops any active clipboard tracking
     */
    @JvmStatic
    fun stopClipboardTracking() {
        // Calling this with no active tracker is a no-op.
        currentClipboardTracker?.stopTracking()
        currentClipboardTracker = null
    }

    /**
     * Share a link using Android's system share sheet.
     * Shows all available apps - user picks where to share.
     */
    @JvmStatic
    fun useNativeLinkShareSheet(
        fragment: Fragment,
        contentToShare: String,
        origin: String,
    ) {
        useNativeLinkShareSheet(fragment, contentToShare, origin, null)
    }

    /**
     * Tracks when the share sheet is dismissed without selecting an app.
     */
    @JvmStatic
    fun trackShareSheetDismissalIfNeeded(
        shareSheetStartTime: Long,
        contextParams: HighlightSharingActivityTrackerContextParams?,
    ) {
        // Only track if app wasn't selected from the share sheet
        if (!ShareResultReceiver.wasAppSelected() && contextParams != null) {
            // Elapsed milliseconds are narrowed to Int. For example, a start 2500 ms ago gives
            // 2500.
            val shareDuration = (System.currentTimeMillis() - shareSheetStartTime).toInt()
            
            // Close is tracked only when no app was picked and context params exist. The flag
            // reset below runs in every case.
            val tracker = Injections.get(HighlightSharingActivityTracker::class.java)
            tracker.trackObjectOpenClose(
                "Share Modal",
                "Close",
                shareDuration,
                true,
                contextParams,
            )
        }

        // Reset the app selected flag for the next share operation
        ShareResultReceiver.resetAppSelectedFlag()
    }

    /**
     * Overloaded method to share a link using Android's system share sheet with explicit context parameters.
     */
    @JvmStatic
    fun useNativeLinkShareSheet(
        fragment: Fragment,
        contentToShare: String,
        origin: String,
        highlightSharingActivityTrackerContextParams: HighlightSharingActivityTrackerContextParams?,
    ) {
        // Record when the share sheet was opened
        val shareSheetStartTime = System.currentTimeMillis()

        // Any exception, including from tracker or PendingIntent setup, is caught. It is logged
        // and shown as a toast, not rethrown.
        try {
            // Log initial share attempt
            logShareSheetEvent("ShareAttempt", "useNativeShareSheet", "url", contentToShare, "", origin)

            // Create share intent
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, contentToShare)
            }

            val context = fragment.context

            // Without a context there is no clipboard tracker, result callback or open event, but
            // the chooser is still launched.
            if (context == null) {
                // Fallback without tracking
                fragment.startActivityForResult(Intent.createChooser(shareIntent, "Share Link"), SHARE_SHEET_REQUEST_CODE)
                // "Succeeded" means the chooser was launched, not that anything was actually
                // shared.
                logShareSheetEvent("ShareSucceeded", "useNativeShareSheet", "url", contentToShare, "", origin)
                return
            }

            // Create share result tracker
            stopClipboardTracking()
            val tracker = ClipboardShareTracker(
                context,
                contentToShare,
                highlightSharingActivityTrackerContextParams,
                shareSheetStartTime,
            )
            tracker.startTracking()
            // Kept so stopClipboardTracking can stop this tracker later. It overwrites any earlier
            // reference.
            currentClipboardTracker = tracker

            // Create tracking callback
            val shareCallback = PendingIntent.getBroadcast(
                context,
                1,
                createShareResultReceiverIntent(
                    context,
                    SHARE_TYPE_URL,
                    shareSheetStartTime,
                    highlightSharingActivityTrackerContextParams,
                ),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )

            // Track that the share modal is opening if context params are provided,
            // except for the choice dialog fragment
            if (highlightSharingActivityTrackerContextParams != null && origin != "ShareChoiceBottomSheetDialogFragment") {
                // The open event is sent with duration 0. It is skipped when the origin is
                // ShareChoiceBottomSheetDialogFragment.
                val activityTracker = Injections.get(HighlightSharingActivityTracker::class.java)
                activityTracker.trackObjectOpenClose(
                    "Share Modal",
                    "Open",
                    0,
                    true,
                    highlightSharingActivityTrackerContextParams,
                )
            }

            // Show the chooser with the result callback
            val chooser = Intent.createChooser(shareIntent, "Share Link", shareCallback.intentSender)
            // The callback PendingIntent always uses request code 1 with FLAG_UPDATE_CURRENT, so
            // each share overwrites the earlier extras. FLAG_MUTABLE lets the system add the
            // chosen component when it broadcasts.
            fragment.startActivityForResult(chooser, SHARE_SHEET_REQUEST_CODE)

            // Log overall share success
            logShareSheetEvent("ShareSucceeded", "useNativeShareSheet", "url", contentToShare, "", origin)
        } catch (e: Exception) {
            // Log error
            val errorTags = ImmutableMap.of(
                "ContentToShare", contentToShare,
                "Origin", origin,
                "ExceptionType", e.javaClass.simpleName,
                "StackTrace", Throwables.getStackTraceAsString(e),
            ) as Map<String, Any>
            Hudlog.logError("Failed to share URL", "ShareSheetUtils.useNativeShareSheet", errorTags)

            // Show error message
            fragment.context?.let {
                // The toast is shown only if the fragment still has a context.
                Toast.makeText(it, "Failed to share link", Toast.LENGTH_SHORT).show()
            }

            // Log error event
            logShareSheetEvent("ShareError", "useNativeShareSheet", "url", contentToShare, "", origin)
        }
    }
}
