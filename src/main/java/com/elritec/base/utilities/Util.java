/*
 * Static helpers for Android code that close resources, log the current stack, show toasts, count
 * checked list rows, format durations, merge bundles, build random strings and match URL hosts to
 * a domain. The toast overloads that take a resource ID resolve it through the injected
 * Application, and all of them end in the text-and-length overload, which posts to the UI thread
 * through the injected RunOnThread. The only shared state is the Random used by randomString.
 */
package com.elritec.base.utilities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.elritec.base.di.Injections;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.RunOnThread;

import java.io.Closeable;
import java.io.IOException;
import java.util.Random;

public class Util {

    /**
     * Created once and reused by every randomString call.
     */
    private static Random random = new Random();

    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * A null array returns at once, and null elements are skipped by the single-item overload;
     * because that overload swallows IOException, one failing close does not stop the later ones.
     */
    public static void closeQuietly(Closeable... cloadables) {
        if (cloadables == null) {
            return;
        }

        for (Closeable cloadable : cloadables) {
            closeQuietly(cloadable);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try  {
            closeable.close();
        }
        catch (IOException ignored) {
        }
    }

    /**
     * Logs the current thread's stack trace.
     */
    public static void printCurrentStackTrace() {
        // Starting at index 3 skips the innermost frames, which belong to the stack-trace calls
        // themselves rather than to the caller.
        printCurrentStackTrace(3, Integer.MAX_VALUE);
    }

    public static void printCurrentStackTrace(int maxDepth) {
        printCurrentStackTrace(3, maxDepth);
    }

    public static void printCurrentStackTrace(int minDepth, int maxDepth) {
        StackTraceElement[] stackTraceElementArray = Thread.currentThread().getStackTrace();
        // The upper bound is clamped to the array length, so Integer.MAX_VALUE means the whole
        // stack; if minDepth is not below that bound, nothing is logged.
        int maxDepth_ = Math.min(maxDepth, stackTraceElementArray.length);
        for (int i = minDepth; i < maxDepth_; i++) {
            Hudlog.w("StackTrace " + Thread.currentThread().getId(), stackTraceElementArray[i].toString());
        }
    }
    public static void toast(final String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void toast(final int resourceId) {
        toast(Injections.get(Application.class).getResources().getString(resourceId), Toast.LENGTH_SHORT);
    }

    /**
     * Shows a toast with the given string resource and duration.
     * @param resourceId the string resource to show
     * @param length the toast duration
     */
    public static void toast(final int resourceId, final int length) {
        toast(Injections.get(Application.class).getResources().getString(resourceId), length);
    }

    public static void toast(final String text, final int length) {
        // The Toast is built and shown inside the posted Runnable, so callers on any thread can
        // use this; text and length are final so the Runnable can capture them.
        Injections.get(RunOnThread.class).runOnUi(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Injections.get(Application.class), text, length).show();
            }
        });
    }

    public static int getCheckedItemCount(ListView listView) {
        int count = 0;
        // Asks the ListView about every position, so the cost grows with the full item count, not
        // only the checked rows.
        for (int i = 0; i < listView.getCount(); i++) {
            if (listView.isItemChecked(i)) {
                count++;
            }
        }

        return count;
    }

    public static String getHumanReadableDuration(long durationMillis) {
        long totalseconds = durationMillis / 1000;
        long minutes = totalseconds / 60;
        // Leftover milliseconds are dropped and minutes are not folded into hours: 125999 gives 2
        // minutes and 5 seconds, and 3600000 gives "60:00".
        long seconds = totalseconds - (60 * minutes);

        // A "0" is prepended to minutes below ten: 65000 gives "01:05", and 754000 gives
        // "12:34".
        return ((minutes >= 10) ? "" : "0") + minutes + ":" + ((seconds >= 10) ? "" : "0") + seconds;
    }

    /**
     * Determines whether an Activity has been destroyed, been finished, or is null
     *
     * @param activity The activity to test
     * @return true if the activity is null or has been finished or destroyed, otherwise return false
     */
    public static boolean isAfterActivityDestroyed(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    public static Bundle mergeBundles(Bundle... bundles) {
        Bundle merged = new Bundle();

        if (bundles == null) {
            return merged;
        }

        // A key present in several bundles keeps the value from the last one; null entries are
        // skipped.
        for (Bundle bundle : bundles) {
            if (bundle != null) {
                merged.putAll(bundle);
            }
        }

        return merged;
    }

    public static <T> T nonNull(T input, T defaultObj) {
        return (input == null ? defaultObj : input);
    }

    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        // Each character is drawn from the 62-character alphabet; a length of 0 gives "".
        for(int j = 0; j < length; j++) {
            builder.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return builder.toString();
    }

    public static void warnIfOnMainThread(String message, boolean showStackTrace) {
    }

    public static void safelyDismissDialog(Dialog dialog){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean urlInDomain(String url, String domain) {
        String host = null;
        if (url != null) {
            host = Uri.parse(url).getHost();
        }
        if (host == null || domain == null) {
            return false;
        }
        String lowerHost = host.toLowerCase();
        String lowerDomain = domain.toLowerCase();
        // Comparison ignores case and needs a dot boundary: host "cdn.example.com" matches domain
        // "example.com" through ".example.com", while "badexample.com" does not; a domain that
        // already starts with "." is used as is.
        return lowerHost.equals(lowerDomain)
                || lowerHost.endsWith(lowerDomain.startsWith(".") ? lowerDomain : "." + lowerDomain);
    }

    public static String valueOrEmpty(String value){
        return (value == null ? "" : value);
    }
}
