/*
 * Builds renderers for a single progressive stream without waiting for any callback. One extractor
 * sample source feeds the video, the optional audio and the text renderers, which are handed to
 * the player with the bandwidth meter. Remote URIs may be read through a disk cache. When the
 * player includes audio, rate control goes through the audio renderer; otherwise the video
 * renderer is the variable-speed type and rate control goes through it. Because building is done
 * before buildRenderers returns, cancel() has nothing to do.
 */
package com.elritec.legacy_playback.core.rendererbuilders;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer.upstream.cache.SimpleCache;
import com.elritec.legacy_playback.core.cache.CacheUtil;
import com.elritec.legacy_playback.core.cache.HudlCacheDataSource;
import com.elritec.legacy_playback.core.common.util.VideoUtility;
import com.elritec.legacy_playback.core.model.BandwidthLogEvent;
import com.elritec.legacy_playback.core.players.HudlExoPlayer;

import java.util.List;

public class Mp4RendererBuilder implements RendererBuilder {

    /**
     * The extractor buffer is 160 × 65536 = 10,485,760 bytes (10 MiB).
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 160;

    private final Context mContext;
    private final String mUserAgent;
    private final Uri mUri;
    /**
     * Both fields are assigned by buildRenderers and read by the rate accessors; before a build
     * both are null.
     */
    private MediaCodecVideoTrackRenderer videoRenderer;
    private VariablePlaybackMediaCodecAudioTrackRenderer audioRenderer;

    public Mp4RendererBuilder(Context context, String userAgent, Uri uri) {
        mContext = context;
        mUserAgent = userAgent;
        mUri = uri;
    }

    @Override
    public void buildRenderers(final HudlExoPlayer player) {
        DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        // Each sample is logged to the player together with the current position and playback
        // state.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(player.getMainHandler(), new BandwidthMeter.EventListener() {
            @Override
            public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
                player.getBandwidthMeasurements().add(new BandwidthLogEvent(bitrate, elapsedMs, bytes, player.getVideoPosition(), player.getPlayer().getPlaybackState()));
            }
        });

        // Example: 250 MiB available gives 125 MiB, which passes the 100 MiB threshold below and
        // becomes the LRU eviction limit.
        final long remainingSpace = CacheUtil.getAvailableCacheSize(mContext) / 2;

        // Uses the cache, but keeps 50% in reserve.
        DefaultUriDataSource uriDataSource = new DefaultUriDataSource(mContext, bandwidthMeter, mUserAgent);
        final DataSource fullDataSource;
        // Caching also needs the player's cache control enabled and a non-local URI; local files
        // are read directly.
        if(remainingSpace > 100 * 1024 * 1024 && player.getCacheControl().isCacheEnabled() && !VideoUtility.isLocalFile(mUri.toString())) {
            SimpleCache cache = new SimpleCache(mContext.getCacheDir(), new LeastRecentlyUsedCacheEvictor(remainingSpace));
            HudlCacheDataSource cacheDataSource = new HudlCacheDataSource(cache, uriDataSource, false, true, player);
            fullDataSource = cacheDataSource;
        } else {
            fullDataSource = uriDataSource;
        }

        // The single source shared by every renderer, so video, audio and text tracks come from
        // one extraction.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(mUri, fullDataSource, allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
        MediaCodecSelector mediaCodecSelector = MediaCodecSelector.DEFAULT;

        if (player.getIncludeAudio()) {
            // Allows 50 ms for joining and reports dropped frames once 100 accumulate.
            videoRenderer = new MediaCodecVideoTrackRenderer(mContext, sampleSource, mediaCodecSelector,
                    MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 50, player.getMainHandler(),
                    player.getListenerManager().getMediaCodecVideoListener(),
                    100);

            audioRenderer = new VariablePlaybackMediaCodecAudioTrackRenderer(sampleSource,
                    mediaCodecSelector, null, true, player.getMainHandler(), player.getListenerManager().getMediaCodecAudioListener());
        } else {
            // With audio excluded, the variable-speed video renderer is used so that rate control
            // still works; the audio slot in the array is left null.
            videoRenderer = new VariableSpeedMediaCodecVideoTrackRenderer(mContext, sampleSource, MediaCodecSelector.DEFAULT,
                            MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 50, player.getMainHandler(),
                            player.getListenerManager().getMediaCodecVideoListener(),
                            100);
            audioRenderer = null;
        }


        // Text comes from the same extractor; cues are forwarded only if a closed-caption callback
        // is registered.
        TrackRenderer textRenderer = new TextTrackRenderer(sampleSource, new TextRenderer() {
            @Override
            public void onCues(List<Cue> cues) {
                if(player.getCallbackManager().hasClosedCaptionCallback()) {
                    player.getCallbackManager().getClosedCaptionCallback().onCaptionText(cues);
                }
            }
        }, player.getMainHandler().getLooper());

        // Fixed slots: video 0, audio 1, text 2; the others stay null.
        TrackRenderer[] trackRenderers = new TrackRenderer[12];
        trackRenderers[0] = videoRenderer;
        trackRenderers[1] = audioRenderer;
        trackRenderers[2] = textRenderer;

        player.onRenderers(trackRenderers, bandwidthMeter);
    }

    @Override
    public void cancel() {

    }

    @Override
    public MediaCodecTrackRenderer getAudioRenderer() {
        return audioRenderer;
    }

    @Override
    public float getPlaybackRate() {
        // Precedence: the audio renderer if present, then a variable-speed video renderer, else
        // 1.0, which is also the result before any build.
        if(audioRenderer != null) {
            return audioRenderer.getPlaybackRate();
        } else if(videoRenderer != null && videoRenderer instanceof VariableSpeedMediaCodecVideoTrackRenderer) {
            return ((VariableSpeedMediaCodecVideoTrackRenderer) videoRenderer).getPlaybackRate();
        } else {
            return 1.0f;
        }
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        // Mirrors the getter's precedence; if neither renderer can take a rate, the value is
        // discarded.
        if(audioRenderer != null) {
            audioRenderer.setPlaybackRate(playbackRate);
        } else if(videoRenderer != null && videoRenderer instanceof VariableSpeedMediaCodecVideoTrackRenderer) {
            ((VariableSpeedMediaCodecVideoTrackRenderer) videoRenderer).setPlaybackRate(playbackRate);
        }
    }
}
