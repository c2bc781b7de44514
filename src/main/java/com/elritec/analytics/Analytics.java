/*
 * Collects Tracker objects keyed by session id, lets callers add entries to them, and posts each
 * one as JSON to a per-session endpoint. A Builder checks that the base URL, auth token and user
 * agent are set, fills in a single-thread executor and the NONE log level when absent, and then
 * constructs the instance. uploadTrackers hands each tracker to the executor, where uploadTracker
 * makes a blocking HTTP POST. The result goes back through a Handler on the main looper, which
 * calls the callback and, on success, also removes that tracker from the map. The map is read and
 * changed both from the caller's thread and from runnables posted to the main looper.
 */
package com.elritec.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.gson.Gson;

import com.elritec.analytics.trackers.Entry;
import com.elritec.analytics.trackers.Tracker;
import com.elritec.logging.Hudlog;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.common.base.Preconditions;

public class Analytics {

    /**
     * Path appended to the base URL; formatUrl replaces the {sessionId} placeholder with the
     * tracker's session id.
     */
    private static final String API_URL = "api/v2/analytics/sessions/{sessionId}/activities";

    /**
     * Bound to the application's main looper, so upload results and map removals posted through it
     * run on the main thread.
     */
    private final Handler HANDLER;

    private Application mApplication;
    private ExecutorService mAnalyticsExecutor;
    private LogLevel mLogLevel;
    private final Gson mGson;
    private final OkHttpClient client;

    /**
     * Keyed by session id; calling startTracking again with the same id replaces the earlier
     * tracker.
     */
    private HashMap<String, Tracker> mTrackers;

    private String mBaseUrl;
    private String mAuthUser;
    private String mUserAgent;

    private Analytics(Application application, ExecutorService executor, LogLevel logLevel, String url, String authUser, String userAgent) {
        HANDLER = new Handler(application.getMainLooper());

        mApplication = application;
        mAnalyticsExecutor = executor;
        mLogLevel = logLevel;
        mBaseUrl = url;
        mAuthUser = authUser;
        mUserAgent = userAgent;

        mTrackers = new HashMap<>();

        client = new OkHttpClient();
        mGson = new Gson();
    }

    /**
     * Runs on the executor thread and blocks on the network call. It returns true only when the
     * server answers with a success status. A non-success status or an IOException is reported to
     * Hudlog and returns false, and the tracker then stays in the map.
     */
    private boolean uploadTracker(Tracker tracker) {
        String url = formatUrl(tracker.getSessionId());
        // The body is a JSON array holding just this tracker, with its type, sessionId, actorId,
        // subjectId and entries; the encoder field is transient, so Gson leaves it out.
        String json = mGson.toJson(Collections.singletonList(tracker));

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json);

        Headers headers = new Headers.Builder()
                .add("hudl-authtoken", mAuthUser)
                .add("User-Agent", mUserAgent)
                .add("hudl-os-version", Build.VERSION.RELEASE)
                .add("hudl-device-make", Build.MANUFACTURER)
                .add("hudl-device-model", Build.MODEL)
                .build();

        Request request = new Request.Builder()
                .headers(headers)
                .url(url)
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            // Only the body is released by close, so the status checked next is still readable.
            response.close();

            if (!response.isSuccessful()) {
                Hudlog.reportException(new IOException("Unexpected code " + response));
                return false;
            }

