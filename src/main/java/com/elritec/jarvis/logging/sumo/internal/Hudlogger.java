package com.elritec.jarvis.logging.sumo.internal;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.elritec.jarvis.logging.sumo.Function;
import com.elritec.jarvis.logging.sumo.LogMessageListener;
import com.elritec.jarvis.logging.sumo.LogUsageBuilder;
import com.elritec.jarvis.logging.sumo.Logger;
import com.elritec.jarvis.logging.sumo.Operation;
import com.elritec.jarvis.logging.sumo.ReportedExceptionListener;
import com.elritec.jarvis.logging.sumo.interfaces.LoggingRunOnThread;
import com.elritec.jarvis.logging.sumo.internal.defaults.DefaultRunOnThread;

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

/**
 * Logger that echoes to logcat and listeners on the caller's thread. File writes, usage logs,
 * error logs and uploads are queued to one background HandlerThread, so they run one at a time and
 * in order.
 */
public final class Hudlogger implements Logger {

    private final static String THREAD_NAME = "FileLogger";
    /**
     * SimpleDateFormat is not thread-safe, and log calls come from any thread, so each thread gets
     * its own. "HH" is hour 0-23, so midnight prints as 00.
     */
    private static final ThreadLocal<DateFormat> LOG_DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };

    /**
     * Sets, so registering the same listener twice still calls it once. Call order is unspecified.
     */
    private Set<ReportedExceptionListener> mReportedExceptionListeners = new CopyOnWriteArraySet<>();

    private Set<LogMessageListener> mLogListeners = new CopyOnWriteArraySet<>();

    private final File mLogDirectory;
    private final boolean mReleaseBuild;
    private String mUserId;
    private boolean mLogcatEnabled;
    private LoggingRunOnThread mRunOnThread;
    private final LogHandler mLogHandler;

    //START: Log functions
    //Convenience for String-only logging
    @Override
    public void d(String message) {
        d("Hudl", message);
    }

    //Convenience for String-only logging
    @Override
    public void e(String message) {
        e("Hudl", message);
    }

    //Convenience for String-only logging
    @Override
    public void i(String message) {
        i("Hudl", message);
    }

    @Override
    public LogUsageBuilder logUsage(Function function, Operation operation) {
        // A null function or operation fails here too, because instanceof is false for null.
        // toString of an enum gives its constant name unless overridden.
        Preconditions.checkArgument(function instanceof Enum && operation instanceof Enum,
                "Func and Op must be Enums that extend from `Function` or `Operation");
        return logUsage(function.toString(), operation.toString());
    }

    //Convenience for String-only logging
    @Override
    public void v(String message) {
        v("Hudl", message);
    }

    //Convenience for String-only logging
    @Override
    public void w(String message) {
        w("Hudl", message);
    }
    //END Log Functions

    /**
     * Constructor that provides all information for HudLogger construction.
     *
     * @param isReleaseBuild   Whether the build is for production.
     * @param deviceId         Device ID to include as an attribute in log files.
     * @param deviceModel      Device Model to include as an attribute.
     * @param logDirectory     Directory where log files should be stored.
     * @param app              Name of the application.
     * @param platform         Platform code.
     */
    public Hudlogger(boolean isReleaseBuild, String deviceId, String deviceModel,
                     File logDirectory, String app, String platform) {
        mReleaseBuild = isReleaseBuild;
        mLogDirectory = logDirectory;

        // The thread must be started first. LogHandler passes thread.getLooper() to Handler, and a
        // HandlerThread has no looper until it runs.
        mLogHandler = new LogHandler(createStartedHandlerThread(), this, app, platform,
                deviceModel, deviceId);
    }

    /**
     * Internal log function that all log levels go through.
     *
     * @param severity   Level from Log. This can be D, E, I, V, W.
     * @param tag        Tag to use for Log Messages.
     * @param s          String to Log.
     * @param isImportant Whether the log should also be written to the log file.
     */
    private void addLogInternal(String severity, String tag, String s,
                                boolean isImportant) {
        if (mLogHandler == null) {
            return;
        }

        // Only important lines reach the log file. Every line still goes to the listeners below.
        if (isImportant) {
            final GeneralLogParams generalLogParams = new GeneralLogParams(severity, s);
            mLogHandler.obtainMessage(LogHandler.MSG_LOG, generalLogParams).sendToTarget();
        }

        // Runs on the caller's thread. Example of the line: a timestamp, then "W/Hudl (42): text",
        // where 42 is the calling thread's id.
        informDelegates(
                LOG_DATE_FORMAT.get().format(new Date()) + " " + severity + "/" + tag
                        + " (" + Thread.currentThread().getId() + "): " + s, severity);
    }

    /**
     * Creates a HandlerThread that already has been started and is ready to be provided to a
     * handler.
     *
     * @return A started HandlerThread.
     */
    private HandlerThread createStartedHandlerThread() {
        // THREAD_PRIORITY_BACKGROUND keeps file logging from competing with the UI thread.
        final HandlerThread handlerThread =
                new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        return handlerThread;
    }

    private static LoggingRunOnThread getDefaultRunOnThread() {
        return LazyDefaultRunOnThreadHolder.INSTANCE;
    }

    /**
     * Lazy loader for {@link DefaultRunOnThread}.
     */
    public static class LazyDefaultRunOnThreadHolder {
        /**
         * Created on first use of getDefaultRunOnThread, never if a custom LoggingRunOnThread is
         * set. JVM class initialization makes this creation happen once across threads.
         */
        static final LoggingRunOnThread INSTANCE = new DefaultRunOnThread();

        private LazyDefaultRunOnThreadHolder() {
            // No op.
        }
    }

    private void informDelegates(String log, String level) {
        for (LogMessageListener logListener : mLogListeners) {
            logListener.onLogMessageReceived(log, level);
        }
    }

    /**
     * Registers a listener to be called when a log message has been generated.
     *
     * @param l the listener to add
     */
    @Override
    public void addLogMessageListener(LogMessageListener l) {
        mLogListeners.add(l);
    }

    @Override
    public void addReportedExceptionListener(ReportedExceptionListener listener) {
        mReportedExceptionListeners.add(listener);
    }

    /**
     * Logs a formatted debug message under the "Hudl" tag.
     *
     * @param tag  A tag to indicate what the debug string is for.
     * @param pat  The formatted string to insert into.
     * @param args Anything to insert into the formatted string.
     */
    @Override
    public void debugFormat(String tag, String pat, Object... args) {
        // The given tag goes inside the message; the logcat tag is always "Hudl". Example: tag
        // "UsageLog" and pat "%s" give "[UsageLog] " plus the argument.
        d("Hudl", String.format("[%s] %s", tag, String.format(pat, args)));
    }

    /**
     * @return The log directory.
     */
    @Override
    public File getLogDirectory() {
        return mLogDirectory;
    }

    /**
     * Gets all the files in the directory. If there are no files in the directory, an empty List
     * is returned.
     *
     * @param directory Directory to look in for files.
     * @return A List of all the files in the directory.
     */
    @Override
    public List<File> getFilesInDir(File directory) {
        List<File> filesInDir;

        // listFiles returns null when the path is not a directory or cannot be read, so null and
        // empty both give an empty list. Neither returned list can be added to.
        final File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            filesInDir = Collections.emptyList();
        } else {
            filesInDir = Arrays.asList(files);
        }

        return filesInDir;
    }

    /**
     * Determines where and how runnables are invoked.
     *
     * @return the {@link LoggingRunOnThread} to use.
     */
    @Override
    public LoggingRunOnThread getRunOnThread() {
        // Reads the field once, so the null check and the return see the same value if
        // setRunOnThread runs concurrently.
        final LoggingRunOnThread runOnThread = mRunOnThread;
        return runOnThread == null ? getDefaultRunOnThread() : runOnThread;
    }

    /**
     * Returns the user ID set via {@link #setUserAttributes(String, String)}.
     *
     * @return the user ID or null if not set.
     */
    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public void internalUsageLog(final String func, final String op,
                                 Map<String, Object> attributes) {
        final UsageLogParams usageLogParams = new UsageLogParams(func, op, attributes);
        mLogHandler.obtainMessage(LogHandler.MSG_USAGE_LOG, usageLogParams).sendToTarget();
    }

    /**
     * Tells whether or not the build is for production.
     *
     * @return true if production; false if development/beta.
     */
    @Override
    public boolean isReleaseBuild() {
        return mReleaseBuild;
    }

    @Override
    public void logError(String error, String method, Map<String, Object> attributes) {
        final ErrorLogParams errorLogParams = new ErrorLogParams(error, method, attributes);
        mLogHandler.obtainMessage(LogHandler.MSG_ERROR_LOG, errorLogParams).sendToTarget();
    }

    @Override
    public void logTrace(Map<String, Object> attributes) {
        // attributes may be null. It is passed through unchanged.
        logUsage(com.elritec.jarvis.logging.sumo.Log.CoreFunctions.Trace,
                com.elritec.jarvis.logging.sumo.Log.CoreOperations.User).attributes(attributes).log();
    }

    /**
     * Reports that an exception has occurred to the registered listeners. If the build is not a
     * release build, its stack trace is also logged as an error.
     *
     * @param e Exception to report.
     */
    @Override
    public void reportException(Throwable e) {
        // Listeners run on the caller's thread, before the stack trace is logged.
        for (ReportedExceptionListener logExceptionListener : mReportedExceptionListeners) {
            logExceptionListener.onExceptionReported(e);
        }

        // Not forced, so the stack trace goes to logcat and listeners but never to the log file.
        // This matters because the log thread calls this method when a file write fails.
        if (!mReleaseBuild) {
            e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void setLogcatEnabled(boolean logcatEnabled) {
        mLogcatEnabled = logcatEnabled;
    }

    /**
     * Sets where and how runnables are invoked.
     *
     * @param runOnThread {@link LoggingRunOnThread} to use.
     */
    @Override
    public void setRunOnThread(LoggingRunOnThread runOnThread) {
        mRunOnThread = runOnThread;
    }

    @Override
    public void setUserAttributes(String userId, String currentTeamId) {
        mUserId = userId;
        mLogHandler.setUserAttributes(userId, currentTeamId);
    }

    @Override
    public Map<String, Object> traceHelper(String action, Map<String, Object> attribs) {
        Map<String, Object> newAttribs;
        // Works on a copy, so the caller's map is never changed. An existing "Action" key is
        // overwritten.
        if (attribs == null) {
            newAttribs = new HashMap<>();
        } else {
            newAttribs = new HashMap<>(attribs);
        }
        newAttribs.put("Action", action);
        return newAttribs;
    }

    /**
     * Uses {@link LogUploader} to asynchronously upload the log files.
     *
     * @param apiUrl    The api endpoint to send our logs to.
     * @param userAgent The user agent to upload with.
     */
    @Override
    public void uploadLogFiles(Context context, String apiUrl, String userAgent) {
        final UploadLogParams uploadLogParams = new UploadLogParams(context, apiUrl, userAgent);
        mLogHandler.obtainMessage(LogHandler.MSG_UPLOAD, uploadLogParams).sendToTarget();
    }

    @Override
    public void d(String tag, String msg) {
        if (mLogcatEnabled) {
            Log.d(tag, msg);
        }

        addLogInternal("D", tag, msg, false);
    }

    @Override
    public void e(String msg, boolean force) {
        e("Hudl", msg, force);
    }

    @Override
    public void i(String msg, boolean force) {
        i("Hudl", msg, force);
    }

    @Override
    public void v(String tag, String msg) {
        if (mLogcatEnabled) {
            Log.v(tag, msg);
        }

        addLogInternal("V", tag, msg, false);
    }

    @Override
    public void w(String msg, boolean force) {
        w("Hudl", msg, force);
    }

    @Override
    public void e(String tag, String msg) {
        e(tag, msg, false);
    }

    @Override
    public void i(String tag, String msg) {
        i(tag, msg, false);
    }

    /**
     * Creates a new LogUsageBuilder with a given Function and Operation.
     *
     * @param func Function that describes what feature the operation is associated with.
     * @param op   Operation that was performed.
     * @return A LogUsageBuilder that can be used to optionally attach attributes and then log.
     */
    @Override
    public LogUsageBuilder logUsage(String func, String op) {
        return new HudlogUsageBuilder(this, func, op);
    }

    @Override
    public void w(String tag, String msg) {
        w(tag, msg, false);
    }

    @Override
    public void e(String tag, String msg, boolean force) {
        if (mLogcatEnabled) {
            Log.e(tag, msg);
        }

        // Only e, i and w with force set write to the file. d and v never do.
        addLogInternal("E", tag, msg, force);
    }

    @Override
    public void i(String tag, String msg, boolean force) {
        if (mLogcatEnabled) {
            Log.i(tag, msg);
        }

        addLogInternal("I", tag, msg, force);
    }

    @Override
    public void w(String tag, String msg, boolean force) {
        if (mLogcatEnabled) {
            Log.w(tag, msg);
        }

        addLogInternal("W", tag, msg, force);
    }
}
