/*
 * Implements the logger. Each level method can echo to logcat and builds a timestamped line for
 * the registered message listeners on the caller's thread. When asked to, it also posts the entry
 * to a handler on a dedicated background thread that writes log files. Usage, error and upload
 * requests are posted directly to that same handler, so file writes and uploads run one at a time
 * in posting order. The user id, the logcat switch, the custom thread runner and the listener sets
 * live here, and the handler keeps its own copy of user and team.
 */
package com.elritec.logging.internal;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.elritec.logging.Function;
import com.elritec.logging.LogMessageListener;
import com.elritec.logging.LogUsageBuilder;
import com.elritec.logging.Logger;
import com.elritec.logging.Operation;
import com.elritec.logging.ReportedExceptionListener;
import com.elritec.logging.interfaces.LoggingRunOnThread;
import com.elritec.logging.internal.defaults.DefaultRunOnThread;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import com.google.common.base.Preconditions;

public final class Hudlogger implements Logger {
    private static final String THREAD_NAME = "FileLogger";

    /**
     * SimpleDateFormat is not thread-safe and this runs on every caller thread, so each thread
     * gets its own instance. "HH" is the hour from 0 to 23.
     */
    private static final ThreadLocal<DateFormat> LOG_DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };

    private final File mLogDirectory;
    private final LogHandler mLogHandler;
    private String mUserId;
    private boolean mLogcatEnabled;
    private final boolean mReleaseBuild;
    private LoggingRunOnThread mRunOnThread;
    /**
     * Copy-on-write sets let listeners be added from any thread while another thread iterates a
     * snapshot. Adding the same listener twice has no effect.
     */
    private Set<ReportedExceptionListener> mReportedExceptionListeners = new CopyOnWriteArraySet<>();
    private Set<LogMessageListener> mLogListeners = new CopyOnWriteArraySet<>();

    public Hudlogger(boolean releaseBuild,
                     String deviceBrand,
                     String deviceModel,
                     File logDirectory,
                     String app,
                     String platform) {
        mReleaseBuild = releaseBuild;
        mLogDirectory = logDirectory;
        // The thread must be started first, because an unstarted HandlerThread has no looper for
        // the handler to bind to.
        final HandlerThread workerThread = createStartedHandlerThread();
        mLogHandler = new LogHandler(workerThread, this, app, platform, deviceModel, deviceBrand);
    }

    @Override
    public void setLogcatEnabled(boolean enabled) {
        mLogcatEnabled = enabled;
    }

    @Override
    public void d(String tag, String msg) {
        if (mLogcatEnabled) {
            Log.d(tag, msg);
        }

        // Debug lines never go to the log file; they reach only logcat and the listeners.
        addLogInternal("D", tag, msg, false);
    }

    /**
     * The log flag alone decides whether the entry is also queued for the file, while logcat
     * output depends only on setLogcatEnabled.
     */
    @Override
    public void e(String tag, String msg, boolean log) {
        if (mLogcatEnabled) {
            Log.e(tag, msg);
        }

        addLogInternal("E", tag, msg, log);
    }

    @Override
    public void i(String tag, String msg, boolean log) {
        if (mLogcatEnabled) {
            Log.i(tag, msg);
        }

        addLogInternal("I", tag, msg, log);
    }

    @Override
    public void d(String msg) {
        d("Acme", msg);
    }

    @Override
    public void e(String msg) {
        e("Acme", msg);
    }

    @Override
    public LogUsageBuilder logUsage(String function, String operation) {
        return new HudlogUsageBuilder(this, function, operation);
    }

    @Override
    public void v(String msg) {
        v("Acme", msg);
    }

    @Override
    public void i(String msg) {
        i("Acme", msg);
    }

    @Override
    public void v(String tag, String msg) {
        if (mLogcatEnabled) {
            Log.v(tag, msg);
        }

        // Like debug lines, verbose lines never reach the file.
        addLogInternal("V", tag, msg, false);
    }

    @Override
    public void w(String tag, String msg, boolean log) {
        if (mLogcatEnabled) {
            Log.w(tag, msg);
        }

        addLogInternal("W", tag, msg, log);
    }

    @Override
    public void w(String msg, boolean log) {
        w("Acme", msg, log);
    }

    /**
     * The two-argument e, i and w forms pass false, so only callers that ask explicitly reach the
     * log file.
     */
    @Override
    public void e(String tag, String msg) {
        e(tag, msg, false);
    }

    @Override
    public void e(String msg, boolean log) {
        e("Acme", msg, log);
    }

    @Override
    public void i(String tag, String msg) {
        i(tag, msg, false);
    }

    @Override
    public void i(String msg, boolean log) {
        i("Acme", msg, log);
    }

    @Override
    public void w(String tag, String msg) {
        w(tag, msg, false);
    }

    @Override
    public void w(String msg) {
        w("Acme", msg);
    }

    /**
     * Queues the file entry first, then builds the listener line on this thread. The level code is
     * the single letter chosen by the calling method; it serves both as the severity handed to the
     * handler and as the second listener argument.
     */
    private void addLogInternal(String logLevelCode, String tag, String message, boolean log) {
        if (mLogHandler == null) {
            return;
        }

        if (log) {
            final GeneralLogParams generalLogParams = new GeneralLogParams(logLevelCode, message);
            mLogHandler.obtainMessage(
                    LogHandler.MSG_LOG,
                    generalLogParams
            ).sendToTarget();
        }

        final String currentDateString = LOG_DATE_FORMAT.get().format(new Date());
        // The line takes the form "MM-dd HH:mm:ss.SSS E/tag (threadId): message", where threadId
        // is the calling thread.
        final String completeMessage = currentDateString + " " + logLevelCode + "/" + tag + " (" + Thread.currentThread().getId() + "): " + message;

        informDelegates(completeMessage, logLevelCode);
    }

    private HandlerThread createStartedHandlerThread() {
        // Background priority keeps file and upload work from competing with foreground threads.
        final HandlerThread workerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        return workerThread;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the default runner, only on
     * first use of INSTANCE, and class initialization is thread-safe.
     */
    public static class LazyDefaultRunOnThreadHolder {
        static final LoggingRunOnThread INSTANCE = new DefaultRunOnThread();

        private LazyDefaultRunOnThreadHolder() {}
    }

    private static LoggingRunOnThread getDefaultRunOnThread() {
        return LazyDefaultRunOnThreadHolder.INSTANCE;
    }

    @Override
    public void addLogMessageListener(LogMessageListener l) {
        mLogListeners.add(l);
    }

    @Override
    public void addReportedExceptionListener(ReportedExceptionListener l) {
        mReportedExceptionListeners.add(l);
    }

    @Override
    public void debugFormat(String subtag, String format, Object... args) {
        // Formats the arguments first, then prefixes the subtag, so debugFormat("ErrorLog", "%s",
        // text) gives "[ErrorLog] text" under the default tag. It goes through d, so it never
        // reaches the file.
        d("Acme", String.format("[%s] %s", subtag, String.format(format, args)));
    }

    @Override
    public List<File> getFilesInDir(File dir) {
        // listFiles returns null when dir is not a directory or cannot be read. That case and an
        // empty folder both give an empty immutable list; otherwise the result is a fixed-size
        // list view of the array.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return Collections.emptyList();
        } else {
            return Arrays.asList(files);
        }
    }

    @Override
    public File getLogDirectory() {
        return mLogDirectory;
    }

    @Override
    public LoggingRunOnThread getRunOnThread() {
        // Reads the field once so the null check and the returned value agree even if
        // setRunOnThread runs meanwhile. With no runner set, the lazily created default is used.
        LoggingRunOnThread onThread = mRunOnThread;
        if (onThread == null) {
            onThread = getDefaultRunOnThread();
        }
        return onThread;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public void internalUsageLog(String function, String operation, Map<String, Object> attributes) {
        final UsageLogParams usageLogParams = new UsageLogParams(
                function,
                operation,
                attributes);
        // Handled later on the handler thread, after every message posted before it.
        mLogHandler.obtainMessage(
                LogHandler.MSG_USAGE_LOG,
                usageLogParams
        ).sendToTarget();
    }

    @Override
    public boolean isReleaseBuild() {
        return mReleaseBuild;
    }

    @Override
    public void logError(String error,
                         String method,
                         Map<String, Object> attrs) {
        // The params copy attrs now, so changes the caller makes after this call don't reach the
        // written entry.
        final ErrorLogParams errorLogParams = new ErrorLogParams(error, method, attrs);
        mLogHandler.obtainMessage(
                LogHandler.MSG_ERROR_LOG,
                errorLogParams
        ).sendToTarget();
    }

    @Override
    public void logTrace(Map<String, Object> attrs) {
        // A null attrs passes through unchanged to the usage builder.
        logUsage(com.elritec.logging.Log.CoreFunctions.Trace, com.elritec.logging.Log.CoreOperations.User)
                .attributes(attrs)
                .log();
    }

    @Override
    public LogUsageBuilder logUsage(Function function, Operation operation) {
        // A null function or operation also fails this check, raising IllegalArgumentException
        // before toString is reached. Valid pairs are logged under their toString text.
        Preconditions.checkArgument(
                function instanceof Enum && operation instanceof Enum,
                "Func and Op must be Enums that extend from `Function` or `Operation"
        );
        return logUsage(function.toString(), operation.toString());
    }

    @Override
    public void reportException(Throwable t) {
        // Listeners hear every report. Only non-release builds also send the stack trace down the
        // error path (logcat when enabled, plus the message listeners), and e(String) keeps it out
        // of the log file.
        for (ReportedExceptionListener l : mReportedExceptionListeners) {
            l.onExceptionReported(t);
        }
        if (!mReleaseBuild) {
            final String stacktrace = Log.getStackTraceString(t);
            e(stacktrace);
        }
    }


    @Override
    public void setRunOnThread(LoggingRunOnThread runOnThread) {
        mRunOnThread = runOnThread;
    }

    @Override
    public void setUserAttributes(String userId, String teamId) {
        // The id is kept here for getUserId and also handed to the handler, which stamps it and
        // the team on each file entry.
        mUserId = userId;
        mLogHandler.setUserAttributes(userId, teamId);
    }

    @Override
    public Map<String, Object> traceHelper(String method,
                                           Map<String, Object> attributes) {
        // Works on a copy, so the caller's map is unchanged, and null starts empty. An existing
        // Action key is replaced: {Screen=Home} with method open gives {Screen=Home, Action=open}.
        Map<String, Object> newAttributes;
        if (attributes == null) {
            newAttributes = new HashMap<>();
        } else {
            newAttributes = new HashMap<>(attributes);
        }
        newAttributes.put("Action", method);
        return newAttributes;
    }

    @Override
    public void uploadLogFiles(Context context,
                               String apiUrl,
                               String userAgent,
                               String token) {
        // Posted behind any pending log messages, so entries queued earlier are on disk before the
        // upload scans the directory.
        UploadLogParams params = new UploadLogParams(context, apiUrl, userAgent, token);
        mLogHandler.obtainMessage(
                LogHandler.MSG_UPLOAD,
                params
        ).sendToTarget();
    }

    private void informDelegates(String message, String logLevelCode) {
        // Runs on the thread that logged, and each listener sees the snapshot of the set current
        // when iteration began.
        for (LogMessageListener l : mLogListeners) {
            l.onLogMessageReceived(message, logLevelCode);
        }
    }
}
