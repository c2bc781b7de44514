/*
 * Static front door for logging that forwards each call to the one shared Logger held in sLogger.
 * Every forwarding method first calls verifyInit. When no logger is set, that check prints a
 * warning and the call is skipped, or a harmless fallback is returned: a no-op builder, an empty
 * list or map, an empty string, false, or a fresh default thread runner. So init() or setLogger()
 * must run before any other call does real work. init() builds the logger through LoggerFactory.
 */
package com.elritec.logging;

import android.content.Context;

import com.elritec.logging.interfaces.LoggingRunOnThread;
import com.elritec.logging.internal.NoOpLogUsageBuilder;
import com.elritec.logging.internal.defaults.DefaultRunOnThread;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This utility class is the main interface for logging. Client-code is expected to call this.
 * This in turn calls the underlying logging implementation of the Logger class.
 */
public final class Hudlog {

    public static final String TAG = "Hudl";
    public static final int LOG_PRUNE_LIMIT = 100;

    /**
     * Null until init() or setLogger() assigns it; all static methods share this single instance,
     * and either setter replaces it wholesale.
     */
    private static Logger sLogger;

    public static void d(String message) {
        if (verifyInit("d")) {
            sLogger.d(message);
        }
    }

    public static void e(String message) {
        if (verifyInit("e")) {
            sLogger.e(message);
        }
    }

    public static void i(String message) {
        if (verifyInit("i")) {
            sLogger.i(message);
        }
    }

    /**
     * Returning a NoOpLogUsageBuilder instead of null before init keeps chained calls like
     * logUsage(f, o).message("m").log() from throwing.
     */
    public static LogUsageBuilder logUsage(Function function, Operation operation) {
        if (verifyInit("logUsage")) {
            return sLogger.logUsage(function, operation);
        } else {
            return new NoOpLogUsageBuilder();
        }
    }

    public static void v(String message) {
        if (verifyInit("v")) {
            sLogger.v(message);
        }
    }

    public static void w(String message) {
        if (verifyInit("w")) {
            sLogger.w(message);
        }
    }

    public static void d(String tag, String message) {
        if (verifyInit("d")) {
            sLogger.d(tag, message);
        }
    }

    /**
     * The audit flag is passed through untouched; what it changes is up to the Logger
     * implementation.
     */
    public static void e(String message, boolean audit) {
        if (verifyInit("e")) {
            sLogger.e(message, audit);
        }
    }

    public static void i(String message, boolean audit) {
        if (verifyInit("i")) {
            sLogger.i(message, audit);
        }
    }

    public static void v(String tag, String message) {
        if (verifyInit("v")) {
            sLogger.v(tag, message);
        }
    }

    public static void w(String message, boolean audit) {
        if (verifyInit("w")) {
            sLogger.w(message, audit);
        }
    }

    public static LogUsageBuilder logUsage(String function, String operation) {
        if (verifyInit("logUsage")) {
            return sLogger.logUsage(function, operation);
        } else {
            return new NoOpLogUsageBuilder();
        }
    }

    public static void e(String tag, String message, boolean audit) {
        if (verifyInit("e")) {
            sLogger.e(tag, message, audit);
        }
    }

    public static void i(String tag, String message, boolean audit) {
        if (verifyInit("i")) {
            sLogger.i(tag, message, audit);
        }
    }

    public static void w(String tag, String message, boolean audit) {
        if (verifyInit("w")) {
            sLogger.w(tag, message, audit);
        }
    }

