/*
 * Static general-purpose helpers: random alphanumeric strings, mm:ss formatting, list and bundle
 * utilities, host-domain matching, application-context toasts, debug stack logging, and
 * null-tolerant close, dismiss and default helpers. The only shared state is the Random used for
 * strings. Every toast overload ends in the String-and-length form, which posts its work through
 * ThreadManager.
 */
package com.elritec.hudroid.core.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.ListView;
import android.widget.Toast;

import com.elritec.hudroid.core.HudlApplication;
import com.elritec.logging.Hudlog;

import java.io.Closeable;
import java.io.IOException;
import java.util.Random;

public class Util {
    /**
     * 62 candidate characters: the digits, then upper-case letters, then lower-case letters.
     */
    private static final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static Random rnd = new Random();

    public static String randomString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        return sb.toString();
    }

    public static String getHumanReadableDuration(long time) {
        long secondsTotal = time / 1000;
        long minutes = secondsTotal / 60;
        // Minutes are not wrapped into hours: 125000 ms gives 125 s, 2 min and 5 s, printed as
        // "02:05", and 3600000 ms prints "60:00".
        long seconds = secondsTotal - (minutes * 60);

        StringBuilder builder = new StringBuilder();
        if (minutes < 10)
            builder.append("0");
        builder.append(minutes).append(":");
        if (seconds < 10)
            builder.append("0");
        builder.append(seconds);
        return builder.toString();
    }

    public static int getCheckedItemCount(ListView list) {
        int count = 0;
        for (int i = 0; i < list.getCount(); i++)
            if (list.isItemChecked(i))
                count++;
        return count;
    }

    /**
     * Returns true if url is within domain OR subdomain. Otherwise false.
     */
    public static boolean urlInDomain(String url, String domain) {
        // A null url, or one whose parsed host is null, yields false.
        String urlDomain = (url != null) ? Uri.parse(url).getHost() : null;
        if (urlDomain == null || domain == null) {
            return false;
        }
        String host = urlDomain.toLowerCase();
        String lowerDomain = domain.toLowerCase();
        // Matching ignores case, and the dot prefix keeps suffix matches on label boundaries: for
        // "example.com", host "a.example.com" matches but "badexample.com" does not.
        return host.equals(lowerDomain)
                || host.endsWith(lowerDomain.startsWith(".") ? lowerDomain : "." + lowerDomain);
    }

    public static void toast(final String message, final int length) {
        ThreadManager.runOnUi(new Runnable() {
            public void run() {
                // Uses the application context, so callers need no Context of their own.
                Toast.makeText(HudlApplication.getApplication(), message, length).show();
            }
        });
    }

    public static void toast(@StringRes int message, int length) {
        toast(HudlApplication.getApplication().getResources().getString(message), length);
    }

    public static void toast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void toast(@StringRes int message) {
        toast(HudlApplication.getApplication().getResources().getString(message));
    }

    public static void printCurrentStackTrace() {
        printCurrentStackTrace(3, Integer.MAX_VALUE);
    }

    public static void printCurrentStackTrace(int numberOfFrames) {
        printCurrentStackTrace(3, numberOfFrames);
    }

    public static void printCurrentStackTrace(int skipFirstFrames, int numberOfFrames) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // numberOfFrames caps the end index, not the count: skip 4 with 15 logs at most indices 4
        // to 14, which is eleven frames.
        int framesToPrint = Math.min(numberOfFrames, stackTrace.length);
        for (int i = skipFirstFrames; i < framesToPrint; i++) {
            Hudlog.w("StackTrace " + Thread.currentThread().getId(), stackTrace[i].toString());
        }
    }

    public static void warnIfOnMainThread(String warn, boolean isOnMainThread) {
        // Logs only when the caller passes true, the build is a debug build and the current looper
        // is the main looper.
        if (isOnMainThread && HudlApplication.isDebugBuild() && Looper.myLooper() == Looper.getMainLooper()) {
            Hudlog.w("MainThreadWarning", warn);
            printCurrentStackTrace(4, 15);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            // A null argument is a no-op, and only IOException is swallowed; unchecked exceptions
            // from close still propagate.
            closeable.close();
        } catch (IOException ignore) {
        }
    }

    public static void safelyDismissDialog(Dialog dialog) {
        // Dismisses only a non-null dialog that is showing, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static Bundle mergeBundles(Bundle... bundles) {
        Bundle merged = new Bundle();
        if (bundles == null) {
            return merged;
        }

        for (Bundle bundle : bundles) {
            if (bundle == null) {
                continue;
            }

            // putAll runs in argument order, so for a key present in several bundles the last
            // one's value wins; a null array or null entries still yield a new, possibly empty
            // Bundle.
            merged.putAll(bundle);
        }

        return merged;
    }

    public static boolean isAfterActivityDestroyed(@Nullable Activity activity) {
        return isAfterActivityDestroyed17(activity);
    }

    private static boolean isAfterActivityDestroyed17(@Nullable Activity activity) {
        // Treats a missing activity like one that is finishing or destroyed, so callers can guard
        // UI work with a single check.
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    @NonNull
    public static <T> T nonNull(@Nullable T thing, @NonNull T defaultThing) {
        // defaultThing is returned as given, so the result is non-null only if the caller's
        // default is.
        return thing == null ? defaultThing : thing;
    }

    public static String valueOrEmpty(String str) {
        return str == null ? "" : str;
    }
}
