/*
 * Runs on the logger's background looper and turns queued requests into lines appended to a log
 * file. handleMessage dispatches on the message code. Each log path adds user, team, device and
 * time to the attributes, builds an entry with LogCreator, echoes it through the logger and
 * appends its text. Uploads first switch to a new file name, then hand each matching file in the
 * log directory to LogUploader. All file work happens on this single thread, in posting order.
 */
package com.elritec.logging.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.common.io.Files;

import com.elritec.logging.Log;
import com.elritec.logging.Logger;
import com.elritec.logging.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;

class LogHandler extends Handler {
    static final int MSG_USAGE_LOG = 9;
    static final int MSG_ERROR_LOG = 10;
    static final int MSG_UPLOAD = 11;
    static final int MSG_LOG = 12;

    /**
     * Timestamp for each file name, kept in a ThreadLocal because SimpleDateFormat is not
     * thread-safe and names are made both at construction and on the handler thread. The LOG_
     * prefix and .log suffix are what the upload filter matches.
     */
    private static final ThreadLocal<DateFormat> LOG_FILENAME_DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat("MM_dd_yyy_kk.mm.ss.SSS", Locale.US);
        }
    };

    private static final String TAG = "FileLogging";
    private final String mApp;
    private final String mPlatform;
    private final Logger mLogger;
    private LogCreator mLogCreator;
    private final Map<String, Object> mDetailedDeviceAttributes;
    /**
     * Name of the file now being appended to. It is set at construction and renewed on each
     * authenticated upload, and the file itself is created on its first write.
     */
    private String mFileName;
    private String mCurrentTeamId;
    private String mUserId;

    public LogHandler(HandlerThread handlerThread,
                      Logger logger,
                      String app,
                      String platform,
                      String deviceModel,
                      String deviceBrand) {
        super(handlerThread.getLooper());
        mLogger = logger;
        mFileName = newFilePath();
        mApp = app;
        mPlatform = platform;
        mLogCreator = createLogCreator();
        mDetailedDeviceAttributes = LogUtils.createDetailedDeviceAttrs(deviceModel, deviceBrand);
    }

    private void addUserAndDeviceDetailsToAttributes(Map<String, Object> attributes) {
        // A null user or team becomes Unknown. Device is a nested map, which the formatter renders
        // as its own bracketed list. The Timestamp set here is later replaced by LogCreator.
        attributes.put("CreatorUserId", mUserId == null ? "Unknown" : mUserId);
        attributes.put("Team", mCurrentTeamId == null ? "Unknown" : mCurrentTeamId);
        attributes.put("Device", mDetailedDeviceAttributes);
        attributes.put("Timestamp", new Date().toString());
    }

    private void appendLogToFile(String log) {
        // The echo goes through d, which never queues a file write, so it cannot loop back into
        // this handler.
        mLogger.d(TAG, log);
        try {
            final File dir = mLogger.getLogDirectory();
            final File file = getLogFile(dir);
            Files.append(log + "\n", file, Charsets.UTF_8);
        } catch (IOException e) {
            mLogger.reportException(e);
        }
    }

    private LogCreator createLogCreator() {
        return new LogCreator(new LogStringFormatter());
    }

    /**
     * Creates the directory and the file on the first write to a new name. If that fails,
     * createNewFile throws and appendLogToFile reports it.
     */
    private File getLogFile(File file) throws IOException {
        File fileLog = new File(file, mFileName);
        if (!fileLog.exists()) {
            file.mkdirs();
            fileLog.createNewFile();
        }
        return fileLog;
    }

    private void internalErrorLog(ErrorLogParams params) {
        final String error = params.getError();
        final String method = params.getMethod();
        final Map<String, Object> attributes = params.getAttributes();

        // Printed before the user and device entries are added, so it shows only the caller's
        // attributes.
        mLogger.e("MobileServices.logError()->Error: " + error + "\nMethod: " + method +
                "\nAttributes: " + attributes);

        addUserAndDeviceDetailsToAttributes(attributes);
        String log = mLogCreator.newErrorLog(
                error,
                method,
                mUserId,
                mApp,
                mPlatform,
                attributes).toString();
        // Non-release builds also echo the full entry under an ErrorLog subtag.
        if (!mLogger.isReleaseBuild()) {
            mLogger.debugFormat("ErrorLog", "%s", log);
        }
        appendLogToFile(log);
    }

    private void internalGeneralLog(GeneralLogParams params) {
        // General entries carry no caller attributes, only the user, device and time details.
        final Map<String, Object> attributes = new HashMap<>();
        addUserAndDeviceDetailsToAttributes(attributes);

        final String log = mLogCreator.newGeneralLog(
                params.getSeverity(),
                params.getMessage(),
                mUserId,
                mApp,
                mPlatform,
                attributes
        ).toString();
        appendLogToFile(log);
    }

    private void internalUploadLogFiles(UploadLogParams params) {
        final Context context = params.getContext();
        final String apiUrl = params.getApiUrl();
        final String userAgent = params.getUserAgent();
        final String authToken = params.getToken();
        // Without a token nothing is uploaded, and the current file keeps receiving entries.
        if (authToken == null) {
            mLogger.d(TAG, "Not uploading logs because app isn't authenticated.");
            return;
        }

        mLogger.d(TAG, "uploadLogFiles() start");

        // The new name is set before listing, so the file written so far is included in this
        // upload while later entries start a fresh file. Only names starting with LOG_ and ending
        // with .log are sent, and no file is deleted here.
        mFileName = newFilePath();
        final List<File> files = mLogger.getFilesInDir(mLogger.getLogDirectory());
        for (File file : files) {
            if (!file.getName().startsWith("LOG_") || !file.getName().endsWith(".log")) {
                continue;
            }

            mLogger.d(TAG, "Queued " + file.getName() + " for upload.");

            LogUploader.uploadFile(context, apiUrl, userAgent, file.getAbsolutePath(), authToken);
        }

        mLogger.d(TAG, "uploadLogFiles() end");

    }

    private void internalUsageLog(UsageLogParams params) {
        final Map<String, Object> attributes = params.getAttributes();
        final String function = params.getFunction();
        final String operation = params.getOperation();

        mLogger.i("MobileServices.logUsage()->" + function + " " + operation
                + " " + attributes);

        addUserAndDeviceDetailsToAttributes(attributes);

        Log log = mLogCreator.newInfoLog(
                function,
                operation,
                mUserId,
                mApp,
                mPlatform,
                attributes);
        // Usage entries are the only ones flagged as audit.
        log.audit = true;
        String logString = log.toString();
        if (!mLogger.isReleaseBuild()) {
            mLogger.debugFormat("UsageLog", "%s", logString);
        }
        appendLogToFile(logString);
    }

    private String newFilePath() {
        return ("LOG_" + LOG_FILENAME_DATE_FORMAT.get().format(new Date()) + ".log");
    }

    @Override
    public void handleMessage(Message msg) {
        // A code that arrives with the wrong payload type throws IllegalArgumentException on this
        // thread, and unknown codes are ignored.
        switch (msg.what) {
            case MSG_USAGE_LOG:
                Preconditions.checkArgument(msg.obj instanceof UsageLogParams);
                internalUsageLog((UsageLogParams) msg.obj);
                break;
            case MSG_ERROR_LOG:
                Preconditions.checkArgument(msg.obj instanceof ErrorLogParams);
                internalErrorLog((ErrorLogParams) msg.obj);
                break;
            case MSG_UPLOAD:
                Preconditions.checkArgument(msg.obj instanceof UploadLogParams);
                internalUploadLogFiles((UploadLogParams) msg.obj);
                break;
            case MSG_LOG:
                Preconditions.checkArgument(msg.obj instanceof GeneralLogParams);
                internalGeneralLog((GeneralLogParams) msg.obj);
                break;
        }
    }

    /**
     * Called from the logger on the caller's thread. Messages handled afterwards read these
     * values.
     */
    public void setUserAttributes(String userId, String teamId) {
        mUserId = userId;
        mCurrentTeamId = teamId;
    }
}
