/*
 * Contract for the logger that Hudlog forwards to: severity-level logging with optional tag and
 * audit flag, usage builders, error and trace records, listeners, log-file listing and upload,
 * user attributes, and the thread runner. Hudlog has a static wrapper for most members, but not
 * getLogDirectory or internalUsageLog, which are reached only through a Logger reference.
 */
package com.elritec.logging;

import android.content.Context;

import com.elritec.logging.interfaces.LoggingRunOnThread;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface Logger {
    String V = "V";
    String W = "W";
    String I = "I";
    String D = "D";
    String E = "E";
    String F = "F";
    String A = "A";

    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void d(String message);

    void e(String message);

    void e(String error, boolean audit);

    void i(String message);

    void i(String error, boolean audit);

    void w(String message);

    void w(String error, boolean audit);

    void e(String tag, String error, boolean audit);

    void i(String tag, String error, boolean audit);

    void w(String tag, String error, boolean audit);

    void v(String message);

    void addLogMessageListener(LogMessageListener listener);

    void addReportedExceptionListener(ReportedExceptionListener listener);

    void debugFormat(String tag, String format, Object... args);

    List<File> getFilesInDir(File file);

    LoggingRunOnThread getRunOnThread();

    File getLogDirectory();

    String getUserId();

    void setRunOnThread(LoggingRunOnThread type);

    boolean isReleaseBuild();

    void logError(String error, String extra, Map<String, Object> extraProperties);

    /**
     * Both logUsage overloads return a builder whose log() must be called to record the entry; the
     * Function overload takes typed values such as Log.CoreFunctions.Trace.
     */
    LogUsageBuilder logUsage(Function function, Operation operation);

    LogUsageBuilder logUsage(String function, String operation);

    void logTrace(Map<String, Object> extraProperties);

    void reportException(Throwable t);

    void setLogcatEnabled(boolean logcatEnabled);

    void setUserAttributes(String userId, String email);

    Map<String, Object> traceHelper(String method, Map<String, Object> extraProperties);

    void uploadLogFiles(Context context, String userId, String debugLevel, String endpoint);

    void internalUsageLog(String name, String tag, Map<String, Object> map);
}
