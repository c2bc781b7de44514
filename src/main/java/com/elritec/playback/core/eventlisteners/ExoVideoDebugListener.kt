/*
 * Logs video renderer events through cLog for debugging. Each method only writes a log line except
 * onVideoSizeChanged, which also passes width, height and pixel aspect ratio to the optional
 * playback callback. Nullable arguments are read with safe calls, so a null counters or format
 * object prints null values instead of failing.
 */
package com.elritec.playback.core.eventlisteners

import android.view.Surface

import com.google.android.exoplayer2.Format
import com.elritec.playback.core.cLog
import com.elritec.playback.core.callbacks.PlaybackCallback

import e.l.b.d.d0.VideoRendererEventListener
import e.l.b.d.t.DecoderCounters

class ExoVideoDebugListener(private val playbackCallback: PlaybackCallback?) : VideoRendererEventListener {

    /**
     * count is the number of frames dropped within the elapsedMs window the renderer reports.
     */
    override fun onDroppedFrames(count: Int, elapsedMs: Long) {
        cLog("onDroppedFrames(): dropped " + count +
                " frames over " + elapsedMs + " ms")
    }

    override fun onRenderedFirstFrame(surface: Surface?) {
        cLog("onRenderedFirstFrame(): renderedFirstFrame")
    }

    override fun onVideoDecoderInitialized(decoderName: String?, initializedTimestampMs: Long, initializationDurationMs: Long) {
        cLog("onVideoDecoderInitialized(): name:" + decoderName +
                " initializedTimestampMs:" + initializedTimestampMs +
                " initializationDurationMs:" + initializationDurationMs )
    }

    /**
     * Disable and enable log the same four decoder counters, so their values can be compared
     * across a renderer's lifetime.
     */
    override fun onVideoDisabled(counters: DecoderCounters?) {
        cLog("onVideoDisabled(): decodeInitCount:" + counters?.decoderInitCount +
                " decoderReleaseCount:" + counters?.decoderReleaseCount +
                " inputBufferCount:" + counters?.inputBufferCount +
                " droppedOutputBufferCount:" + counters?.droppedOutputBufferCount)
    }

    override fun onVideoEnabled(counters: DecoderCounters?) {
        cLog("onVideoEnabled(): decodeInitCount:" + counters?.decoderInitCount +
                " decoderReleaseCount:" + counters?.decoderReleaseCount +
                " inputBufferCount:" + counters?.inputBufferCount +
                " droppedOutputBufferCount:" + counters?.droppedOutputBufferCount)
    }

    /**
     * pixelCount() is reached through a safe call, so it is skipped when format is null.
     */
    override fun onVideoInputFormatChanged(format: Format?) {
        cLog("onVideoInputFormatChanged(): bitrate:" + format?.bitrate +
                " channelCount:" + format?.channelCount +
                " codecs:" + format?.codecs +
                " frameRate:" + format?.frameRate +
                " height:" + format?.height +
                " width:" + format?.width +
                " pixelCount:" + format?.pixelCount() +
                " sampleRate:" + format?.sampleRate)
    }

    override fun onVideoSizeChanged(w: Int, h: Int, rotation: Int, pixelWidthHeightRatio: Float) {
        cLog("onVideoSizeChanged(): w:" + w + " h:" + h +
                " rotation:" + rotation +
                " pixelRatio:" + pixelWidthHeightRatio)
        // Rotation is logged but not forwarded; a null callback skips the update after the log
        // line.
        playbackCallback?.onVideoSizeChanged(w, h, pixelWidthHeightRatio)
    }
}
