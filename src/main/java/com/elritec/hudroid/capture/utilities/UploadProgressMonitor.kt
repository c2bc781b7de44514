/*
 * Turns one clip's byte progress into throttled progress events. Each call records the fraction
 * uploaded, scales it by the clip's upload weight, and posts it on the event bus at most once
 * every 200 ms. Each event also carries a transfer rate that is recalculated about every five
 * seconds. The rate stays -1.0 until the first window closes.
 */
package com.elritec.hudroid.capture.utilities

import android.os.SystemClock
import com.elritec.base.di.Injections
import com.elritec.hudroid.capture.events.VideoPublishProgressEvent
import com.elritec.hudroid.capture.models.CaptureClip
import de.greenrobot.event.EventBus

class UploadProgressMonitor(captureClip: CaptureClip) {
    private val clipId: Int = captureClip.id
    private val fileUploadWeight: Double = captureClip.calculateUploadingWeightOverall()
    private val eventBus: EventBus by Injections.inject()

    private var timeLastBroadcast: Long = 0
    private var total: Double = 0.0

    // Transfer rate measurements
    private var rateCalcLastTime: Long = SystemClock.elapsedRealtime()
    private var rateCalcBytesTransferred: Long = 0
    private var lastBytesCurrent: Long = 0

    private var calculatedRateKbps: Double = -1.0

    /*
     * progressChanged updates broadcast the weighted upload progress
     */
    fun progressChanged(bytesCurrent: Long, bytesTotal: Long) {
        val now = SystemClock.elapsedRealtime()

        // Dividing bytes by 125 gives kilobits. For example, 250,000 bytes over 5,000 ms is 2,000
        // kilobits / 5 s = 400 kbps.
        if (now > rateCalcLastTime + 5000) {
            // Rate calculations should be done in kilobits per second.
            calculatedRateKbps = (rateCalcBytesTransferred / 125.0) / ((now - rateCalcLastTime) / 1000.0)
            rateCalcLastTime = now
            rateCalcBytesTransferred = 0
        }

        total = bytesCurrent.toDouble() / bytesTotal
        // Only the change since the previous callback is added, so each window counts just the
        // bytes moved within it.
        rateCalcBytesTransferred += bytesCurrent - lastBytesCurrent
        lastBytesCurrent = bytesCurrent

        if (SystemClock.elapsedRealtime() - timeLastBroadcast > 200) {
            eventBus.post(VideoPublishProgressEvent(
                    clipId,
                    fileUploadWeight * total,
                    calculatedRateKbps))

            timeLastBroadcast = SystemClock.elapsedRealtime()
        }
    }
}
