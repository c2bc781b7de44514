/*
 * Uploads log files to a server in the background through Android's JobIntentService. uploadFile
 * puts the file path, API URL, user agent and auth token into intent extras and enqueues the work.
 * onHandleWork later reads those extras back and stops early for a null or already-rejected token,
 * a missing file or an empty file. Otherwise it posts the file as a multipart form through one
 * shared OkHttpClient and deletes the file after a 200 response. The static badAuthToken is shared
 * by every job in the process, so one 401 stops all later jobs that carry the same token.
 */
package com.elritec.logging.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import androidx.core.app.JobIntentService;

import com.elritec.logging.Hudlog;
import com.elritec.logging.LogUploadException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;

public final class LogUploader extends JobIntentService {
    /**
     * JobIntentService expects the same job ID for all work enqueued for one service class, so
     * every call to uploadFile uses this constant.
     */
    static final int JOB_ID = 1513;
    private static final String EXTRA_USER_AGENT = "userAgent";
    private static final String EXTRA_API_URL = "apiUrl";
    private static final String EXTRA_FILEPATH = "filePath";
    private static final String EXTRA_AUTH_TOKEN = "authToken";
    private static final String LOG_TAG = "FileLogging";

    /**
     * Holds only the most recent token that got a 401; a later 401 with another token replaces it.
     * It starts as null, and the null check in onHandleWork runs before the equals call.
     */
    private static String badAuthToken;

    /**
     * Enqueues a job that uploads the given log file.
     *
     * @param context Context
     * @param apiUrl target api url
     * @param userAgent value of the User-Agent header
     * @param filePath complete path to the to-be-uploaded file
     * @param authToken user authtoken
     */
    public static void uploadFile(Context context, String apiUrl, String userAgent, String filePath, String authToken) {
        // The work runs later in onHandleWork, so every value it needs travels in the intent
        // extras.
        Intent intent = new Intent(context, LogUploader.class)
                            .putExtra(EXTRA_FILEPATH, filePath)
                            .putExtra(EXTRA_API_URL, apiUrl)
                            .putExtra(EXTRA_USER_AGENT, userAgent)
                            .putExtra(EXTRA_AUTH_TOKEN, authToken);

        Hudlog.d(LOG_TAG, "Calling enqueueWork() to upload file [" + filePath + "]");
        enqueueWork(context, LogUploader.class, JOB_ID, intent);
    }

    /**
     * Sends the file as a single form part named "logfile", along with the OS version and device
     * make and model headers. It returns the status code and the body text, or null for the text
     * when there is no body. The call is synchronous and lets IOException reach the caller.
     */
    private Pair<Integer, String> uploadLogFile(File file, String authToken, String apiUrl, String userAgent) throws IOException {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("logfile", "logfile", RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();

        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("hudl-authtoken", authToken)
                .addHeader("User-Agent", userAgent)
                .addHeader("hudl-os-version", Build.VERSION.RELEASE)
                .addHeader("hudl-device-make", Build.MANUFACTURER)
                .addHeader("hudl-device-model", Build.MODEL)
                .post(requestBody)
                .build();

        OkHttpClient client = getOkHttpClientInstance();
        Response response = client.newCall(request).execute();
        ResponseBody body = response.body();
        byte[] bytes = body != null ? body.bytes() : null;
        // The String constructor without a charset decodes the bytes with the platform default
        // charset.
        String responseString = bytes != null ? new String(bytes) : null;
        int status = response.code();
        return new Pair<>(status, responseString);
    }

    @Override
    public void onHandleWork(Intent intent) {
        String filePath = intent.getStringExtra(EXTRA_FILEPATH);
        String authToken = intent.getStringExtra(EXTRA_AUTH_TOKEN);
        String apiUrl = intent.getStringExtra(EXTRA_API_URL);
        String userAgent = intent.getStringExtra(EXTRA_USER_AGENT);

        Hudlog.d(LOG_TAG, "onHandleWork() received file [" + filePath + "] to upload.");

        // Just stop processing things if our auth token is bad
        if (authToken == null || authToken.equals(badAuthToken)) {
            Hudlog.d(LOG_TAG, "Auth token is bad.");
            return;
        }

        File file = new File(filePath);
        // A missing file counts as already handled, so a repeated job for a path that was uploaded
        // and deleted earlier does nothing.
        if (!file.exists()) {
            Hudlog.d(LOG_TAG, "File doesn't exist. Likely already uploaded.");
            return;
        }

        // Zero-length files are deleted without being sent, so later jobs for the same path stop
        // at the existence check.
        if (file.length() == 0) {
            Hudlog.d(LOG_TAG, "File was empty, deleting.");
            file.delete();
            return;
        }

        try {
            Pair<Integer, String> result = uploadLogFile(file, authToken, apiUrl, userAgent);

            // Only a 200 response deletes the file; any other status leaves it on disk. A 401
            // records the token instead of reporting an error, and other statuses are logged and
            // reported unless the status is 0.
            if (result.first == 200) {
                Hudlog.d(LOG_TAG, "Uploaded " + file.getName());
                file.delete();
            } else if (result.first == 401) {
                // Write this token off as a lost cause.
                badAuthToken = authToken;
            } else {
                Hudlog.d(LOG_TAG, "Failed to upload " + file.getName() + ", Status: " + result.first);
                if (result.first != 0)
                    Hudlog.reportException(new LogUploadException(result.first + ":" + result.second));
            }
        } catch (IOException ioe) {
            // Network and file read failures are only logged, while any other Throwable below is
            // also reported through Hudlog.reportException.
            Hudlog.d(LOG_TAG, "Failed to upload " + file.getName() + ", IO - " + ioe.getLocalizedMessage());
        } catch (Throwable throwable) {
            Hudlog.d(LOG_TAG, "Failed to upload " + file.getName() + ", " + throwable.getLocalizedMessage());
            Hudlog.reportException(throwable);
        }
    }

    /**
     * OkHttpClientHolder creates the client on first access, and the JVM's class initialization
     * makes that creation thread-safe. Every upload in the process then reuses that one client.
     */
    private static OkHttpClient getOkHttpClientInstance() {
        return OkHttpClientHolder.INSTANCE;
    }

    public static class OkHttpClientHolder {
        private static final OkHttpClient INSTANCE = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();

        /**
         * The private constructor keeps the class from being instantiated; only its static
         * INSTANCE is used.
         */
        private OkHttpClientHolder() { }
    }

}
