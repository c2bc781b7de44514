/*
 * Turns HLS sample source events into callbacks and usage logs for one player. Format switches
 * first run a low-quality check and then log a bitrate change against the rendition and switch
 * time stored from the previous call, which persist between calls. Load errors notify the error
 * callback and log the playback position, and completed loads only log their duration.
 */
package com.elritec.legacy_playback.core.eventlisteners;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.elritec.legacy_playback.core.callbacks.ErrorCallback;
import com.elritec.legacy_playback.core.callbacks.InformationalCallback;
import com.elritec.legacy_playback.core.logging.Logger;
import com.elritec.legacy_playback.core.players.BasePlayer;

import java.io.IOException;
import java.util.HashMap;

/**
 * Allows us to get feedback from the Exoplayer when using HLS Streaming
 */
public class HlsEventListener implements HlsSampleSource.EventListener {

    private BasePlayer mPlayer;
    /**
     * Last bitrate taken from a non-null format, and the wall-clock milliseconds of the previous
     * logBitrateChanged call; 0 means there is no earlier call.
     */
    private long mCurrentBitrate = 0, mDurationBitrate = 0;
    private int mCurrentHeight = 0, mCurrentWidth = 0;

    public HlsEventListener(BasePlayer videoPlayer) {
        mPlayer = videoPlayer;
    }

    /**
     * Log the change of the m3u8 video ladder that is occurring
     *
     * @param format Exoplayer format information to pull data from
     */
    public void logBitrateChanged(Format format) {
        // Nested as VideoEvent, then BitrateChanged, then the field values, for the usage log
        // entry.
        HashMap<String, Object> rootMap = new HashMap<>();
        HashMap<String, Object> rootLevelEvents = new HashMap<>();
        HashMap<String, Object> masterEvents = new HashMap<>();

        masterEvents.put("prevBitrate", mCurrentBitrate);
        masterEvents.put("prevHeight", mCurrentHeight);
        masterEvents.put("prevWidth", mCurrentWidth);
        // With the last call at 10,000 ms and now at 12,500 ms this logs 2500; on the first call
        // the stored time is 0, so 0 is logged rather than the full clock value.
        masterEvents.put("prevDuration",
                mDurationBitrate != 0 ? System.currentTimeMillis() - mDurationBitrate : 0L);

        // A null format logs only the prev fields and keeps the stored rendition, though the timer
        // below still restarts.
        if (format != null) {
            masterEvents.put("newBitrate", format.bitrate);
            masterEvents.put("newHeight", format.height);
            masterEvents.put("newWidth", format.width);

            mCurrentBitrate = format.bitrate;
            mCurrentHeight = format.height;
            mCurrentWidth = format.width;
        }
        // Stamped after the prev fields are read, so the next call measures from this switch.
        mDurationBitrate = System.currentTimeMillis();

        rootLevelEvents.put(Logger.PlaybackEvent.BitrateChanged.name(), masterEvents);
        rootMap.put("VideoEvent", rootLevelEvents);
        mPlayer.getLogger().logUsage(HlsEventListener.class, Logger.PlaybackFunction.Quality, Logger.PlaybackOperation.VideoPlayback, rootMap);
    }

    @Override
    public void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs) {
        // A bitrate of 350 sends LOW_QUALITY while 400 or more does not; the change is logged
        // either way, with or without a callback.
        if (mPlayer.getCallbackManager().hasInformationCallback() && null != format) {
            if (format.bitrate < 400L) {
                mPlayer.getCallbackManager().getInformationCallback()
                        .onInformationUpdate(InformationalCallback.InfoType.LOW_QUALITY, format.bitrate);
            }
        }
        logBitrateChanged(format);
    }

    @Override
    public void onLoadCanceled(int sourceId, long bytesLoaded) {

    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {

        Logger.D(HlsEventListener.class, "onLoadCompleted()", "loadDuration=" + loadDurationMs);
    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
        // The callback fires before the failure is logged with the current position.
        if (mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.HLS_ERROR);
        }
        mPlayer.getLogger().E(HlsEventListener.class,"onLoadError()","HLS Load Failed:" + e.getMessage() + " @ " + mPlayer.getVideoPosition());
    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs,
                              long mediaEndTimeMs) {

    }

    @Override
    public void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs) {

    }
}
