/*
 * Turns an S3 transfer's callbacks into a blocking wait. A one-count latch is released when the
 * transfer reaches COMPLETED, FAILED or CANCELED, or when onError fires, and waitForCompletion
 * blocks a background thread until that happens. Progress callbacks are passed on to the optional
 * monitor. The exception from onError stays in error, so callers can read it after the wait.
 */
package com.elritec.hudroid.capture.utilities

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.elritec.base.utilities.UiUtils
import com.elritec.logging.Hudlog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class UploadListener(private val transferId: Int,
                     private val progressMonitor: UploadProgressMonitor? = null) : TransferListener {

    companion object {
        private const val TAG = "ClipPublisher.UploadListener"
    }

    private val countDownLatch = CountDownLatch(1)
    var error: Exception? = null

    override fun onStateChanged(id: Int, newState: TransferState) {
        when (newState) {
            TransferState.COMPLETED,
            TransferState.FAILED,
            TransferState.CANCELED -> {
                // Once the count is zero, further countDown calls do nothing, so a terminal state
                // that follows onError is harmless.
                countDownLatch.countDown()
            }
            else -> {
            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        progressMonitor?.progressChanged(bytesCurrent, bytesTotal)
    }

    override fun onError(id: Int, e: Exception) {
        // Setting error before countDown means a thread released from await sees it.
        error = e
        Hudlog.e(TAG, "[onError] Error during upload. ID=$id, error: ${e.message}")
        countDownLatch.countDown()
    }

    @Throws(InterruptedException::class)
    fun waitForCompletion() {
        if (UiUtils.isOnMainThread()) { throw IllegalStateException("Must be run on a background thread.") }

        // 1000*60*5 = 300,000 ms, which is five minutes.
        val timeout: Long = 1000*60*5
        val completed = countDownLatch.await(timeout, TimeUnit.MILLISECONDS)
        if (!completed) { throw InterruptedException("Timeout of $timeout ms reached.") }
    }
}
