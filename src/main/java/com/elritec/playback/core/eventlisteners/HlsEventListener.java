package com.elritec.playback.core.eventlisteners;

import com.elritec.playback.core.callbacks.ErrorCallback;
import com.elritec.playback.core.callbacks.InformationalCallback;
import com.elritec.playback.core.logging.Logger;
import com.elritec.playback.core.players.BasePlayer;

import e.l.b.c.a0.j_2;
import e.l.b.c.x.e_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns load and format events into app callbacks and usage logs. The fields keep the last
 * reported format so each bitrate change can also log what it replaced.
 */
public class HlsEventListener implements j_2.f_2 {

    private BasePlayer mPlayer;
    private long mCurrentBitrate = 0;
    /**
     * Holds the wall-clock time of the last logged change, not a duration. Zero means no change
     * has been logged yet.
     */
    private long mDurationBitrate = 0;
    private int mCurrentHeight = 0;
    private int mCurrentWidth = 0;

    public HlsEventListener(BasePlayer player) {
        mPlayer = player;
    }

    /**
     * Formats data together to log that HLS bitrate has changed.  This includes:
     *      New bitrate, resolution
     *      Previous bitrate, resolution, time at that bitrate
     *
     * @param format format information about the new data
     */
    public void logBitrateChanged(e_2 format) {
        Map<String,Object> jsonObject = new HashMap<>();
        Map<String, Object> eventMapping = new HashMap<>();
        Map<String, Object> eventData = new HashMap<>();

        // previous bitrate data
        eventData.put("prevBitrate", mCurrentBitrate);
        eventData.put("prevHeight", mCurrentHeight);
        eventData.put("prevWidth", mCurrentWidth);
        // Elapsed time since the previous change. For example, a change at 10,000 ms and this one
        // at 12,500 ms give 2500. The first change logs 0.
        eventData.put("prevDuration", mDurationBitrate != 0 ? System.currentTimeMillis() - mDurationBitrate : 0);

        // With a null format, the previous values stay in place and no "new…" keys are logged. The
        // timer below is still reset.
        if(format != null) {
            // store off new bitrate data and add to event
            eventData.put("newBitrate", format.c);
            eventData.put("newHeight", format.e_4);
            eventData.put("newWidth", format.d);
            mCurrentBitrate = format.c;
            mCurrentHeight = format.e_4;
            mCurrentWidth = format.d;
        }
        // Starts timing the format that is now current, for the next change's prevDuration.
        mDurationBitrate = System.currentTimeMillis();
        eventMapping.put(Logger.PlaybackEvent.BitrateChanged.name(), eventData);
        jsonObject.put("VideoEvent", eventMapping);
        // Logged as {"VideoEvent": {"BitrateChanged": eventData}}.
        mPlayer.getLogger().logUsage(HlsEventListener.class, Logger.PlaybackFunction.Quality,
                Logger.PlaybackOperation.VideoPlayback, jsonObject);
    }

    /**
     *  Represents a change in the video quality.  Reports low quality when the new bitrate is
     *  below 400 and logs the bitrate change.
     *
     * @param trackType The type of the track.
     * @param format The format of the data for the new section.
     * @param trackSelectionReason The reason the track was selected.
     * @param mediaTimeMs The media time at which the change occurred.
     */
    @Override
    public void onDownstreamFormatChanged(int trackType, e_2 format, int trackSelectionReason, long mediaTimeMs) {
        // The null check comes first because format.c is read. The callback fires before logging,
        // and only for values under the threshold. Every change is still logged.
        if(mPlayer.getCallbackManager().hasInformationCallback() && format != null && format.c < 400L) {
            mPlayer.getCallbackManager().getInformationCallback()
                    .onInformationUpdate(InformationalCallback.InfoType.LOW_QUALITY, format.c);
        }

        // log the bitrate change
        logBitrateChanged(format);
    }

    /**
     *  Called when a load has been completed.
     *
     * @param dataType The type of data corresponding to the event.
     * @param loadEventId An identifier for the loadable which will uniquely identify all
     *                    subsequent events for this particular loadable.
     * @param trackType The type of media the data corresponds to.
     * @param mediaStartTimeMs The start time of the data being loaded.
     * @param mediaEndTimeMs The end time of data being loaded.
     * @param elapsedRealtimeMs The value of {@link android.os.SystemClock#elapsedRealtime} at the time of the
     *                          event.
     * @param loadDurationMs The duration in milliseconds of the load.
     */
    @Override
    public void onLoadCompleted(int dataType, long loadEventId, int trackType, int trackSelectionReason, e_2 format,
                                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
        Logger.D(HlsEventListener.class, "onLoadCompleted()", "loadDuration=" + loadDurationMs);
    }

    /**
     *  Invoked when the current load operation fails.
     */
    @Override
    public void onLoadError(int i, IOException iOException) {
        // The app only learns the error type. The message and video position go to the logger
        // alone, whether or not a callback is set.
        if(mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.HLS_ERROR);
        }
        mPlayer.getLogger().E(HlsEventListener.class, "onLoadError()", "HLS Load Failed:" +
                iOException.getMessage() + " @ " + mPlayer.getVideoPosition());
    }

    /**
     *  Invoked when a canceled load has been cleaned up.
     */
    @Override
    public void onLoadCanceled(int i, long l) {}

    /**
     * Invoked immediately before the input stream is opened.
     *
     * @param dataType The type of data corresponding to the event.
     * @param loadEventId An identifier for the loadable which will uniquely identify all
     *                    subsequent events for this particular loadable.
     * @param mediaStartTimeMs The start time of the data being loaded.
     * @param elapsedRealtimeMs The value of {@link android.os.SystemClock#elapsedRealtime} at the time of the
     *                          event.
     */
    @Override
    public void onLoadStarted(int dataType, long loadEventId, int trackType, int trackSelectionReason, e_2 format, long mediaStartTimeMs, long elapsedRealtimeMs) {}

    public void onUpstreamDiscarded(int i, long l, long l1) {}
}
