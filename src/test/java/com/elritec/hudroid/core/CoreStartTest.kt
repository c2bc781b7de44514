package com.elritec.hudroid.core

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper
import com.elritec.base.clients.platform.services.UserService
import com.elritec.base.di.Injections
import com.elritec.hudroid.core.data.v3.Permissions
import com.elritec.hudroid.core.data.v3.PermissionsEntry
import com.elritec.hudroid.core.database.DatabaseHelper
import com.elritec.hudroid.core.koin.KoinModuleSetup
import com.elritec.hudroid.core.models.apiv2.requests.RequestETag
import com.elritec.hudroid.core.models.lookuptables.HighlightLookup
import com.elritec.hudroid.core.network.HudlRunOnThread
import com.elritec.hudroid.core.rx.RxFileUtils
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.InternalLoginHelper
import com.elritec.hudroid.core.utilities.ThreadManager
import com.elritec.logging.interfaces.LoggingRunOnThread
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.RunOnThread
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.table.TableUtils
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elritec.hudroid.R
import com.elritec.hudroid.core.ui.ShareChoiceBottomSheetDialogFragment
import com.elritec.hudroid.analytics.HighlightSharingActivityTrackerContextParams
import org.robolectric.Robolectric
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class CoreStartTest {

    @Test
    fun appModulesBindTheSessionBusAndOneThreadRunner() {
        val sessionManager = Injections.get(SessionManager::class.java)
        assertSame(sessionManager, Injections.get(SessionManager::class.java))
        assertSame(EventBus.getDefault(), Injections.get(EventBus::class.java))
        // the network and logging libraries share the app's one runner
        val runner = Injections.get(HudlRunOnThread::class.java)
        assertSame(runner, Injections.get(RunOnThread::class.java))
        assertSame(runner, Injections.get(LoggingRunOnThread::class.java))
        // one HTTP client, built as the app's (app id and version in its user agent)
        val httpClient = Injections.get(HttpClient::class.java)
        assertSame(httpClient, Injections.get(HttpClient::class.java))
        assertTrue(httpClient.userAgent, httpClient.userAgent.contains("5.36"))
        assertNull(sessionManager.user)
        assertFalse(sessionManager.isLoggedInAndValid)
        assertFalse(sessionManager.team.isPresent)
    }

    @Test
    fun sessionIsValidOnlyWithATokenAndReportsTheStoredCurrentTeam() {
        val sessionManager = Injections.get(SessionManager::class.java)
        val second = team("t2")
        val user = User().apply {
            userId = "u1"
            teams = mutableListOf(team("t1"), second)
            currentTeamId = "t2"
        }
        sessionManager.user = user

        assertFalse(sessionManager.isLoggedInAndValid)
        user.token = "token-1"
        assertTrue(sessionManager.isLoggedInAndValid)
        assertSame(second, sessionManager.team.get())
    }

    @Test
    fun setNoCurrentUserClearsStorageAndSession() {
        val cleared = AtomicBoolean()
        val storage = object : UserService {
            override val currentUser: User? get() = if (cleared.get()) null else User()
            override fun setNoCurrentUser() = cleared.set(true)
            override fun findById(userId: String): User? = null
        }
        val sessionManager = SessionManager(storage)
        sessionManager.user = User()

        sessionManager.setNoCurrentUser().blockingAwait(5, TimeUnit.SECONDS)

        assertTrue(cleared.get())
        assertNull(sessionManager.user)
    }

    @Test
    fun parallelTasksReturnResultsInOrderAndKeepWhatTheyThrew() {
        val failure = IllegalStateException("upload failed")
        val tasks = arrayOf<Callable<*>>(
            Callable { true },
            Callable<Boolean> { throw failure },
            Callable { false }
        )

        val results = ThreadManager.runTasksInParallel("test", tasks)

        assertEquals(true, results[0].result)
        assertNull(results[1].result)
        assertSame(failure, results[1].throwable)
        assertEquals(false, results[2].result)
    }

    @Test
    fun aVideoDownloadThatEndsAfterTheShareSheetsScreenIsGoneDoesNotCrash() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val sheet = ShareChoiceBottomSheetDialogFragment.newInstance("Share", "https://example.org/v/1", "http://127.0.0.1:1/clip.mp4",
            "Clip", "u1", listOf("u1"), true, null,
            HighlightSharingActivityTrackerContextParams("https://example.org/v/1", "Video", null, "Clip", null, "1", "Highlight"))
        sheet.show(screen.get().supportFragmentManager, "share")
        ShadowLooper.idleMainLooper()
        sheet.onClick(View(screen.get()).apply { id = R.id.share_video_button })
        // the screen goes (a rotation) while the video downloads; the failed download's answer comes after
        screen.pause().stop().destroy()
        repeat(100) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertFalse(sheet.isAdded)
    }

    @Test
    fun mainThreadWorkRunsInOrderAndACancelledDelayNeverRuns() {
        val ran = mutableListOf<String>()
        val cancelled = ThreadManager.delayOnMainThread({ ran.add("cancelled") }, 600_000)
        ThreadManager.delayOnMainThread({ ran.add("delayed") }, 600_000)
        val background = CountDownLatch(1)
        ThreadManager.runInBackgroundThenUi({ ran.add("background"); background.countDown() }, { ran.add("ui") })
        cancelled.cancel()

        assertTrue(background.await(5, TimeUnit.SECONDS))
        // the background thread posts the UI work just after the latch: run what is due, without
        // moving the clock, until it has arrived (other threads' SystemClock.sleep moves the shared
        // clock a little, hence the long delays); then let the delays fall due
        val deadline = System.currentTimeMillis() + 5000
        while ("ui" !in ran && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper()
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES)

        assertTrue(cancelled.isCancelled)
        assertEquals(listOf("background", "ui", "delayed"), ran)
    }

    @Test
    fun clearingAllTablesGoesOnPastTheLookupTableAnUpgradeDropped() {
        // an install upgraded past version 43 no longer has the highlight lookup table
        val helper = Injections.get(OrmLiteHelper::class.java) as DatabaseHelper
        TableUtils.dropTable<HighlightLookup, Any>(helper.connectionSource, HighlightLookup::class.java, true)
        val etags = helper.getOrmLiteDao<Dao<RequestETag, *>, RequestETag>(RequestETag::class.java)!!
        etags.create(RequestETag().apply { userId = "u1"; path = "/api/v2/teams"; value = "e1" })

        helper.clearAllTables()

        assertEquals(0L, etags.countOf())
    }

    @Test
    fun aPermissionsRowReadBackKeepsItsGroupTeamAndUserEntriesApart() {
        val helper = Injections.get(OrmLiteHelper::class.java) as DatabaseHelper
        val rows = helper.getOrmLiteDao<Dao<Permissions, Int>, Permissions>(Permissions::class.java)!!
        val entries = helper.getOrmLiteDao<Dao<PermissionsEntry, *>, PermissionsEntry>(PermissionsEntry::class.java)!!
        val row = Permissions().also { rows.create(it) }
        entries.create(PermissionsEntry(permissions = row, groupPermissions = row, permission = "view", subject = "g1"))
        entries.create(PermissionsEntry(permissions = row, teamPermissions = row, permission = "edit", subject = "t1"))
        entries.create(PermissionsEntry(permissions = row, userPermissions = row, permission = "own", subject = "u1"))

        val read = rows.queryForId(row.id)

        assertEquals(listOf("g1"), read.groupPermissionsCollection!!.map { it.subject })
        assertEquals(listOf("t1"), read.teamPermissionsCollection!!.map { it.subject })
        assertEquals(listOf("u1"), read.userPermissionsCollection!!.map { it.subject })
    }

    @Test
    fun aSavedLoginIsKeptInTheAppsOwnFiles() {
        assertTrue(InternalLoginHelper.saveNewLogin("coach", "s3cret-pass"))
        assertEquals("coach", InternalLoginHelper.getStoredLogins().loginRequests.single().username)
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "logins.json").exists())
    }

    @Test
    fun anArchiveWithoutFolderEntriesUnzipsIntoItsFolders() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "unzip").apply { mkdirs() }
        val zip = File(dir, "slide.zip")
        ZipOutputStream(FileOutputStream(zip)).use {
            it.putNextEntry(ZipEntry("slide/background.png"))
            it.write(byteArrayOf(1, 2, 3))
            it.closeEntry()
        }

        RxFileUtils.toUnzippedFile(zip.path, dir.path + File.separator, false).toBlocking().value()

        assertEquals(3L, File(dir, "slide/background.png").length())
    }

    private fun team(id: String) = Team().apply { teamId = id }
}