    public static void e(String tag, String message) {
        if (verifyInit("e")) {
            sLogger.e(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (verifyInit("i")) {
            sLogger.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (verifyInit("w")) {
            sLogger.w(tag, message);
        }
    }

    /**
     * Private constructor; the class is only used through its static methods.
     */
    private Hudlog() {
    }

    public static void addLogMessageListener(LogMessageListener listener) {
        if (verifyInit("addLogMessageListener")) {
            sLogger.addLogMessageListener(listener);
        }
    }

    public static void addReportedExceptionListener(ReportedExceptionListener listener) {
        if (verifyInit("addReportedExceptionListener")) {
            sLogger.addReportedExceptionListener(listener);
        }
    }

    public static void debugFormat(String tag, String format, Object... args) {
        if (verifyInit("debugFormat")) {
            sLogger.debugFormat(tag, format, args);
        }
    }

    /**
     * Before init this returns the immutable Collections.emptyList(), so a caller that tries to
     * add to the result gets UnsupportedOperationException.
     */
    public static List<File> getFilesInDir(File dir) {
        if (verifyInit("getFilesInDir")) {
            return sLogger.getFilesInDir(dir);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * The fallback DefaultRunOnThread is created anew on each call and not stored, and
     * setRunOnThread is skipped before init, so nothing set before init persists.
     */
    public static LoggingRunOnThread getRunOnThread() {
        if (verifyInit("getRunOnThread")) {
            return sLogger.getRunOnThread();
        }
        return new DefaultRunOnThread();
    }

    /**
     * Returns an empty string rather than null before init, so callers can concatenate or compare
     * without a null check.
     */
    public static String getUserId() {
        if (verifyInit("getUserId")) {
            return sLogger.getUserId();
        } else {
            return "";
        }
    }

    /**
     * Has no verifyInit guard; calling it again discards the previous logger, including one
     * injected through setLogger().
     */
    public static void init(boolean releaseBuild, String app, String logDirectory, File logger, String logcatPrefix, String logEndpoint) {
        sLogger = LoggerFactory.newInstance(releaseBuild, app, logDirectory, logger, logcatPrefix, logEndpoint);
    }

    /**
     * The && short-circuits, so sLogger is never dereferenced while null, and an uninitialized
     * facade reports false.
     */
    public static boolean isReleaseBuild() {
        return verifyInit("isReleaseBuild") && sLogger.isReleaseBuild();
    }

    public static void logError(String error, String method, Map<String, Object> extraProperties) {
        if (verifyInit("logError")) {
            sLogger.logError(error, method, extraProperties);
        }
    }

    public static void logTrace(Map<String, Object> extraProperties) {
        if (verifyInit("logTrace")) {
            sLogger.logTrace(extraProperties);
        }
    }

    public static void reportException(Throwable t) {
        if (verifyInit("reportException")) {
            sLogger.reportException(t);
        }
    }

    public static void setLogcatEnabled(boolean enabled) {
        if (verifyInit("setLogcatEnabled")) {
            sLogger.setLogcatEnabled(enabled);
        }
    }

    /**
     * Bypasses LoggerFactory, for example to inject a mock; passing null puts the facade back into
     * the uninitialized state, where every call warns and falls back.
     */
    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void setRunOnThread(LoggingRunOnThread runOnThread) {
        if (verifyInit("setRunOnThread")) {
            sLogger.setRunOnThread(runOnThread);
        }
    }

    public static void setUserAttributes(String method, String tag) {
        if (verifyInit("setUserAttributes")) {
            sLogger.setUserAttributes(method, tag);
        }
    }

    /**
     * The fallback is a new mutable HashMap, so callers may add entries to it even before init.
     */
    public static Map<String, Object> traceHelper(final String method, Map<String, Object> extraProperties) {
        if (verifyInit("traceHelper")) {
            return sLogger.traceHelper(method, extraProperties);
        } else {
            return new HashMap<>();
        }
    }

    public static void uploadLogFiles(final Context context, final String userId, final String tag, final String logEndpoint) {
        if (verifyInit("uploadLogFiles")) {
            sLogger.uploadLogFiles(context, userId, tag, logEndpoint);
        }
    }

    /**
     * Public so callers can test readiness. It returns true only when sLogger is set. Otherwise it
     * prints a warning naming the operation on every call; for example, Hudlog.d("x") before init
     * prints "...before calling d." and logs nothing.
     */
    public static boolean verifyInit(String operation) {
        if (sLogger == null) {
            System.err.println(String.format("Warning: Hudlog must be initialized before calling %s. This warning can be safely disabled in unit tests by passing a mocked Logger to init().", operation));
            return false;
        } else {
            return true;
        }
    }
}
