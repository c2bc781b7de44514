/*
 * Static facade that forwards logging, exception reporting, usage logging and trace calls to one
 * process-wide Logger held in sLogger. init builds that Logger through LoggerFactory, while
 * setLogger swaps in any implementation directly; one of them must run before the other methods do
 * real work. Each forwarding method first calls verifyInit, which prints a warning to standard
 * error and returns false while no logger is set. In that case void methods do nothing, and
 * methods with a result return a harmless default such as an empty list, a no-op builder, false or
 * an empty string.
 */
package com.elritec.jarvis.logging.sumo;

import android.content.Context;

import com.elritec.jarvis.logging.sumo.interfaces.LoggingRunOnThread;
import com.elritec.jarvis.logging.sumo.internal.NoOpLogUsageBuilder;
import com.elritec.jarvis.logging.sumo.internal.defaults.DefaultRunOnThread;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class Hudlog {

    public static final String TAG = "Hudl";

    public static final int LOG_PRUNE_LIMIT = 100;

    private static Logger sLogger;

    private Hudlog() {
    }

    /**
     * Replaces any logger set earlier, including one from setLogger; each call builds a new Logger
     * and overwrites the reference to the old one.
     */
    public static void init(boolean isReleaseBuild, String platform, String hudlVersion, File logDirectory, String url,
                            String username) {
        sLogger = LoggerFactory.newInstance(isReleaseBuild, platform, hudlVersion, logDirectory, url, username);
    }

    /**
     * Allows you to override the logger being used. This can be useful for making unit testing easier.
     * @param logger the logger to use
     */
    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    /**
     * The level methods below differ only in which Logger method they forward to; the string
     * passed to verifyInit names the caller in the warning.
     */
    public static void v(String msg) {
        if (verifyInit("v")) {
            sLogger.v(msg);
        }
    }

    public static void v(String tag, String msg) {
        if (verifyInit("v")) {
            sLogger.v(tag, msg);
        }
    }

    public static void d(String msg) {
        if (verifyInit("d")) {
            sLogger.d(msg);
        }
    }

    public static void d(String tag, String msg) {
        if (verifyInit("d")) {
            sLogger.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (verifyInit("i")) {
            sLogger.i(msg);
        }
    }

    public static void i(String msg, boolean isAudit) {
        if (verifyInit("i")) {
            sLogger.i(msg, isAudit);
        }
    }

    public static void i(String tag, String msg) {
        if (verifyInit("i")) {
            sLogger.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, boolean isAudit) {
        if (verifyInit("i")) {
            sLogger.i(tag, msg, isAudit);
        }
    }

    public static void w(String msg) {
        if (verifyInit("w")) {
            sLogger.w(msg);
        }
    }

    public static void w(String msg, boolean isAudit) {
        if (verifyInit("w")) {
            sLogger.w(msg, isAudit);
        }
    }

    public static void w(String tag, String msg) {
        if (verifyInit("w")) {
            sLogger.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, boolean isAudit) {
        if (verifyInit("w")) {
            sLogger.w(tag, msg, isAudit);
        }
    }

    public static void e(String msg) {
        if (verifyInit("e")) {
            sLogger.e(msg);
        }
    }

    public static void e(String msg, boolean isAudit) {
        if (verifyInit("e")) {
            sLogger.e(msg, isAudit);
        }
    }

    public static void e(String tag, String msg) {
        if (verifyInit("e")) {
            sLogger.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, boolean isAudit) {
        if (verifyInit("e")) {
            sLogger.e(tag, msg, isAudit);
        }
    }

    /**
     * Before init the throwable is dropped rather than rethrown, and only the warning on standard
     * error is left.
     */
    public static void reportException(Throwable throwable) {
        if (verifyInit("reportException")) {
            sLogger.reportException(throwable);
        }
    }

    public static void addReportedExceptionListener(ReportedExceptionListener listener) {
        if (verifyInit("addReportedExceptionListener")) {
            sLogger.addReportedExceptionListener(listener);
        }
    }

    /**
     * args is passed on as the same varargs array, so formatting is done by the Logger, not here.
     */
    public static void debugFormat(String tag, String format, Object... args) {
        if (verifyInit("debugFormat")) {
            sLogger.debugFormat(tag, format, args);
        }
    }

    /**
     * Before init an immutable empty list is returned, so a caller that adds to it gets
     * UnsupportedOperationException.
     */
    public static List<File> getFilesInDir(File dir) {
        if (verifyInit("getFilesInDir")) {
            return sLogger.getFilesInDir(dir);
        } else {
            return Collections.emptyList();
        }
    }

    public static void uploadLogFiles(Context app, String id, String platform) {
        if (verifyInit("uploadLogFiles")) {
            sLogger.uploadLogFiles(app, id, platform);
        }
    }

    public static void addLogMessageListener(LogMessageListener listener) {
        if (verifyInit("addLogMessageListener")) {
            sLogger.addLogMessageListener(listener);
        }
    }

    /**
     * Before init a new DefaultRunOnThread is built on every call, so repeated calls return
     * different objects.
     */
    public static LoggingRunOnThread getRunOnThread() {
        if (verifyInit("getRunOnThread")) {
            return sLogger.getRunOnThread();
        } else {
            return new DefaultRunOnThread();
        }
    }

    /**
     * A value set before init is lost; it is not kept for a logger set later.
     */
    public static void setRunOnThread(LoggingRunOnThread runOnThread) {
        if (verifyInit("setRunOnThread")) {
            sLogger.setRunOnThread(runOnThread);
        }
    }

    /**
     * Before init a NoOpLogUsageBuilder is returned, so callers always get a builder object rather
     * than null.
     */
    public static LogUsageBuilder logUsage(Function function, Operation operation) {
        if (verifyInit("logUsage")) {
            return sLogger.logUsage(function, operation);
        } else {
            return new NoOpLogUsageBuilder();
        }
    }

    public static LogUsageBuilder logUsage(String function, String operation) {
        if (verifyInit("logUsage")) {
            return sLogger.logUsage(function, operation);
        } else {
            return new NoOpLogUsageBuilder();
        }
    }

    public static void setLogcatEnabled(boolean enabled) {
        if (verifyInit("setLogcatEnabled")) {
            sLogger.setLogcatEnabled(enabled);
        }
    }

    /**
     * keyFrame is passed as the Logger's second parameter, which the Logger interface names
     * platform.
     */
    public static void setUserAttributes(String userId, String keyFrame) {
        if (verifyInit("setUserAttributes")) {
            sLogger.setUserAttributes(userId, keyFrame);
        }
    }

    /**
     * Returns false before init, so code that branches on release builds takes the non-release
     * path until a logger exists.
     */
    public static boolean isReleaseBuild() {
        if (verifyInit("isReleaseBuild")) {
            return sLogger.isReleaseBuild();
        }
        return false;
    }

    /**
     * Before init a new empty mutable HashMap is returned, and the attributes passed in are not
     * copied into it.
     */
    public static Map<String, Object> traceHelper(String className, Map<String, Object> attributes) {
        if (verifyInit("traceHelper")) {
            return sLogger.traceHelper(className, attributes);
        } else {
            return new HashMap<>();
        }
    }

    public static void logTrace(Map<String, Object> attributes) {
        if (verifyInit("logTrace")) {
            sLogger.logTrace(attributes);
        }
    }

    public static void logError(String errorName, String errorMessage, Map<String, Object> eventAttributes) {
        if (verifyInit("logError")) {
            sLogger.logError(errorName, errorMessage, eventAttributes);
        }
    }

    /**
     * Returns an empty string, not null, before init.
     */
    public static String getUserId() {
        if (verifyInit("getUserId")) {
            return sLogger.getUserId();
        }
        return "";
    }

    /**
     * Public, so callers can test readiness, but every false result also prints the warning, so
     * polling it repeats the message on standard error.
     */
    public static boolean verifyInit(String functionName) {
        if (sLogger == null) {
            System.err.println(String.format("Warning: Hudlog must be initialized before calling %s. This warning can be safely disabled in unit tests by passing a mocked Logger to init().", functionName));
            return false;
        }

        return true;
    }
}
