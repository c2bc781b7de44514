package com.elritec.hudroid.capture

import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.capture.events.CaptureClipDeletedEvent
import com.elritec.hudroid.capture.models.CaptureClip
import com.elritec.hudroid.capture.models.CapturePlaylist
import com.elritec.hudroid.capture.utilities.CaptureFileManager
import com.elritec.hudroid.capture.utilities.CapturePlaylistSynchronizer
import com.elritec.hudroid.core.utilities.ConfigurationUtility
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
import java.io.File
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CaptureClipStoreTest {
    private var database: CaptureTestDatabase? = null

    @Before
    fun setUp() {
        database = CaptureTestSetup.start()
    }

    @After
    fun tearDown() = CaptureTestSetup.stop(database)

    private fun recordedClip(playlist: CapturePlaylist, name: String): CaptureClip {
        val directory = File(ConfigurationUtility.mobileCaptureDirectory).apply { mkdirs() }
        File(directory, name).writeBytes(ByteArray(4096))
        return CaptureClip().apply {
            fileName = name
            dateRecorded = Date(1_700_000_000_000)
            userId = "1001"
            teamId = "t-varsity"
            capturePlaylist = playlist
            order = playlist.clipCount++
            smallThumbnailPath = File(directory, "${name}S.jpg").apply { writeBytes(ByteArray(10)) }.path
            largeThumbnailPath = File(directory, "${name}L.jpg").apply { writeBytes(ByteArray(10)) }.path
            mediumThumbnailPath = File(directory, "${name}M.jpg").path
            create()
        }
    }

    private fun playlist(): CapturePlaylist = CapturePlaylist().apply {
        teamId = "t-varsity"
        dateString = CapturePlaylist.getPlaylistStringFromDate(Date(1_700_000_000_000))
        create()
    }

    @Test
    fun aResetClipStartsPublishingOverAndAnotherCopyReadsItBack() {
        val clip = recordedClip(playlist(), "1.mp4")
        assertEquals(CaptureClip.CaptureClipIntegrity.GOOD, clip.integrityStatus)

        // the upload stage stored its temp keys and reached THUMBNAILS_UPLOADED
        clip.bucket = "upload-only-hudlvid"
        clip.tempS3FilePath = "temp/1.mp4"
        clip.tempSmallThumbnailKey = "temp/1S.jpg"
        clip.contentServerId = 42
        clip.tempContentServerId = 7
        clip.publishStatus = CaptureClip.PublishStatus.THUMBNAILS_UPLOADED.value
        clip.update()

        val other = CaptureClip.getDao().queryForId(clip.id)
        assertEquals(CaptureClip.PublishStatus.THUMBNAILS_UPLOADED.value, other.publishStatus)

        clip.reset()
        clip.update()
        assertTrue(other.tryRefresh() >= 0)

        assertEquals(CaptureClip.PublishStatus.NOT_STARTED.value, other.publishStatus)
        assertNull(other.bucket)
        assertNull(other.tempS3FilePath)
        assertNull(other.tempSmallThumbnailKey)
        assertEquals(0, other.contentServerId)
        // what the recorder wrote stays: the file, and the temp content server id
        assertEquals("1.mp4", other.fileName)
        assertEquals(7, other.tempContentServerId)
    }

    @Test
    fun everyStageReportsMoreProgressAndTheLastOneIsTheWholeUpload() {
        val clip = recordedClip(playlist(), "2.mp4")
        // a 4 KB file weighs the upload at half of the work
        assertEquals(0.5, clip.calculateUploadingWeightOverall(), 1e-9)

        var last = clip.calculateUploadingWeightOverall()
        for (stage in CaptureClip.PublishStage.values()) {
            val percent = clip.calculatePercentForStage(stage)
            assertTrue("$stage", percent > last)
            last = percent
        }
        assertEquals(1.0, clip.calculatePercentForStage(CaptureClip.PublishStage.CREATE_ANGLE), 1e-9)

        File(clip.largeThumbnailPath).delete()
        assertEquals(CaptureClip.CaptureClipIntegrity.NO_THUMBS, clip.integrityStatus)
        clip.videoFile.delete()
        assertEquals(CaptureClip.CaptureClipIntegrity.NO_VIDEO, clip.integrityStatus)
    }

    @Test
    fun clipsOfOnePlaylistShareOnePlaylistInstance() {
        val playlist = playlist()
        playlist.update()
        val first = CapturePlaylistSynchronizer.getInstance().getCapturePlaylist(playlist.id)
        // the publish stages lock on this instance, so every clip must get the same one
        assertSame(first, CapturePlaylistSynchronizer.getInstance().getCapturePlaylist(playlist.id))
        assertEquals(playlist.dateString, first.dateString)
        assertNull(CapturePlaylistSynchronizer.getInstance().getCapturePlaylist(-5))
    }

    @Test
    fun aPlaylistIsNamedAfterTheCoachDeviceAndDay() {
        val playlist = playlist().apply { playlistSameDayCount = 2 }
        val coach = User().apply { firstName = "Casey"; lastName = "Coach" }
        assertEquals("Casey Coach - " + android.os.Build.MANUFACTURER + " - " + playlist.dateString + " 2", playlist.getPlaylistName(coach))
        val noFirstName = User().apply { lastName = "Coach" }
        playlist.playlistSameDayCount = 1
        assertEquals("Coach Coach - " + android.os.Build.MANUFACTURER + " - " + playlist.dateString, playlist.getPlaylistName(noFirstName))
        assertTrue(playlist.getPlaylistName(User()).startsWith("Recording - "))

        // the server side category is this week, Sunday to Saturday
        val range = playlist.serverSideCategoryName.split(" to ")
        val format = java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US)
        val start = java.util.Calendar.getInstance().apply { time = format.parse(range[0])!! }
        assertEquals(java.util.Calendar.SUNDAY, start.get(java.util.Calendar.DAY_OF_WEEK))
        start.add(java.util.Calendar.DAY_OF_MONTH, 6)
        assertEquals(range[1], format.format(start.time))
    }

    @Test
    fun deletingAClipRemovesItsFilesAndRowThenTellsTheUploaders() {
        val clip = recordedClip(playlist(), "3.mp4")
        val deleted = CountDownLatch(1)
        var deletedId = -1
        val listener = object : Any() {
            @Suppress("unused")
            fun onEvent(event: CaptureClipDeletedEvent) {
                deletedId = event.captureClipId
                deleted.countDown()
            }
        }
        EventBus.getDefault().register(listener)
        try {
            CaptureFileManager.deleteClip(clip.id)
            assertTrue(deleted.await(5, TimeUnit.SECONDS))
        } finally {
            EventBus.getDefault().unregister(listener)
        }
        assertEquals(clip.id, deletedId)
        assertFalse(clip.videoFile.exists())
        assertFalse(File(clip.smallThumbnailPath).exists())
        assertFalse(File(clip.largeThumbnailPath).exists())
        assertNull(CaptureClip.getDao().queryForId(clip.id))
    }
}
