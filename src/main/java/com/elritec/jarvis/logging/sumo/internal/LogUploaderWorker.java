/*
 * Uploads one log file to a remote endpoint as a background job. doWork reads the file path, API
 * URL and user agent from the input data and checks them. It treats a missing file or an empty one
 * as done. Otherwise uploadLogFile posts the file's text through one shared OkHttpClient. A 200
 * reply deletes the file and succeeds, other statuses and IO errors ask WorkManager to retry, and
 * any other exception fails the job.
 */
package com.elritec.jarvis.logging.sumo.internal;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.elritec.jarvis.logging.sumo.Hudlog;
import com.elritec.jarvis.logging.sumo.LogUploadException;
import com.elritec.jarvis.logging.sumo.utils.FileUtil;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public final class LogUploaderWorker extends Worker {
    private final static String LOG_TAG = "FileLogging";

    public LogUploaderWorker(final Context context, final WorkerParameters parameters) {
        super(context, parameters);
    }

    private static OkHttpClient getOkHttpClientInstance() {
        return OkHttpClientHolder.getClient();
    }

    /**
     * The client is built once, when this holder class first loads, so every worker run shares its
     * connection pool and interceptor. BASIC level logs only the request line and the response
     * status.
     */
    public static class OkHttpClientHolder {
        private static final OkHttpClient INSTANCE =
            new OkHttpClient.Builder()
                .addInterceptor(
                    new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC)
                )
                .build();

        private OkHttpClientHolder() {
            /* Prevent instantiation */
        }

        public static OkHttpClient getClient() {
            return INSTANCE;
        }
    }

    /**
     * Reads the whole file into memory and escapes it with JSONObject.quote so quotes and newlines
     * stay valid JSON. For example, file text a"b becomes {"message": "a\"b"}. Returns the status
     * code and the body text, or null when there is no body.
     */
    private Pair<Integer, String> uploadLogFile(final File file, final String apiUrl, final String userAgent) throws IOException {
        final RequestBody requestBody =
            RequestBody.create(
                "{ \"message\": " + JSONObject.quote(FileUtil.readText(file)) + " }",
                MediaType.get("application/json; charset=utf-8")
            );

        final Request request =
            new Request.Builder()
                .url(apiUrl)
                .header("User-Agent", userAgent)
                .header("hudl-os-version", Build.VERSION.RELEASE)
                .header("hudl-device-make", Build.MANUFACTURER)
                .header("hudl-device-model", Build.MODEL)
                .header("Content-Type", "application/json")
                .post(requestBody)
                .build();

        // try-with-resources closes the response and frees its connection. execute blocks, which
        // doWork's background thread can afford.
        try (final Response response = getOkHttpClientInstance().newCall(request).execute()) {
            return new Pair<>(
                response.code(),
                response.body() != null ? response.body().string() : null
            );
        }
    }

    @Override
    public Result doWork() {
        final String filePath = getInputData().getString("filePath");
        final String apiUrl = getInputData().getString("apiUrl");
        final String userAgent = getInputData().getString("userAgent");

        Hudlog.d(LOG_TAG, "doWork() received file [" + filePath + "] to upload.");

        // Missing or empty input would fail the same way on every retry, so the job ends as a
        // failure.
        if (filePath == null || apiUrl == null || userAgent == null || filePath.isEmpty() || apiUrl.isEmpty() || userAgent.isEmpty()) {
            Hudlog.d(LOG_TAG, "Invalid input data.");
            return Result.failure();
        }

        final File file = new File(filePath);

        // Returns success here so the job stops instead of retrying for a file that is gone.
        if (!file.exists()) {
            Hudlog.d(LOG_TAG, "File doesn't exist. Likely already uploaded.");
            return Result.success();
        }

        // Zero-byte file: nothing to upload, just remove it.
        if (file.length() == 0) {
            Hudlog.d(LOG_TAG, "File was empty, deleting.");

            // A failed delete is only logged, and the job still reports success.
            if (!file.delete()) {
                Hudlog.d(LOG_TAG, "Failed to delete empty file.");
            }

            return Result.success();
        }

        try {
            final Pair<Integer, String> result = uploadLogFile(file, apiUrl, userAgent);

            // Only exactly 200 counts as uploaded. A 201 or 204 goes to the retry branch and
            // leaves the file in place.
            if (result.first == 200) {
                Hudlog.d(LOG_TAG, "Uploaded " + file.getName());

                if (!file.delete()) {
                    Hudlog.d(LOG_TAG, "Failed to delete uploaded file.");
                }

                return Result.success();
            } else {
                Hudlog.d(LOG_TAG, "Failed to upload " + file.getName() + ", Status: " + result.first);

                // A status of 0 is logged and retried but not reported as an exception.
                if (result.first != 0) {
                    Hudlog.reportException(new LogUploadException(result.first + ":" + result.second));
                }

                return Result.retry();
            }
        } catch (final IOException e) {
            Hudlog.d(LOG_TAG, "Failed to upload " + file.getName() + ", IO - " + e.getLocalizedMessage());
            return Result.retry();
        } catch (final Exception e) {
            Hudlog.d(LOG_TAG, "Failed to upload " + file.getName() + ", " + e.getLocalizedMessage());
            Hudlog.reportException(e);
            return Result.failure();
        }
    }
}
