/*
 * Runs all file logging on one background looper. Hudlogger posts one message per request, and
 * handleMessage dispatches on its what code, either to build a Log line and append it to the
 * current file or to switch the file name and queue uploads. Every internal* method runs on that
 * single thread, so appends and the file-name switch do not interleave. Each entry gets user,
 * team, device and timestamp attributes merged in before LogCreator formats it.
 */
package com.elritec.jarvis.logging.sumo.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.common.io.Files;

import com.elritec.jarvis.logging.sumo.Log;
import com.elritec.jarvis.logging.sumo.Logger;
import com.elritec.jarvis.logging.sumo.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;

class LogHandler extends Handler {
    /**
     * These are the message what codes; handleMessage ignores any other value.
     */
    static final int MSG_ERROR_LOG = 10;
    static final int MSG_UPLOAD = 11;
    static final int MSG_LOG = 12;
    static final int MSG_USAGE_LOG = 9;

    private static final String TAG = "FileLogging";
    /**
     * A ThreadLocal is used because SimpleDateFormat is not thread-safe. newFilePath runs both on
     * the constructing thread and on the handler thread.
     */
    private static final ThreadLocal<DateFormat> LOG_FILENAME_DATE_FORMAT =
            new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat("MM_dd_yyy_kk.mm.ss.SSS", Locale.US);
        }
    };

    private final Logger mLogger;

    private final String mApp;
    private final Map<String, Object> mDetailedDeviceAttributes;
    private final String mPlatform;

    /**
     * Holds a bare name, not a path. getLogFile resolves it against the logger's directory, and it
     * is replaced on each upload.
     */
    private String mFileName;
    private String mUserId;
    private String mCurrentTeamId;
    private LogCreator mLogCreator;

    public LogHandler(HandlerThread thread, Logger logger, String app, String platform,
                      String deviceModel, String deviceId) {
        // Binds this handler to the thread's looper, so handleMessage runs on that thread.
        // getLooper waits for the looper of a started thread, and returns null if the thread was
        // never started.
        super(thread.getLooper());

        mLogger = logger;

        //Initialize filename.
        mFileName = newFilePath();

        //Store static details to include in log messages.
        mApp = app;
        mPlatform = platform;

        //Initialize the log creator.
        mLogCreator = createLogCreator();

        //Create and store the detailed device attributes for later use.
        //This helps avoid repetition.
        mDetailedDeviceAttributes = LogUtils.createDetailedDeviceAttrs(deviceModel, deviceId);
    }

    /**
     * Adds extra user and device attributes to a message's attributes.
     *
     * @param messageAttributes Attributes of the log message.
     */
    private void addUserAndDeviceDetailsToAttributes(Map<String, Object> messageAttributes) {
        // Mutates the given map in place, and a null user or team is recorded as "Unknown".
        // LogCreator.createLogCommon later overwrites the Timestamp added here.
        messageAttributes.put(
                "CreatorUserId", mUserId != null ? mUserId : "Unknown");
        messageAttributes.put(
                "Team", mCurrentTeamId != null ? mCurrentTeamId : "Unknown");
        messageAttributes.put("Device", mDetailedDeviceAttributes);
        messageAttributes.put("Timestamp", new Date().toString());
    }

    /**
     * Appends the given string as a new line to the current log file.
     *
     * @param s The message to append.
     */
    private void appendLogToFile(String s) {
        // When mLogger is Hudlogger, d passes isImportant false. This echo then reaches only
        // logcat (if enabled) and the listeners, and is not posted back here as another file
        // write.
        mLogger.d(TAG, s);
        try {
            final File logFile = getLogFile(mLogger.getLogDirectory());
            // Each call opens, writes and closes the file. An IOException goes to reportException
            // instead of propagating, so the handler thread keeps processing messages.
            Files.append(s + "\n", logFile, Charsets.UTF_8);
        } catch (IOException e) {
            mLogger.reportException(e);
        }
    }

    private LogCreator createLogCreator() {
        return new LogCreator(new LogStringFormatter());
    }

    private File getLogFile(File logDirectory) throws IOException {
        final File logFile = new File(logDirectory, mFileName);
        // The directory and file are created lazily, on the first append after a new name is
        // chosen.
        if (!logFile.exists()) {
            logDirectory.mkdirs();
            logFile.createNewFile();
        }
        return logFile;
    }

    private void internalErrorLog(ErrorLogParams errorLogParams) {
        final String error = errorLogParams.getError();
        final String method = errorLogParams.getMethod();
        final Map<String, Object> attributes = errorLogParams.getAttributes();

        //Log this event to Hudl Logging as well.
        mLogger.e("MobileServices.logError()->Error: "
                + error + "\nMethod: " + method + "\nAttributes: " + attributes);

        // attributes is ErrorLogParams' own copy, so these puts do not touch the map the caller
        // passed to logError.
        addUserAndDeviceDetailsToAttributes(attributes);

        final String logStr =
                mLogCreator.newErrorLog(error, method, mUserId, mApp, mPlatform,
                        attributes).toString();

        // Outside release builds the formatted entry is also echoed through debugFormat, which
        // goes to d and so never re-enters the file path.
        if (!mLogger.isReleaseBuild()) {
            mLogger.debugFormat("ErrorLog", "%s", logStr);
        }

        appendLogToFile(logStr);
    }

    private void internalGeneralLog(GeneralLogParams generalLogParams) {
        // General entries carry no caller attributes, only the user and device details.
        final Map<String, Object> attributes = new HashMap<>();
        addUserAndDeviceDetailsToAttributes(attributes);

        final String logStr =
                mLogCreator.newGeneralLog(generalLogParams.getSeverity(),
                        generalLogParams.getMessage(), mUserId, mApp, mPlatform, attributes)
                        .toString();

        appendLogToFile(logStr);
    }

    private void internalUploadLogFiles(UploadLogParams uploadLogParams) {
        final Context context = uploadLogParams.getContext();
        final String apiUrl = uploadLogParams.getApiUrl();
        final String userAgent = uploadLogParams.getUserAgent();
        mLogger.d(TAG, "uploadLogFiles() start");

        // Reset the name of the log file.
        mFileName = newFilePath();
        for (File file : mLogger.getFilesInDir(mLogger.getLogDirectory())) {
            final String fileName = file.getName();
            // Only names with the LOG_ prefix and .log suffix that newFilePath builds are queued;
            // other files in the directory are skipped.
            if (fileName.startsWith("LOG_") && fileName.endsWith(".log")) {
                mLogger.d(TAG, "Queued " + fileName + " for upload.");
                LogUploader.uploadFile(context, apiUrl, userAgent, file.getAbsolutePath());
            }
        }

        mLogger.d(TAG, "uploadLogFiles() end");
    }

    /**
     * The attributes map taken from UsageLogParams is mutated below when the user and device
     * details are added.
     */
    private void internalUsageLog(UsageLogParams usageLogParams) {
        final Map<String, Object> attributes = usageLogParams.getAttributes();
        final String func = usageLogParams.getFunction();
        final String op = usageLogParams.getOperation();

        mLogger.i("MobileServices.logUsage()->"
                + func + " " + op + " " + attributes);

        addUserAndDeviceDetailsToAttributes(attributes);

        final Log log = mLogCreator.newInfoLog(func, op, mUserId, mApp, mPlatform, attributes);
        // Usage entries are the only kind flagged as audit.
        log.audit = true;
        final String logStr = log.toString();

        if (!mLogger.isReleaseBuild()) {
            mLogger.debugFormat("UsageLog", "%s", logStr);
        }

        appendLogToFile(logStr);
    }

    private String newFilePath() {
        return "LOG_" + LOG_FILENAME_DATE_FORMAT.get().format(new Date()) + ".log";
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LogHandler.MSG_USAGE_LOG:
                // A mismatch between what and obj throws IllegalArgumentException on the handler
                // thread.
                Preconditions.checkArgument(msg.obj instanceof UsageLogParams);
                internalUsageLog((UsageLogParams) msg.obj);
                break;
            case LogHandler.MSG_ERROR_LOG:
                Preconditions.checkArgument(msg.obj instanceof ErrorLogParams);
                internalErrorLog((ErrorLogParams) msg.obj);
                break;
            case LogHandler.MSG_UPLOAD:
                Preconditions.checkArgument(msg.obj instanceof UploadLogParams);
                internalUploadLogFiles((UploadLogParams) msg.obj);
                break;
            case LogHandler.MSG_LOG:
                Preconditions.checkArgument(msg.obj instanceof GeneralLogParams);
                internalGeneralLog((GeneralLogParams) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the values. They are read when each queued entry is processed, not when the
     * entry was posted.
     */
    public void setUserAttributes(String userId, String currentTeamId) {
        mUserId = userId;
        mCurrentTeamId = currentTeamId;
    }
}
