/*
 * Uploads a log file to the API's logfile endpoint from a background IntentService. uploadFile
 * packs the path and auth token into an intent and starts the service; onHandleIntent checks the
 * token and the file, then calls uploadLogFile, which posts the file synchronously and returns the
 * status and body. The file is deleted after a 200 or when it is empty, and otherwise stays on
 * disk. A 401 stores the token in a static field, so later intents carrying that same token are
 * skipped without a request.
 */
package com.elritec.hudroid.core.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import com.elritec.hudroid.core.HudlApplication;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.FinalContainer;
import com.elritec.hudroid.core.web.HudlVolleyRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * Service that handles uploading log files to the server.
 *
 */
public class LogUploader extends IntentService {
    private static final String TAG = "FileLogging";
    /**
     * One synchronous client is reused for every upload; uploadLogFile clears and re-adds its
     * headers on each call.
     */
    private static SyncHttpClient mUploadClient = new SyncHttpClient();

    private static final String EXTRA_FILEPATH = "filePath";
    private static final String EXTRA_AUTH_TOKEN = "authToken";

    /**
     * Last token that got a 401; it lasts only as long as the process, and any different token
     * value passes the check again.
     */
    private static String badAuthToken;

    /**
     * Helper method for uploading the log file to the server.
     * @param filePath path of the file to upload
     * @param authToken authtoken to use when uploading.
     */
    public static void uploadFile(String filePath, String authToken) {
        Intent uploadIntent = new Intent(HudlApplication.getApplication(), LogUploader.class);
        uploadIntent.putExtra(EXTRA_FILEPATH, filePath);
        uploadIntent.putExtra(EXTRA_AUTH_TOKEN, authToken);
        // Each call queues a separate intent; IntentService handles them one at a time on its
        // worker thread, so uploads never overlap.
        HudlApplication.getApplication().startService(uploadIntent);
    }


    public LogUploader() {
        super("LogUploader");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String filePath = intent.getStringExtra(EXTRA_FILEPATH);
            String authToken = intent.getStringExtra(EXTRA_AUTH_TOKEN);

            // A null token, or the one already rejected with 401, skips the upload and leaves the
            // file untouched.
            if (authToken != null && !authToken.equals(badAuthToken)) {

                File file = new File(filePath);
                // A repeated intent for a path whose upload already succeeded lands in the else
                // branch, since a successful upload deletes the file.
                if (file != null && file.exists()) {
                    if (file.length() == 0) {
                        Hudlog.d(TAG, "File was empty, deleting.");
                        file.delete();
                    } else {
                        try {
                            Pair<Integer, String> uploadResponse = uploadLogFile(file, authToken);

                            // Only exactly 200 deletes the file; a 201 or another success code
                            // falls to the failure branch and keeps it.
                            if (uploadResponse.first == HttpStatus.SC_OK) {
                                Hudlog.d(TAG, "Uploaded " + file.getName());
                                file.delete();
                            } else if (uploadResponse.first == HttpStatus.SC_UNAUTHORIZED) {
                                // The file is kept, so it can go up with a later intent that
                                // carries a different token.
                                badAuthToken = authToken;
                            } else {
                                Hudlog.d(TAG,
                                        "Failed to upload " + file.getName() + ", Status: " + uploadResponse.first);

                                // Zero means no HTTP status was recorded; only real server
                                // statuses are reported, formatted as status:body.
                                if (uploadResponse.first != 0) {
                                    Hudlog.reportException(new LogUploadException(uploadResponse.first +
                                            ":" + uploadResponse.second));
                                }
                            }
                        } catch (IOException e) {
                            // IO failures are logged but not reported, and the file is left in
                            // place.
                            Hudlog.d(TAG, "Failed to upload " + file.getName() + ", IO - " + e.getLocalizedMessage());
                        } catch (Throwable e) {
                            Hudlog.d(TAG, "Failed to upload " + file.getName() + ", " + e.getLocalizedMessage());
                            Hudlog.reportException(e);
                        }
                    }
                } else {
                    Hudlog.d(TAG, "File doesn't exist. Likely already uploaded.");
                }
            } else {
                Hudlog.d(TAG, "Auth token is bad.");
            }
        }
    }

    /**
     * Sends the file as the multipart field logfile and returns status and body. SyncHttpClient
     * runs the handler callbacks before post returns, so the holders below are filled by the time
     * they are read.
     */
    private Pair<Integer, String> uploadLogFile(File fileToUpload, String authToken) throws Throwable {
        RequestParams params = new RequestParams();
        params.put("logfile", fileToUpload);

        // Drops the headers from the previous upload so they don't pile up on the shared client.
        mUploadClient.removeAllHeaders();
        mUploadClient.addHeader("hudl-authtoken", authToken);
        mUploadClient.addHeader("User-Agent", HudlVolleyRequest.getUserAgent());
        mUploadClient.addHeader("hudl-os-version", android.os.Build.VERSION.RELEASE);
        mUploadClient.addHeader("hudl-device-make", Build.MANUFACTURER);
        mUploadClient.addHeader("hudl-device-model", Build.MODEL);

        // The anonymous handler can capture only final locals, so these mutable holders carry its
        // results back out.
        final AtomicInteger status = new AtomicInteger();
        final StringBuilder response = new StringBuilder();
        final FinalContainer<Throwable> container = new FinalContainer<>();

        mUploadClient.post(ConfigurationUtility.getApiUrl() + "/logfile", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        status.set(statusCode);
                        response.append(new String(responseBody));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        status.set(statusCode);
                        if (responseBody != null && responseBody.length > 0) {
                            response.append(new String(responseBody));
                        }
                        container.object = error;
                    }
                });

        //Rethrow an error captured by the handler on this thread when no HTTP status was received.
        if (container.object != null && status.get() == 0) {
            throw container.object;
        }

        // An error that arrives with a nonzero status is dropped and the caller gets the status;
        // for example, a 500 returns 500 with the body.
        return new Pair<Integer, String>(status.get(), response.toString());
    }

    /**
     * Used only as a report, built as status:body (for example 500 followed by the response text)
     * and passed to Hudlog.reportException, never thrown.
     */
    public static class LogUploadException extends RuntimeException {
        public LogUploadException(String message) {
            super(message);
        }
    }

}
