package com.elritec.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.elritec.analytics.trackers.VideoTracker;
import com.google.common.util.concurrent.MoreExecutors;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private HttpServer server;
    private int status = 200;
    private final List<String> paths = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            tokens.add(exchange.getRequestHeaders().getFirst("hudl-authtoken"));
            bodies.add(read(exchange.getRequestBody()));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Analytics analytics() {
        return new Analytics.Builder(RuntimeEnvironment.getApplication())
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .setAuthUser("token-1")
                .setUserAgent("Hudl/5.36")
                .setExecutor(MoreExecutors.newDirectExecutorService())
                .build();
    }

    private final Analytics.OnTrackerUploaded callback = new Analytics.OnTrackerUploaded() {
        @Override
        public void onSuccess(String tag) {
            results.add("ok " + tag);
        }

        @Override
        public void onFailure(String tag) {
            results.add("failed " + tag);
        }
    };

    @Test
    public void uploadsTrackedVideoSessionAndForgetsIt() {
        Analytics analytics = analytics();
        VideoTracker tracker = VideoTracker.create("video-9", "user-3");
        analytics.startTracking(tracker);
        analytics.addEntryForTracker(VideoTracker.createEntry(0, 4000).setPlaybackRate(1.5), tracker.getSessionId());

        analytics.uploadTrackers(callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ok " + tracker.getSessionId(), results.get(0));
        assertEquals("/api/v2/analytics/sessions/" + tracker.getSessionId() + "/activities", paths.get(0));
        assertEquals("token-1", tokens.get(0));
        String body = bodies.get(0);
        assertTrue(body, body.startsWith("[{\"type\":\"video\""));
        assertTrue(body, body.contains("\"rate\":\"1.5\""));
        assertTrue(body, !body.contains("mBase64Encoder"));
        assertTrue(analytics.getTrackers().isEmpty());
    }

    @Test
    public void failedUploadKeepsTheTrackerForTheNextTry() {
        status = 500;
        Analytics analytics = analytics();
        VideoTracker tracker = VideoTracker.create("video-9", "user-3");
        analytics.startTracking(tracker);

        analytics.uploadTrackers(callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("failed " + tracker.getSessionId(), results.get(0));
        assertEquals(1, analytics.getTrackers().size());
        assertTrue(analytics.getTrackersToString().contains("subjectId: video-9"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void entryForAnUnknownSessionIsRefused() {
        analytics().addEntryForTracker(VideoTracker.createEntry(0, 1), "nope");
    }

    @Test(expected = NullPointerException.class)
    public void buildNeedsAnAuthToken() {
        new Analytics.Builder(RuntimeEnvironment.getApplication())
                .setBaseUrl("http://127.0.0.1/")
                .setUserAgent("agent")
                .build();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
