package com.elritec.base

import android.app.Activity
import android.app.Notification
import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.app.job.JobWorkItem
import android.content.Intent
import com.elritec.base.clients.api.rest.TeamApiClient
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.clients.platform.services.TeamService
import com.elritec.base.clients.platform.services.UserService
import com.elritec.base.di.Injections
import com.elritec.base.mappers.TeamMapper
import com.elritec.base.utilities.FormatUtility
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.logging.HudlogTest.CapturingJobScheduler
import com.elritec.testing.MainLooperWait.offMainThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.OffsetDateTime
import java.util.Date
import java.util.TimeZone

/** The shared base's jobs, run from the app's start with the session the JS side sets up. */
@RunWith(RobolectricTestRunner::class)
class BaseJobsTest {
    @get:Rule val started = StartedApp(session = false)
    private val server = started.server
    private val js = started.js

    @After
    fun stop() {
        CapturingJobScheduler.WORK.clear()
        CapturingJobScheduler.forgetEnqueuers()
    }

    @Test
    @Config(shadows = [CapturingJobScheduler::class])
    fun theAppsLogIsUploadedToTheServerWhenAScreenStops() {
        js.setUpSession()
        js.post("onLaunchCompatFeature", mapOf("featureName" to "compat-settings", "launchArgs" to HashMap<String, String>()))
        val intent = shadowOf(js.main.get()).nextStartedActivity
        val home = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()

        home.pause().stop()
        // the job scheduler runs the queued job on the service that the manifest declares for it (one that only the
        // scheduler may bind): it binds the service and starts the job, which takes the queued work from it
        JsSide.waitUntil(10_000) { CapturingJobScheduler.WORK.isNotEmpty() }
        val app = js.main.get().application
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        val declared = app.packageManager.getServiceInfo(job.service, 0)
        assertEquals(JobService.PERMISSION_BIND, declared.permission)
        val service = Robolectric.buildService(Class.forName(declared.name).asSubclass(Service::class.java)).create().get()
        val work = java.util.ArrayDeque(CapturingJobScheduler.WORK)
        val scheduler = object : IJobCallback.Stub() {
            override fun dequeueWork(jobId: Int): JobWorkItem? = work.poll()
            override fun completeWork(jobId: Int, workId: Int) = true
            override fun acknowledgeStartMessage(jobId: Int, ongoing: Boolean) {}
            override fun acknowledgeStopMessage(jobId: Int, reschedule: Boolean) {}
            override fun jobFinished(jobId: Int, reschedule: Boolean) {}
            override fun acknowledgeGetTransferredDownloadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
            override fun acknowledgeGetTransferredUploadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
            override fun updateEstimatedNetworkBytes(jobId: Int, item: JobWorkItem?, down: Long, up: Long) {}
            override fun updateTransferredNetworkBytes(jobId: Int, item: JobWorkItem?, down: Long, up: Long) {}
            override fun setNotification(jobId: Int, id: Int, notification: Notification?, policy: Int) {}
        }
        IJobService.Stub.asInterface(service.onBind(Intent().setComponent(job.service))).startJob(JobParameters(
            scheduler, null, job.id, job.extras, job.transientExtras, null, 0, false, false, false, null, null, null))
        assertTrue(JsSide.waitUntil(10_000) { server.collection("logfiles").size() > 0 })

        val upload = server.collection("logfiles").last().asJsonObject
        assertEquals("1001", upload.get("userId").asString)
        assertTrue(upload.get("userAgent").asString.startsWith("com.elritec.hudroid,"))
        assertTrue(upload.get("content").asString.isNotEmpty())
    }

    @Test
    fun theSessionsUserTeamsAndSeasonsAreStoredInTheAppsDatabase() {
        js.setUpSession()

        assertEquals("Casey", Injections.get(UserService::class.java).findById("1001")!!.firstName)
        val teams = Injections.get(TeamService::class.java).allUsersTeams("1001")
        assertEquals(listOf("t-jv", "t-varsity"), teams.map { it.teamId }.sorted())
        assertEquals(listOf("se-2025", "se-2026"), teams.first { it.teamId == "t-varsity" }.seasonCollection.map { it.seasonId }.sorted())
    }

    @Test
    fun theSessionsBehaviorsReplaceTheStoredOnes() {
        js.setUpSession(behaviors = mapOf("feed.enabled" to true))

        assertTrue(Injections.get(BehaviorService::class.java).getBoolean("feed.enabled", false))
    }

    @Test
    fun theAppsHttpClientAsksTheServerWithTheSessionsToken() {
        js.setUpSession(userId = "1002")

        val response = offMainThread { Injections.get(TeamApiClient::class.java).getTeams().execute() }

        assertNull(response.error?.let { "${it.networkStatusCode} ${it.message}" }, response.error)
        assertEquals(listOf("t-jv"), TeamMapper.mapTeamList(response.response).map { it.teamId })
    }

    /** A stamp in the device's own zone names that zone's offset, so it reads back as the same instant. */
    @Test
    fun aLocalTimeStampReadsBackAsTheSameInstant() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"))
        try {
            val date = Date(1_700_000_000_123L)
            val stamp = FormatUtility.getFormattedISO8601Date(date, true)
            assertEquals(stamp, date.toInstant(), OffsetDateTime.parse(stamp).toInstant())
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
