package com.elritec.hudroid.capture

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.elritec.hudroid.capture.events.VideoPublishProgressEvent
import com.elritec.hudroid.capture.models.CaptureClip
import com.elritec.hudroid.capture.utilities.UploadListener
import com.elritec.hudroid.capture.utilities.UploadProgressMonitor
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UploadListenerTest {
    private var database: CaptureTestDatabase? = null
    private val worker = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        database = CaptureTestSetup.start()
    }

    @After
    fun tearDown() {
        worker.shutdownNow()
        CaptureTestSetup.stop(database)
    }

    @Test
    fun aWaitingUploadEndsOnCompletionAndAFailureKeepsItsError() {
        val done = UploadListener(1)
        val waiting = worker.submit { done.waitForCompletion() }
        done.onStateChanged(1, TransferState.IN_PROGRESS)
        done.onStateChanged(1, TransferState.COMPLETED)
        waiting.get(5, TimeUnit.SECONDS)
        assertNull(done.error)

        val failed = UploadListener(2)
        val error = IllegalStateException("socket closed")
        failed.onError(2, error)
        failed.onStateChanged(2, TransferState.FAILED)
        worker.submit { failed.waitForCompletion() }.get(5, TimeUnit.SECONDS)
        assertSame(error, failed.error)

        // the pipeline waits on a worker thread; on the main thread it must refuse
        try {
            UploadListener(3).waitForCompletion()
            fail("waiting on the main thread must throw")
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun uploadProgressIsWeightedAndSentAtMostEvery200Ms() {
        val events = mutableListOf<VideoPublishProgressEvent>()
        val subscriber = object : Any() {
            @Suppress("unused")
            fun onEvent(event: VideoPublishProgressEvent) {
                events += event
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            val clip = CaptureClip().apply { id = 9; fileName = "missing.mp4" }
            val monitor = UploadProgressMonitor(clip)
            val listener = UploadListener(9, monitor)
            // the device clock is well past the 200 ms of the first report
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

            listener.onProgressChanged(9, 512, 2048)
            listener.onProgressChanged(9, 1024, 2048)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
        // the second report comes within 200 ms and is dropped
        assertEquals(1, events.size)
        assertEquals(9, events[0].captureClipId)
        // a missing file weighs the upload at 0.5 of the whole publish: a quarter uploaded is 0.125
        assertEquals(0.125, events[0].progress, 1e-9)
        assertEquals(VideoPublishProgressEvent.UNKNOWN_UPLOAD_RATE_KBPS, events[0].uploadRateKbps, 0.0)
    }

    @Test
    fun aLaterReportShowsTheShareUploadedSoFar() {
        val events = mutableListOf<VideoPublishProgressEvent>()
        val subscriber = object : Any() {
            @Suppress("unused")
            fun onEvent(event: VideoPublishProgressEvent) {
                events += event
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            val listener = UploadListener(9, UploadProgressMonitor(CaptureClip().apply { id = 9; fileName = "missing.mp4" }))
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            listener.onProgressChanged(9, 512, 2048)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            listener.onProgressChanged(9, 1024, 2048)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
        // the client reports the bytes sent so far: half of the file is half of the upload's 0.5
        assertEquals(0.25, events[1].progress, 1e-9)
    }
}
