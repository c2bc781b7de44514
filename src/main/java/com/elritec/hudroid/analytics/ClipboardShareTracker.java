package com.elritec.hudroid.analytics;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elritec.base.di.Injections;
import com.elritec.logging.Hudlog;

/**
 * Tracks clipboard copy events to capture and measure copy-link-to-clipboard sharing.
 *
 * Monitors Android ClipboardManager for changes that contain the expected highlight link.
 * Measures time spent in share sheet before user copies to clipboard.
 */
public class ClipboardShareTracker implements ClipboardManager.OnPrimaryClipChangedListener {

    private static final String CLIPBOARD_DESTINATION = "Clipboard";
    /**
     * Upper bound on how long the listener stays registered when no matching copy arrives.
     */
    private static final long CLIPBOARD_TIMEOUT_MS = 30000; // 30 seconds
    private static final long CLIPBOARD_CHECK_DELAY_MS = 500;

    private final ClipboardManager clipboardManager;
    private final Handler mainHandler;
    private final String expectedContent;
    private final HighlightSharingActivityTrackerContextParams contextParams;
    private final long shareSheetOpenTime;
    private final String contentSubType;

    private boolean isTracking = false;
    private String lastClipboardContent = "";
    private final Runnable timeoutRunnable;

    /**
     * Creates a new ClipboardShareTracker.
     *
     * @param context The application context
     * @param expectedContent The highlight URL we expect to see in clipboard
     * @param contextParams Context parameters for tracking
     * @param shareSheetOpenTime Time when share sheet was opened (for duration calculation)
     */
    public ClipboardShareTracker(Context context,
                                 String expectedContent,
                                 HighlightSharingActivityTrackerContextParams contextParams,
                                 long shareSheetOpenTime) {
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.expectedContent = expectedContent;
        this.contextParams = contextParams;
        this.shareSheetOpenTime = shareSheetOpenTime;
        // Null params give a null sub-type here rather than a failure.
        this.contentSubType = contextParams != null ? contextParams.getContentSubType() : null;

        // Create timeout runnable that will be posted to handler
        this.timeoutRunnable = () -> {
            // The flag check makes a timeout that fires after an explicit stop a no-op.
            if (isTracking) {
                Hudlog.i("ClipboardShareTracker", "Timeout reached, stopping clipboard tracking");
                stopTracking();
            }
        };
    }

    /**
     * Tracks a detected clipboard share with calculated duration.
     *
     * @param content The clipboard content
     */
    private void trackClipboardShare(String content) {
        long currentTime = System.currentTimeMillis();
        // Wall-clock time since the share sheet opened, so shareSheetOpenTime must come from
        // System.currentTimeMillis. For example, opened at 10000 and copied at 12500 gives 2500.
        // The result is narrowed to int.
        int durationMs = (int)(currentTime - shareSheetOpenTime);

        Hudlog.i("ClipboardShareTracker",
            "Detected clipboard share - Content: " + content + ", Duration: " + durationMs + "ms");

        // The argument order matches ShareResultReceiver, where this position carries the file
        // size as a string; a clipboard copy always sends "0".
        if (contextParams != null) {
            Injections.get(HighlightSharingActivityTracker.class)
                    .trackContentShareEvent("Share Link", "Highlight", contentSubType, durationMs, Boolean.TRUE, "0",
                            CLIPBOARD_DESTINATION, contextParams);
        }

        Hudlog.i("ClipboardShareTracker", "Tracked clipboard share - Share Link took " + durationMs + "ms");

        // Stop tracking after detection to avoid duplicate events
        stopTracking();
    }

    @Override
    public void onPrimaryClipChanged() {
        if (!isTracking) {
            return;
        }

        // Only the first clip item's text is compared, and only an exact match with
        // expectedContent counts; a null expectedContent never matches. Text equal to the
        // clipboard at start is skipped, so a link already on the clipboard before tracking began
        // is not counted when copied again.
        if (clipboardManager.hasPrimaryClip() &&
            clipboardManager.getPrimaryClip().getItemCount() > 0) {

            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                String clipboardText = item.getText().toString();

                // Only track new content that matches what we're looking for
                if (!clipboardText.equals(lastClipboardContent) && clipboardText.equals(expectedContent)) {
                    trackClipboardShare(clipboardText);
                    lastClipboardContent = clipboardText;
                }
            }
        }
    }

    /**
     * Starts tracking clipboard changes.
     * Adds listener to ClipboardManager and sets a timeout to prevent tracking in background.
     */
    public void startTracking() {
        if (isTracking) {
            return;
        }

        // The listener is registered before the current clip is read, and later events carrying
        // that same text are ignored.
        isTracking = true;
        clipboardManager.addPrimaryClipChangedListener(this);

        // Capture current clipboard content to avoid false positive
        // This helps detect if the user copies something new after opening share sheet
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);
                if (item.getText() != null) {
                    lastClipboardContent = item.getText().toString();
                }
            }
        }

        // Auto-cleanup after timeout using handler
        mainHandler.postDelayed(timeoutRunnable, CLIPBOARD_TIMEOUT_MS);

        Hudlog.i("ClipboardShareTracker", "Started tracking clipboard for content: " + expectedContent);
    }

    /**
     * Stops tracking clipboard changes.
     * Removes listener from ClipboardManager and cancels timeout.
     */
    public void stopTracking() {
        if (!isTracking) {
            return;
        }

        isTracking = false;
        clipboardManager.removePrimaryClipChangedListener(this);
        // Removing the pending timeout keeps a stale one from ending a later tracking session
        // early.
        mainHandler.removeCallbacks(timeoutRunnable);
        Hudlog.i("ClipboardShareTracker", "Stopped tracking clipboard");
    }
}
