/*
 * Builds video, audio and text renderers for a single progressive stream in one synchronous call
 * and passes them to the player. All three renderers read one extractor sample source. That source
 * goes through a disk cache when enough space is free, caching is enabled and the URI is not a
 * local file. When the player excludes audio, no audio renderer is made and a variable-speed video
 * renderer is used instead, so playback rate can still be read and set; the rate methods try audio
 * first, then video, and otherwise fall back to 1.
 */
package com.elritec.playback.core.rendererbuilders;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.elritec.playback.core.cache.CacheUtil;
import com.elritec.playback.core.cache.HudlCacheDataSource;
import com.elritec.playback.core.common.util.VideoUtility;
import com.elritec.playback.core.model.BandwidthLogEvent;
import com.elritec.playback.core.players.HudlExoPlayer;

import e.l.b.c.c0.a_2;
import e.l.b.c.c0.f_2;
import e.l.b.c.c0.g_2;
import e.l.b.c.d0.c_2;
import e.l.b.c.d0.h_2;
import e.l.b.c.d0.i_2;
import e.l.b.c.d0.k_2;
import e.l.b.c.d0.p.d_2;
import e.l.b.c.d0.p.e_2;
import e.l.b.c.n_2;
import e.l.b.c.o_2;
import e.l.b.c.u;

import java.util.List;

/**
 * A renderer builder for MP4 videos. Uses HudlCacheDataSource for non-local videos when cache is enabled
 * and enough cache space is available.
 */
public class Mp4RendererBuilder implements RendererBuilder {
    //region Properties
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * The sample source's buffer is 160 × 65,536 = 10,485,760 bytes, which is 10 MiB.
     */
    private static final int BUFFER_SEGMENT_COUNT = 160;

    private final Context mContext;
    private final String mUserAgent;
    private final Uri mUri;
    /**
     * Both renderer fields stay null until buildRenderers runs; audioRenderer is set back to null
     * when audio is excluded.
     */
    private VariablePlaybackMediaCodecAudioTrackRenderer audioRenderer;
    private o_2 videoRenderer;
    //endregion

    //region Methods
    public Mp4RendererBuilder(Context context, String userAgent, Uri uri) {
        mContext = context;
        mUserAgent = userAgent;
        mUri = uri;
    }

    @Override
    public void buildRenderers(HudlExoPlayer player) {
        h_2 allocator = new h_2(BUFFER_SEGMENT_SIZE);
        i_2 bandwidthMeter = new i_2(player.getMainHandler(),
                new c_2.a_2() {
                    @Override
                    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
                        player.getBandwidthMeasurements().add(new BandwidthLogEvent(bitrateEstimate, elapsedMs, bytes, player.getVideoPosition(), player.getPlayer().getPlaybackState()));
                    }
                });

        // Unlike the HLS builder, no auth token is attached to these requests.
        k_2 dataSource = new k_2(mContext, bandwidthMeter, mUserAgent);

        // Half the available cache size is used; caching needs more than 100 MB of it.
        long cacheSize = CacheUtil.getAvailableCacheSize(mContext) / 2;

        ExtractorSampleSource sampleSource;
        // Example: 300 MiB available halves to 150 MiB, which is over the 104,857,600-byte limit;
        // local files take the uncached branch whatever the space.
        if (cacheSize > 1024 * 1024 * 100
                && player.getCacheControl().isCacheEnabled()
                && !VideoUtility.isLocalFile(mUri.toString())) {
            e_2 cache = new e_2(mContext.getCacheDir(), new d_2(cacheSize));
            HudlCacheDataSource cacheDataSource = new HudlCacheDataSource(cache, dataSource, false, true, player);
            sampleSource = new ExtractorSampleSource(mUri, cacheDataSource, allocator,
                    BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
        } else {
            sampleSource = new ExtractorSampleSource(mUri, dataSource, allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
        }

        // Don't enable audio rendering if video is muted.
        if (player.getIncludeAudio()) {
            n_2 codecSelector = n_2.a;
            // With audio present, the plain video renderer is used, because the rate methods go to
            // the audio renderer whenever one exists.
            videoRenderer = new o_2(mContext, sampleSource, codecSelector, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                    50L, player.getMainHandler(), player.getListenerManager().getMediaCodecVideoListener(), 100);
            audioRenderer = new VariablePlaybackMediaCodecAudioTrackRenderer(sampleSource, codecSelector, null,
                    true, player.getMainHandler(), player.getListenerManager().getMediaCodecAudioListener());
         } else {
            // Muted playback uses the variable-speed video renderer, so rate control still has a
            // renderer to act on.
            videoRenderer = new VariableSpeedMediaCodecVideoTrackRenderer(mContext, sampleSource, n_2.a, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                    50L, player.getMainHandler(), player.getListenerManager().getMediaCodecVideoListener(), 100);
            audioRenderer = null;
        }

        // Captions come from the same sample source and reach the closed-caption callback only if
        // one is registered.
        g_2 textRenderer = new g_2(sampleSource, new f_2() {
            @Override
            public void onCues(List<a_2> cues) {
                if (player.getCallbackManager().hasClosedCaptionCallback()) {
                    player.getCallbackManager().getClosedCaptionCallback().onCaptionText(cues);
                }
            }
        }, player.getMainHandler().getLooper());
        // Slots: 0 video, 1 audio, 2 text
        u[] renderers = new u[12];
        // Slot 1 is null when audio is excluded, and slots 3 to 11 are always null.
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = textRenderer;
        player.onRenderers(renderers, bandwidthMeter);
    }

    /**
     * There is nothing to cancel, because everything is built synchronously in buildRenderers.
     */
    @Override
    public void cancel() {}

    @Override
    public MediaCodecTrackRenderer getAudioRenderer() { return audioRenderer; }

    @Override
    public float getPlaybackRate() {
        if (audioRenderer != null) return audioRenderer.getPlaybackRate();
        // Gets playback rate even when muted
        if (videoRenderer != null && videoRenderer instanceof VariableSpeedMediaCodecVideoTrackRenderer) {
            return ((VariableSpeedMediaCodecVideoTrackRenderer)videoRenderer).getPlaybackRate();
        }
        // Reached before buildRenderers has run, or when the video renderer is not the
        // variable-speed kind.
        return 1f;
    }

    // Sets playback rate even when muted
    @Override
    public void setPlaybackRate(float playbackRate) {
        if (audioRenderer != null) {
            audioRenderer.setPlaybackRate(playbackRate);
        } else if (videoRenderer != null && videoRenderer instanceof VariableSpeedMediaCodecVideoTrackRenderer) {
            ((VariableSpeedMediaCodecVideoTrackRenderer)videoRenderer).setPlaybackRate(playbackRate);
        }
    }
    //endregion
}