            // The removal is posted to the main thread rather than done here, so the map is only
            // changed on the main looper from this path.
            final Tracker uploaded = tracker;
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Only the tracker that was sent is removed; a newer one under the same id stays.
                    if (mTrackers.get(uploaded.getSessionId()) == uploaded) {
                        mTrackers.remove(uploaded.getSessionId());
                    }
                }
            });

        } catch (IOException exception) {
            Hudlog.reportException(exception);
            return false;
        }

        return true;
    }

    /**
     * concat adds no separator, so the base URL must end in a slash; for example, base B/ and id
     * ABC give B/api/v2/analytics/sessions/ABC/activities.
     */
    private String formatUrl(String sessionId) {
        return mBaseUrl.concat(API_URL.replace("{sessionId}", sessionId));
    }

    /**
     * Throws IllegalArgumentException when no tracker is registered under id, for example after
     * that tracker was uploaded and removed or after clearTrackers.
     */
    public void addEntryForTracker(Entry entry, String id) {
        Preconditions.checkArgument(mTrackers.containsKey(id), "No Tracker for the given sessionId");

        mTrackers.get(id).addEntry(entry);
    }

    public void clearTrackers() {
        mTrackers.clear();
    }

    /**
     * Returns the map's live values view, so it reflects later puts and removals.
     */
    public Collection<Tracker> getTrackers() {
        return mTrackers.values();
    }

    /**
     * Appends each tracker's multi-line dump with no separator between them, in HashMap iteration
     * order.
     */
    public String getTrackersToString() {
        StringBuilder builder = new StringBuilder();

        for (Tracker tracker : mTrackers.values()) {
            builder.append(tracker.toString());
        }

        return builder.toString();
    }

    public void startTracking(Tracker tracker) {
        mTrackers.put(tracker.getSessionId(), tracker);
    }

    /**
     * Schedules one task per tracker present in the map during the loop; with the default
     * single-thread executor these run one after another. The callback runs on the main thread
     * once per tracker and receives that tracker's session id.
     */
    public void uploadTrackers(final OnTrackerUploaded callback) {
        for (final Tracker tracker : mTrackers.values()) {
            mAnalyticsExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    final boolean isSuccess = uploadTracker(tracker);

                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                callback.onSuccess(tracker.getSessionId());
                            } else {
                                callback.onFailure(tracker.getSessionId());
                            }

                        }
                    });
                }
            });
        }
    }

    public interface OnTrackerUploaded {
        void onSuccess(String tag);

        void onFailure(String tag);
    }

    /**
     * log() is true for every level except NONE.
     */
    public enum LogLevel {
        NONE, INFO, DEBUG, VERBOSE;

        public boolean log() {
            return this != NONE;
        }
    }

    public interface TrackingApplication {

        /**
         * Gives you access to the application's default {@link Analytics} tracker.
         *
         * @return the application's default Analytics tracker
         */
        Analytics getDefaultAnalyticsTracker();
    }

    /**
     * The Builder class is used to configure and build up 'Analytics' objects.
     */
    public static class Builder {

        private final Application application;
        private LogLevel logLevel;
        private ExecutorService analyticsExecutor = null;
        private String baseUrl = null;
        private String authUser;
        private String userAgent;

        /**
         * Builder conforms to the builder pattern. This defers constructing the object itself
         * until build is called, and all attributes can be configured after creation.
         *
         * @param context Original context
         */
        public Builder(Context context) {
            Preconditions.checkNotNull(context, "Context must not be null.");
            // Any Context can be passed because its application context is used. The cast throws
            // ClassCastException if that context is not an Application.
            this.application = (Application) context.getApplicationContext();
            Preconditions.checkNotNull(application, "Application context must not be null.");
        }

        /**
         * Sets the log level. Optional.
         *
         * @return this builder
         */
        public Builder logLevel(LogLevel newlogLevel) {
            if (newlogLevel == null) {
                throw new IllegalArgumentException("LogLevel must not be null.");
            }
            logLevel = newlogLevel;
            return this;
        }

        /**
         * Base URL to upload tracked events. Required.
         *
         * @param url Base API Url
         * @return this builder
         */
        public Builder setBaseUrl(String url) {
            baseUrl = url;
            return this;
        }

        /**
         * Session authtoken needed for Analytics API authentication. Required.
         *
         * @param auth String
         * @return this builder
         */
        public Builder setAuthUser(String auth) {
            this.authUser = auth;
            return this;
        }

        /**
         * String needed to identify the client. Required.
         *
         * @param agent User-agent
         * @return this builder
         */
        public Builder setUserAgent(String agent) {
            this.userAgent = agent;
            return this;
        }

        /**
         * Sets the executor that will run the upload. Optional.
         * Defaults to a single thread executor.
         *
         * @param executor {@link ExecutorService}
         * @return this builder
         */
        public Builder setExecutor(ExecutorService executor) {
            analyticsExecutor = executor;
            return this;
        }

        /**
         * Create the Analytics object with the specified builder configuration.
         *
         * @return Analytics object
         */
        public Analytics build() {
            // The three required values are checked for null only, so empty strings still pass.
            Preconditions.checkNotNull(baseUrl, "Url must not be null.");
            Preconditions.checkNotNull(authUser, "Auth User must not be null. Needed for authorization to upload tracked events.");
            Preconditions.checkNotNull(userAgent, "User Agent must not be null.");

            // Analytics's use a singleThreadExecutor as default
            if (analyticsExecutor == null) {
                // Each build without an explicit executor gets its own new single-thread executor.
                analyticsExecutor = Executors.newSingleThreadExecutor();
            }

            if (logLevel == null) {
                logLevel = LogLevel.NONE;
            }

            return new Analytics(application, analyticsExecutor, logLevel, baseUrl, authUser, userAgent);
        }
    }
}
