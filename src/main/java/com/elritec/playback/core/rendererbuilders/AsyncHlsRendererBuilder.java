/*
 * Builds the renderer set for an HLS stream once its playlist arrives. The constructor prepares a
 * playlist fetcher whose requests carry the auth token. init then hands that fetcher the main
 * looper and this builder as its callback. onSingleManifest wires the main source, plus optional
 * audio and text sources that share one allocator and one bandwidth meter, into video, audio, text
 * and metadata renderers, and passes them to the player through onRenderers. cancel sets a flag
 * that both callbacks check, so a result that arrives after cancel is dropped, and the audio
 * renderer is kept so playback rate can be read and changed after building.
 */
package com.elritec.playback.core.rendererbuilders;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.elritec.playback.core.cache.CacheUtil;
import com.elritec.playback.core.cache.HudlCacheDataSource;
import com.elritec.playback.core.model.BandwidthLogEvent;
import com.elritec.playback.core.players.HudlExoPlayer;

import e.l.b.c.a0.b_2;
import e.l.b.c.a0.h_2;
import e.l.b.c.a0.i_2;
import e.l.b.c.a0.l_2;
import e.l.b.c.c0.f_2;
import e.l.b.c.c0.g_2;
import e.l.b.c.d0.c_2;
import e.l.b.c.d0.j_2;
import e.l.b.c.d0.p.d_2;
import e.l.b.c.e_2;
import e.l.b.c.n_2;
import e.l.b.c.o_2;
import e.l.b.c.r;
import e.l.b.c.s;
import e.l.b.c.u;
import e.l.b.c.w.a_2;

import java.io.IOException;
import java.util.List;

/**
 * A renderer builder for HLS streams. Uses HudlCacheDataSource for the main stream if enough cache space is
 * available and cache is enabled through the CacheControl. Separate audio and text renditions are not cached.
 */
public final class AsyncHlsRendererBuilder implements ManifestFetcher.d_2<h_2> {
    //region Properties
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * Buffer budgets are segment counts times BUFFER_SEGMENT_SIZE: 254 × 65,536 = 16,646,144 bytes
     * for the main stream, 54 × 65,536 = 3,538,944 for audio and 2 × 65,536 = 131,072 for text.
     */
    private static final int MAIN_BUFFER_SEGMENTS = 254;
    private static final int AUDIO_BUFFER_SEGMENTS = 54;
    private static final int TEXT_BUFFER_SEGMENTS = 2;

    private final Context mContext;
    private final String mUserAgent;
    private final String mUrl;
    private final String mAuthToken;
    private final HudlExoPlayer mPlayer;
    private final ManifestFetcher<h_2> mPlaylistFetcher;
    /**
     * Set by cancel and checked at the top of both playlist callbacks; it is never cleared, so a
     * canceled builder can no longer deliver renderers or errors.
     */
    private boolean mCanceled;
    /**
     * Assigned only when the cache branch of onSingleManifest is taken, so cancel logs statistics
     * only in that case.
     */
    private HudlCacheDataSource mCacheDataSource;
    /**
     * Null until onSingleManifest runs, which is why the rate accessors fall back to 1 or do
     * nothing before then.
     */
    private VariablePlaybackMediaCodecAudioTrackRenderer audioRenderer;
    //endregion

    //region Methods
    public AsyncHlsRendererBuilder(Context context, String userAgent, String url, String authToken, HudlExoPlayer player) {
        mContext = context;
        mUserAgent = userAgent;
        mUrl = url;
        mPlayer = player;
        mAuthToken = authToken;
        i_2 parser = new i_2();
        j_2 manifestDataSource = new j_2(userAgent, null);
        // Playlist requests carry the auth token under hudl-authtoken, and so does each segment
        // data source built later.
        manifestDataSource.h("hudl-authtoken", authToken);
        // Nothing is fetched here; loading starts only when init is called.
        mPlaylistFetcher = new ManifestFetcher<>(url, manifestDataSource, parser);
    }

    public void cancel() {
        // Statistics are logged before the flag is set; the field is null when the stream was not
        // cached or renderers were never built.
        if (mCacheDataSource != null) {
            mCacheDataSource.logCacheStatistics(mContext);
        }
        mCanceled = true;
    }

    public MediaCodecTrackRenderer getAudioRenderer() {
        return audioRenderer;
    }

    public float getPlaybackRate() {
        return audioRenderer != null ? audioRenderer.getPlaybackRate() : 1f;
    }

