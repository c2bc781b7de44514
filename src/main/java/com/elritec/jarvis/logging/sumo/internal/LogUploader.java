/*
 * Queues one WorkManager job per log file. The path, API URL and user agent go into input Data for
 * LogUploaderWorker to read.
 */
package com.elritec.jarvis.logging.sumo.internal;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.elritec.jarvis.logging.sumo.Hudlog;

public final class LogUploader {

    private static final String UNIQUE_WORK_NAME = "HudlLogUploaderWork";

    private static final String LOG_TAG = "FileLogging";

    public static void uploadFile(Context context, String apiUrl, String userAgent, String path) {

        // The keys come from LogUploaderConstants, the same keys the worker reads.
        final Data inputData = new Data.Builder()
                .putString(LogUploaderConstants.KEY_FILE_PATH, path)
                .putString(LogUploaderConstants.KEY_API_URL, apiUrl)
                .putString(LogUploaderConstants.KEY_USER_AGENT, userAgent)
                .build();

        final OneTimeWorkRequest request =
                new OneTimeWorkRequest
                        .Builder(LogUploaderWorker.class)
                        .setInputData(inputData)
                        .addTag("LogUploader")
                        .build();

        Hudlog.d(LOG_TAG, "Enqueuing work to upload file [" + path + "]");

        // Each path gets its own unique name, used with KEEP. Queueing the same path again while
        // its earlier job is still unfinished does nothing, so repeated upload requests do not
        // duplicate work for one file.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(UNIQUE_WORK_NAME + "_" + path.hashCode(),
                        ExistingWorkPolicy.KEEP, request);
    }
}
