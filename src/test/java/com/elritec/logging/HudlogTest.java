package com.elritec.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;

import com.elritec.logging.internal.LogUploader;
import com.elritec.network.HudlHttpClient;
import com.elritec.network.interfaces.RetryPolicy;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HudlogTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        Hudlog.setLogger(null);
    }

    @Test
    public void anErrorLogIsWrittenToTheLogDirectory() throws Exception {
        File logs = new File(tmp.getRoot(), "logs");
        Hudlog.init(false, "brand", "model", logs, "com.elritec.hudroid", "Android");
        Hudlog.logError("disk full", "save()", new HashMap<>());

        List<File> files = waitForFiles(logs);
        assertEquals(1, files.size());
        String text = new String(Files.readAllBytes(files.get(0).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("disk full"));
        assertTrue(text, text.contains("save()"));
    }

    @Test
    @Config(shadows = CapturingJobScheduler.class)
    public void logFilesAreUploadedToTheServerThenDeleted() throws Exception {
        CapturingJobScheduler.forgetEnqueuers();
        StandInServer server = new StandInServer().start();
        try {
            File logs = new File(tmp.getRoot(), "logs");
            Hudlog.init(false, "brand", "model", logs, "com.elritec.hudroid", "Android");
            Hudlog.logError("disk full", "save()", new HashMap<>());
            File logFile = waitForFiles(logs).get(0);

            // As the app does when an activity stops: <api url>/logfile, its client's user agent
            Context app = RuntimeEnvironment.getApplication();
            String token = "token-coach-1001";
            String userAgent = new HudlHttpClient.Builder("com.elritec.hudroid", "5.36", token)
                    .setRetryPolicy(new RetryPolicy(2, 1000, 30000)).build(app).getUserAgent();
            Hudlog.uploadLogFiles(app, server.baseUrl() + "api/v2/logfile", userAgent, token);

            // The job system hands the queued work to the upload service
            LogUploader uploader = Robolectric.buildService(LogUploader.class).create().get();
            for (JobWorkItem work : waitForWork()) {
                uploader.onHandleWork(work.getIntent());
            }

            JsonArray stored = server.collection("logfiles");
            assertEquals(1, stored.size());
            JsonObject upload = stored.get(0).getAsJsonObject();
            assertEquals("1001", upload.get("userId").getAsString());
            assertEquals("com.elritec.hudroid,5.36", upload.get("userAgent").getAsString());
            assertTrue(upload.get("content").getAsString().contains("disk full"));
            assertFalse(logFile.exists());
        } finally {
            server.stop();
            CapturingJobScheduler.WORK.clear();
        }
    }

    @Test
    public void callsBeforeInitDoNothing() {
        Hudlog.setLogger(null);
        assertEquals("", Hudlog.getUserId());
        assertTrue(Hudlog.traceHelper("m", null).isEmpty());
    }

    private static List<JobWorkItem> waitForWork() throws InterruptedException {
        for (int i = 0; i < 100 && CapturingJobScheduler.WORK.isEmpty(); i++) {
            Thread.sleep(50);
        }
        return CapturingJobScheduler.WORK;
    }

    /** Keeps the work items enqueued for jobs, which Robolectric's job scheduler drops. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class CapturingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        public static final List<JobWorkItem> WORK = new CopyOnWriteArrayList<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem work) {
            WORK.add(work);
            return super.enqueue(job, work);
        }

        /** JobIntentService keeps each service's enqueuer, with the job scheduler of the test that made it: forget them. */
        public static void forgetEnqueuers() throws ReflectiveOperationException {
            java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        }
    }

    private static List<File> waitForFiles(File dir) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<File> files = Hudlog.getFilesInDir(dir);
            if (!files.isEmpty() && files.get(0).length() > 0) {
                return files;
            }
            Thread.sleep(50);
        }
        return Hudlog.getFilesInDir(dir);
    }
}
