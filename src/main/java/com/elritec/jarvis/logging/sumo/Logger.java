/*
 * Defines the full logging contract that Hudlog forwards to and that LoggerFactory fulfils with a
 * Hudlogger. It covers level-based messages with an optional tag and audit flag, exception
 * reporting with listeners, usage and trace logs, listing and uploading log files, and user,
 * logcat and thread settings.
 */
package com.elritec.jarvis.logging.sumo;

import android.content.Context;

import com.elritec.jarvis.logging.sumo.interfaces.LoggingRunOnThread;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface Logger {
    /**
     * One-letter level codes; Log.ErrorLevel.fromString has cases for A, I, D, W, E and F, but
     * none for V, which it turns into Unknown.
     */
    String A = "A";
    String I = "I";
    String D = "D";
    String W = "W";
    String E = "E";
    String F = "F";
    String V = "V";

    void v(String msg);

    void v(String tag, String msg);

    void d(String msg);

    void d(String tag, String msg);

    void i(String msg);

    void i(String msg, boolean isAudit);

    void i(String tag, String msg);

    void i(String tag, String msg, boolean isAudit);

    void w(String msg);

    void w(String msg, boolean isAudit);

    void w(String tag, String msg);

    void w(String tag, String msg, boolean isAudit);

    void e(String msg);

    void e(String msg, boolean isAudit);

    void e(String tag, String msg);

    void e(String tag, String msg, boolean isAudit);

    void reportException(Throwable throwable);

    void addReportedExceptionListener(ReportedExceptionListener listener);

    void debugFormat(String tag, String format, Object... args);

    List<File> getFilesInDir(File dir);

    void uploadLogFiles(Context ctx, String userId, String platform);

    void addLogMessageListener(LogMessageListener listener);

    LoggingRunOnThread getRunOnThread();

    void setRunOnThread(LoggingRunOnThread runOnThread);

    LogUsageBuilder logUsage(Function function, Operation operation);

    LogUsageBuilder logUsage(String function, String operation);

    void internalUsageLog(String errorLevel, String message, Map<String, Object> attributes);

    void setLogcatEnabled(boolean enabled);

    /**
     * Hudlog passes its keyFrame argument here as platform.
     */
    void setUserAttributes(String userId, String platform);

    boolean isReleaseBuild();

    Map<String, Object> traceHelper(String className, Map<String, Object> attributes);

    void logTrace(Map<String, Object> attributes);

    void logError(String errorName, String errorMessage, Map<String, Object> eventAttributes);

    /**
     * Not exposed through Hudlog; callers need the Logger itself.
     */
    File getLogDirectory();

    String getUserId();
}
