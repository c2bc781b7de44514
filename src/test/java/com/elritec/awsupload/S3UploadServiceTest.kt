package com.elritec.awsupload

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class S3UploadServiceTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    private val client get() = S3BackgroundClient.getInstance()
    private val events = mutableListOf<String>()

    private fun upload(session: String, file: File, credentials: S3UploadCredentials): Intent {
        client.uploadFileInBackground(
            uploadSessionID = session,
            context = app,
            fileURI = "file://" + file.absolutePath,
            s3Location = S3Location("uploads/${file.name}", "team-bucket", "eu-west-1"),
            credentials = credentials,
            metadata = mapOf("teamId" to "42"),
            onUploadStarted = { s, k -> events += "started $s $k" },
            onUploadCompleted = { s, k -> events += "completed $s $k" },
            onUploadFailed = { s, k, e -> events += "failed $s $k ${e.message}" },
            onUploadProgress = { s, k, p -> events += "progress $s $k $p" }
        )
        return shadowOf(app).nextStartedService
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun uploadRunsInTheForegroundServiceThroughTransferUtility() {
        // no network: the SDK parks the transfer as waiting instead of sending it
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val file = tmp.newFile("clip.mp4").apply { writeBytes(ByteArray(2048)) }

        val intent = upload("s1", file, S3UploadCredentials("AK", "SK", "token"))
        assertEquals(S3UploadService::class.java.name, intent.component!!.className)

        val service = Robolectric.buildService(S3UploadService::class.java, intent).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(listOf("started s1 uploads/clip.mp4"), events)

        idleUntil { client.getUploadStatus("s1", "uploads/clip.mp4")["status"] == "Waiting" }
        val status = client.getUploadStatus("s1", "uploads/clip.mp4")
        assertEquals("Waiting", status["status"])
        assertEquals("0.000000", status["progress"])

        client.cancelUpload("s1", "uploads/clip.mp4")
        idleUntil { client.getUploadStatus("s1", "uploads/clip.mp4")["status"] == "Cancelled" }
        assertEquals("Cancelled", client.getUploadStatus("s1", "uploads/clip.mp4")["status"])

        client.cleanupUploadSession("s1")
        assertTrue(client.getUploadStatus("s1", "uploads/clip.mp4").isEmpty())
    }

    /** The JS side reads the progress as a number, so it is written with a dot on a decimal-comma locale too. */
    @Test
    fun progressIsWrittenWithADotOnADecimalCommaLocale() {
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(connectivity).setActiveNetworkInfo(null)
            val file = tmp.newFile("game.mp4").apply { writeBytes(ByteArray(2048)) }
            Robolectric.buildService(S3UploadService::class.java,
                upload("s5", file, S3UploadCredentials("AK", "SK", "token"))).create().startCommand(0, 1)

            idleUntil { client.getUploadStatus("s5", "uploads/game.mp4")["status"] == "Waiting" }
            assertEquals("0.000000", client.getUploadStatus("s5", "uploads/game.mp4")["progress"])
        } finally {
            java.util.Locale.setDefault(locale)
        }
    }

    @Test
    fun failuresReachTheCallbackAndStopTheService() {
        val missing = File(tmp.root, "gone.mp4")
        val noFile = Robolectric.buildService(S3UploadService::class.java,
            upload("s2", missing, S3UploadCredentials("AK", "SK", "token"))).create().startCommand(0, 1).get()
        assertEquals("failed s2 uploads/gone.mp4 File does not exist: ${missing.absolutePath}", events.last())
        assertTrue(shadowOf(noFile).isStoppedBySelf)
    }

    /** Long-term keys come without a session token, which the bridge takes as optional: the upload starts. */
    @Test
    fun anUploadWithKeysButNoSessionTokenStarts() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val file = tmp.newFile("photo.jpg").apply { writeBytes(ByteArray(2048)) }
        Robolectric.buildService(S3UploadService::class.java,
            upload("s3", file, S3UploadCredentials("AK", "SK"))).create().startCommand(0, 1)
        assertEquals(listOf("started s3 uploads/photo.jpg"), events)
    }

    @Test
    fun listenerThrottlesProgressAndReportsCompletionOnce() {
        var finished = 0
        val percents = mutableListOf<Int>()
        S3BackgroundClient.registerCallbacks("s4", "k", S3BackgroundClient.Companion.UploadCallbacks(
            onUploadStarted = null,
            onUploadCompleted = { s, k -> events += "completed $s $k" },
            onUploadFailed = null,
            onUploadProgress = { _, _, p -> events += "progress $p" }
        ))
        val listener = S3UploadListener("s4", "k", { finished++ }, { percents += it })

        listener.onProgressChanged(1, 0, 0)
        listener.onProgressChanged(1, 512, 2048)
        listener.onProgressChanged(1, 1024, 2048)
        listener.onStateChanged(1, TransferState.IN_PROGRESS)
        listener.onStateChanged(1, TransferState.COMPLETED)
        listener.onStateChanged(1, TransferState.COMPLETED)

        // the second update is dropped for the callbacks when it comes within a second (a loaded
        // machine may take longer between the two), never for the notification
        assertEquals("progress 0.25", events.first())
        assertEquals(listOf("completed s4 k"), events.filter { it.startsWith("completed") })
        assertEquals(events.size, if (events.contains("progress 0.5")) 3 else 2)
        assertEquals(listOf(25, 50), percents)
        assertEquals(2, finished)
    }

    @Test
    fun regionsAndContentTypesFallBackToDefaults() {
        assertEquals("eu-west-1", S3Utils.awsRegion("EU-WEST-1").getName())
        assertEquals("us-east-1", S3Utils.awsRegion("mars-north-1").getName())
        assertEquals("video/mp4", S3Utils.mimeTypeForFileExtension("MP4"))
        assertEquals("binary/octet-stream", S3Utils.mimeTypeForFileExtension(""))
        assertEquals("Paused", S3Utils.statusToString(TransferState.PENDING_PAUSE))
    }
}