    public void init() {
        // Results come back through onSingleManifest or onSingleManifestError, and both of them
        // are guarded by mCanceled.
        mPlaylistFetcher.f(Looper.getMainLooper(), this);
    }

    @Override
    public void onSingleManifestError(IOException e) {
        if (mCanceled) return;

        // Errors reach the player only while the builder has not been canceled.
        mPlayer.onRenderersError(e);
    }

    public void setPlaybackRate(float playbackRate) {
        // Before onSingleManifest has built the audio renderer, this call has no effect and the
        // rate is not kept.
        if (audioRenderer != null) audioRenderer.setPlaybackRate(playbackRate);
    }

    @Override
    public void onSingleManifest(h_2 manifest) {
        if (mCanceled) return;

        Handler mainHandler = mPlayer.getMainHandler();
        // The same allocator is passed to the main, audio and text sample sources alike.
        e_2 allocator = new e_2(new e.l.b.c.d0.h_2(BUFFER_SEGMENT_SIZE));
        e.l.b.c.d0.i_2 bandwidthMeter = new e.l.b.c.d0.i_2(mPlayer.getMainHandler(),
            new c_2.a_2() {
                @Override
                public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
                    // Each bandwidth sample is appended to the player's measurement list, together
                    // with the current video position and playback state.
                    mPlayer.getBandwidthMeasurements().add(new BandwidthLogEvent(bitrateEstimate, elapsedMs, bytes, mPlayer.getVideoPosition(), mPlayer.getPlayer().getPlaybackState()));
                }
            });
        l_2 extractorsFactory = new l_2();

        // Check if the top level is a manifest and check the audio and text track indices
        boolean textAvailable = false;
        boolean audioAvailable = false;
        // Only this manifest type is inspected; for any other type both flags stay false, and
        // audio and text are then taken from the main stream.
        if (manifest instanceof e.l.b.c.a0.e_2) {
            e.l.b.c.a0.e_2 hlsManifest = (e.l.b.c.a0.e_2) manifest;
            audioAvailable = !hlsManifest.d.isEmpty();
            textAvailable = !hlsManifest.e.isEmpty();
        }

        j_2 defaultDataSource = new j_2(mUserAgent, null, bandwidthMeter, 8000, 8000, false);
        defaultDataSource.h("hudl-authtoken", mAuthToken);

        // 50% of the available cache size
        long cacheSize = (long) (CacheUtil.getAvailableCacheSize(mContext) * 0.5);

        // Only the main stream goes through the cache.
        e.l.b.c.a0.c_2 chunkSource;

        // Caching needs more than 100MB of cache size.
        if (cacheSize > 1024 * 1024 * 100 && mPlayer.getCacheControl().isCacheEnabled()) {
            // Example: with 300 MiB available, cacheSize is 150 MiB, which is above 104,857,600
            // bytes, so this branch runs if caching is enabled; with exactly 200 MiB available,
            // the half equals the limit and the uncached branch is taken.
            e.l.b.c.d0.p.e_2 database = new e.l.b.c.d0.p.e_2(mContext.getCacheDir(), new d_2(cacheSize));
            // Kept in a field so cancel can log its statistics.
            mCacheDataSource = new HudlCacheDataSource(database, defaultDataSource, false, true, this.mPlayer);
            chunkSource = new e.l.b.c.a0.c_2(true, mCacheDataSource, manifest, b_2.c(mContext),
                    bandwidthMeter, extractorsFactory, 1);
        } else {
            chunkSource = new e.l.b.c.a0.c_2(true, defaultDataSource, manifest, b_2.c(mContext),
                    bandwidthMeter, extractorsFactory, 1);
        }

        // This main sample source feeds the video, metadata and audio renderers, and also the text
        // renderer when there is no separate text rendition.
        e.l.b.c.a0.j_2 sampleSource = new e.l.b.c.a0.j_2(chunkSource, allocator, MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE,
                mainHandler, this.mPlayer.getListenerManager().getHlsEventListener(), 0);
        n_2 codecSelector = n_2.a;
        o_2 videoRenderer = new o_2(mContext, sampleSource, codecSelector, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                5000L, mainHandler, this.mPlayer.getListenerManager().getMediaCodecVideoListener(), 200);

        // Metadata is read from the main sample source; its callback discards the results, but the
        // renderer still fills slot 3.
        e.l.b.c.b0.b_2<List<e.l.b.c.b0.c.d_2>> id3Metadata = new e.l.b.c.b0.b_2<>(sampleSource,
                new e.l.b.c.b0.c.e_2(), new e.l.b.c.b0.b_2.a_2<List<e.l.b.c.b0.c.d_2>>() {
                    @Override
                    public void onMetadata(List<e.l.b.c.b0.c.d_2> emsgs) {
                        // Metadata is not used
                    }
                }, mainHandler.getLooper());


        // Uses the separate audio rendition when the playlist lists one
        if (audioAvailable) {
            j_2 audioDataSource = new j_2(mUserAgent, null, bandwidthMeter, 8000, 8000, false);
            audioDataSource.h("hudl-authtoken", mAuthToken);
            // The audio chunk source reads the same manifest through its own uncached data source,
            // so only the main stream goes through the cache.
            e.l.b.c.a0.c_2 audioChunkSource = new e.l.b.c.a0.c_2(false, audioDataSource, manifest,
                    b_2.b(), bandwidthMeter, extractorsFactory, 1);
            e.l.b.c.a0.j_2 audioSampleSource = new e.l.b.c.a0.j_2(audioChunkSource, allocator, AUDIO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE,
                    mainHandler, this.mPlayer.getListenerManager().getHlsEventListener(), 1);

            // With a separate rendition, the audio renderer is given both the main and the audio
            // sample sources.
            this.audioRenderer = new VariablePlaybackMediaCodecAudioTrackRenderer(new r[]{sampleSource, audioSampleSource}, codecSelector,
                    null, true, mPlayer.getMainHandler(), this.mPlayer.getListenerManager().getMediaCodecAudioListener(),
                    a_2.a(mContext), AudioManager.STREAM_MUSIC);
        } else {
            // Otherwise audio is taken from the main sample source alone.
            this.audioRenderer = new VariablePlaybackMediaCodecAudioTrackRenderer(sampleSource, codecSelector, null,
                    true, mPlayer.getMainHandler(), this.mPlayer.getListenerManager().getMediaCodecAudioListener(),
                    a_2.a(mContext), AudioManager.STREAM_MUSIC);
        }

        // TrackRenderer for Text
        s textRenderer;
        if (textAvailable) {
            j_2 textDataSource = new j_2(mUserAgent, null, bandwidthMeter, 8000, 8000, false);
            textDataSource.h("hudl-authtoken", mAuthToken);
            e.l.b.c.a0.c_2 chunkTextSource = new e.l.b.c.a0.c_2(false, textDataSource, manifest, b_2.d(),
                    bandwidthMeter, extractorsFactory, 1);
            e.l.b.c.a0.j_2 textSampleSource = new e.l.b.c.a0.j_2(chunkTextSource, allocator, TEXT_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE,
                    mainHandler, this.mPlayer.getListenerManager().getHlsEventListener(), 2);

            // Cues reach the closed-caption callback only if the player has one registered when
            // they arrive.
            textRenderer = new g_2(textSampleSource, new f_2() {
                @Override
                public void onCues(List<e.l.b.c.c0.a_2> cues) {
                    if (mPlayer.getCallbackManager().hasClosedCaptionCallback()) {
                        mPlayer.getCallbackManager().getClosedCaptionCallback().onCaptionText(cues);
                    }
                }
            }, mainHandler.getLooper());
        } else {
            // Without a text rendition, the text renderer reads from the main sample source and
            // forwards cues in the same way.
            textRenderer = new e.l.b.c.c0.h.f_2(sampleSource, new f_2() {
                @Override
                public void onCues(List<e.l.b.c.c0.a_2> cues) {
                    if (mPlayer.getCallbackManager().hasClosedCaptionCallback()) {
                        mPlayer.getCallbackManager().getClosedCaptionCallback().onCaptionText(cues);
                    }
                }
            }, mainHandler.getLooper());
        }

        // Slots: 0 video, 1 audio, 2 text, 3 metadata
        u[] renderers = new u[12];
        // Slots 4 to 11 stay null and are handed over as null.
        renderers[1] = this.audioRenderer;
        renderers[0] = videoRenderer;
        renderers[2] = textRenderer;
        renderers[3] = id3Metadata;
        // The player receives the renderers together with the shared bandwidth meter, once per
        // playlist load that was not canceled.
        mPlayer.onRenderers(renderers, bandwidthMeter);
    }
    //endregion

}
