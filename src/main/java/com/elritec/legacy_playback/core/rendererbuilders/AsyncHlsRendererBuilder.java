/*
 * Fetches an HLS playlist once on the main looper and, when it arrives, builds video, audio, text
 * and ID3 renderers and hands them to the player along with the bandwidth meter. All the sample
 * sources share one load control, one bandwidth meter and one timestamp adjuster provider. init()
 * must be called to start the fetch. cancel() sets a flag that makes a late playlist or error
 * callback return without touching the player, and logs cache statistics if a cache data source
 * was built. Playback-rate reads and writes go to the audio renderer; before it exists, reads
 * return 1.0 and writes are ignored.
 */
package com.elritec.legacy_playback.core.rendererbuilders;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.metadata.id3.Id3Parser;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.text.eia608.Eia608TrackRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer.upstream.cache.SimpleCache;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.elritec.legacy_playback.core.cache.CacheUtil;
import com.elritec.legacy_playback.core.cache.HudlCacheDataSource;
import com.elritec.legacy_playback.core.model.BandwidthLogEvent;
import com.elritec.legacy_playback.core.players.HudlExoPlayer;

import java.io.IOException;
import java.util.List;

/**
 * Loads an HLS playlist and builds the renderers for it.
 */
public final class AsyncHlsRendererBuilder implements ManifestFetcher.ManifestCallback<HlsPlaylist> {
    /**
     * Allocation unit for all buffers; each buffer size below is a segment count times this. Main
     * is 254 × 65536 = 16,646,144 bytes, audio is 54 × 65536 = 3,538,944 and text is 2 × 65536 =
     * 131,072.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int MAIN_BUFFER_SEGMENTS = 254;
    private static final int TEXT_BUFFER_SEGMENTS = 2;
    private static final int AUDIO_BUFFER_SEGMENTS = 54;

    private final Context mContext;
    private final String mUserAgent;
    private final String mUrl;
    private final String mAuthToken;
    /**
     * Built in the constructor and used once by init(); its HTTP source carries the auth-token
     * header so the playlist request is authorized like the segment requests.
     */
    private final ManifestFetcher<HlsPlaylist> mPlaylistFetcher;
    private final HudlExoPlayer mPlayer;

    /**
     * Set only when the disk-cache path is taken in onSingleManifest; otherwise it stays null,
     * which cancel() checks before logging statistics.
     */
    private HudlCacheDataSource mCacheDataSource;

    /**
     * Checked first in both fetcher callbacks so a result that arrives after cancel() is dropped.
     */
    private boolean mCanceled;
    /**
     * Null until onSingleManifest runs, which is why the rate accessors fall back to 1.0 or do
     * nothing.
     */
    private VariablePlaybackMediaCodecAudioTrackRenderer audioRenderer;

    public AsyncHlsRendererBuilder(Context context, String userAgent, String url, String authToken, HudlExoPlayer player) {
        mContext = context;
        mUserAgent = userAgent;
        mUrl = url;
        mPlayer = player;
        mAuthToken = authToken;

        HlsPlaylistParser parser = new HlsPlaylistParser();
        // Created without the bandwidth meter, so the playlist download is not reported to it.
        DefaultHttpDataSource manifestDataSource = new DefaultHttpDataSource(userAgent, null);
        manifestDataSource.setRequestProperty("hudl-authtoken", authToken);
        mPlaylistFetcher = new ManifestFetcher<>(url, manifestDataSource, parser);
    }

    public void init() {
        // The fetcher reports to onSingleManifest or onSingleManifestError on the main thread's
        // looper.
        mPlaylistFetcher.singleLoad(Looper.getMainLooper(), this);
    }

    /**
     * This does not stop a load already in progress; it only makes whichever callback comes next
     * return early.
     */
    public void cancel() {
        if(mCacheDataSource != null) {
            mCacheDataSource.logCacheStatistics(mContext);
        }

        mCanceled = true;
    }

    @Override
    public void onSingleManifestError(IOException e) {
        if (mCanceled) {
            return;
        }

        // Load failures reach the player through the same entry point used for renderer build
        // errors.
        mPlayer.onRenderersError(e);
    }

    @Override
    public void onSingleManifest(HlsPlaylist manifest) {
        if (mCanceled) {
            return;
        }

        Handler mainHandler = mPlayer.getMainHandler();
        // One load control for every sample source, so video, audio and text all draw from the
        // same 64 KiB-segment allocator.
        DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
        // Each sample is appended to the player's measurement list together with the current video
        // position and playback state, captured when the sample arrives.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mPlayer.getMainHandler(), new BandwidthMeter.EventListener() {
            @Override
            public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
                HudlExoPlayer player = getPlayer(AsyncHlsRendererBuilder.this);
                player.getBandwidthMeasurements()
                        .add(new BandwidthLogEvent(
                                bitrate,
                                elapsedMs,
                                bytes,
                                getPlayer(AsyncHlsRendererBuilder.this).getVideoPosition(),
                                getPlayer(AsyncHlsRendererBuilder.this).getPlayer().getPlaybackState()));
            }
        });
        // Shared by the video, audio and text chunk sources so their timestamps are adjusted
        // against the same base.
        PtsTimestampAdjusterProvider timestampAdjusterProvider = new PtsTimestampAdjusterProvider();

        // Check if we're playing a variant or master playlist.
        boolean haveSubtitles = false;
        boolean haveAudios = false;
        // Only a master playlist can list alternate audio or subtitle renditions; for a media
        // playlist both flags stay false, and audio and captions come from the main stream.
        if (manifest instanceof HlsMasterPlaylist) {
            HlsMasterPlaylist masterPlaylist = (HlsMasterPlaylist) manifest;
            haveSubtitles = !masterPlaylist.subtitles.isEmpty();
            haveAudios = !masterPlaylist.audios.isEmpty();
        }

        // Build the video renderer.
        DefaultHttpDataSource httpDataSource = new DefaultHttpDataSource(mUserAgent, null, bandwidthMeter, 8 * 1000, 8 * 1000, false);
        // This one, used for video segments, carries the auth header, as do the audio and text
        // data sources.
        httpDataSource.setRequestProperty("hudl-authtoken", mAuthToken);

        DataSource videoDataSource;
        // Example: 300 MiB available gives 150 MiB, above the 100 MiB threshold, so a cache with
        // LRU eviction at 150 MiB is used; 180 MiB available gives 90 MiB and segments are read
        // uncached. The player's cache control must also be enabled.
        long availableSize = (long) (CacheUtil.getAvailableCacheSize(mContext) * .5); // only half of the available cache is used
        if(availableSize > 100 * 1024 * 1024 && mPlayer.getCacheControl().isCacheEnabled()) {
            SimpleCache cache = new SimpleCache(mContext.getCacheDir(), new LeastRecentlyUsedCacheEvictor(availableSize));
            mCacheDataSource = new HudlCacheDataSource(cache, httpDataSource, false, true, mPlayer);
            videoDataSource = mCacheDataSource;
        } else {
            videoDataSource = httpDataSource;
        }
        // Passing true marks this as the master chunk source, while the audio and text sources
        // pass false. Splice mode governs how switches between variants are made.
        HlsChunkSource videoChunkSource = new HlsChunkSource(true, videoDataSource, manifest, DefaultHlsTrackSelector.newDefaultInstance(mContext), bandwidthMeter, timestampAdjusterProvider, HlsChunkSource.ADAPTIVE_MODE_SPLICE);
        // The trailing 0 identifies this source in HLS events; the audio and text sources use 1
        // and 2.
        HlsSampleSource sampleSource = new HlsSampleSource(videoChunkSource, loadControl, MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, mPlayer.getListenerManager().getHlsEventListener(), 0);
        // Allows 5000 ms for joining and reports dropped frames to the listener once 200
        // accumulate.
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(mContext, sampleSource, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, mainHandler, mPlayer.getListenerManager().getMediaCodecVideoListener(), 200);
        // Build the audio renderer.
        if (haveAudios) {
            // Same settings as the video source: 8000 ms connect and read timeouts, the shared
            // bandwidth meter, no cross-protocol redirects, and the auth-token header.
            DefaultHttpDataSource audioDataSource = new DefaultHttpDataSource(mUserAgent, null, bandwidthMeter, 8 * 1000, 8 * 1000, false);
            audioDataSource.setRequestProperty("hudl-authtoken", mAuthToken);
            HlsChunkSource audioChunkSource = new HlsChunkSource(false, audioDataSource, manifest, DefaultHlsTrackSelector.newAudioInstance(), bandwidthMeter, timestampAdjusterProvider, HlsChunkSource.ADAPTIVE_MODE_SPLICE);
            HlsSampleSource sampleSourceAudio = new HlsSampleSource(audioChunkSource, loadControl, AUDIO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, mPlayer.getListenerManager().getHlsEventListener(), 1);
            MediaCodecSelector audioMediaCodecSelector = MediaCodecSelector.DEFAULT;
            // Given both the main and the alternate-audio sources, so the renderer's tracks come
            // from either stream.
            audioRenderer = new VariablePlaybackMediaCodecAudioTrackRenderer(
                    new SampleSource[]{sampleSource, sampleSourceAudio},
                    audioMediaCodecSelector,
                    null,
                    true,
                    mPlayer.getMainHandler(),
                    mPlayer.getListenerManager().getMediaCodecAudioListener(),
                    AudioCapabilities.getCapabilities(mContext),
                    AudioManager.STREAM_MUSIC);
        } else {
            // Take the audio from the main sample source.
            MediaCodecSelector audioMediaCodecSelector = MediaCodecSelector.DEFAULT;
            // Without alternate renditions, audio is decoded from the same sample source as the
            // video.
            audioRenderer = new VariablePlaybackMediaCodecAudioTrackRenderer(
                    sampleSource, audioMediaCodecSelector,
                    null,
                    true,
                    mPlayer.getMainHandler(),
                    mPlayer.getListenerManager().getMediaCodecAudioListener(),
                    AudioCapabilities.getCapabilities(mContext),
                    AudioManager.STREAM_MUSIC);
        }

        // Build the text renderer.
        final TrackRenderer textRenderer;
        // Subtitle renditions get their own chunk source with the small text buffer; otherwise
        // captions are decoded as EIA-608 from the main stream.
        if (haveSubtitles) {
            DefaultHttpDataSource textDataSource = new DefaultHttpDataSource(mUserAgent, null, bandwidthMeter, 8 * 1000, 8 * 1000, false);
            textDataSource.setRequestProperty("hudl-authtoken", mAuthToken);
            HlsChunkSource textChunkSource = new HlsChunkSource(false, textDataSource, manifest, DefaultHlsTrackSelector.newSubtitleInstance(), bandwidthMeter, timestampAdjusterProvider, HlsChunkSource.ADAPTIVE_MODE_SPLICE);
            HlsSampleSource textSampleSource = new HlsSampleSource(textChunkSource, loadControl, TEXT_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, mPlayer.getListenerManager().getHlsEventListener(), 2);
            textRenderer = new TextTrackRenderer(textSampleSource, new TextRenderer() {
                @Override
                public void onCues(List<Cue> cues) {
                    HudlExoPlayer player = getPlayer(AsyncHlsRendererBuilder.this);
                    // Cues are passed on only when a closed-caption callback is registered;
                    // otherwise they are dropped.
                    if(player.getCallbackManager().hasClosedCaptionCallback()) {
                        player.getCallbackManager().getClosedCaptionCallback().onCaptionText(cues);
                    }
                }
            }, mainHandler.getLooper());
        } else {
            textRenderer = new Eia608TrackRenderer(sampleSource, new TextRenderer() {
                @Override
                public void onCues(List<Cue> cues) {
                    HudlExoPlayer player = getPlayer(AsyncHlsRendererBuilder.this);
                    // Same forwarding as the subtitle branch, so callers see cues the same way
                    // whichever caption source is in use.
                    if(player.getCallbackManager().hasClosedCaptionCallback()) {
                        player.getCallbackManager().getClosedCaptionCallback().onCaptionText(cues);
                    }
                }
            }, mainHandler.getLooper());
        }

        // ID3 frames are parsed from the main sample source.
        MetadataTrackRenderer id3Renderer = new MetadataTrackRenderer<List<Id3Frame>>(sampleSource, new Id3Parser(), new MetadataTrackRenderer.MetadataRenderer<List<Id3Frame>>() {
            @Override
            public void onMetadata(List<Id3Frame> id3Frames) {

            }
        }, mainHandler.getLooper());

        // The player receives renderers by fixed slot: video 0, audio 1, text 2, ID3 3; the
        // remaining slots stay null.
        TrackRenderer[] renderers = new TrackRenderer[12];
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = textRenderer;
        renderers[3] = id3Renderer;

        mPlayer.onRenderers(renderers, bandwidthMeter);
    }

    /**
     * Lets the anonymous listeners in onSingleManifest reach the player through the builder
     * instance.
     */
    public static HudlExoPlayer getPlayer(AsyncHlsRendererBuilder builder) {
        return builder.mPlayer;
    }

    public MediaCodecTrackRenderer getAudioRenderer() {
        return audioRenderer;
    }

    /**
     * Reports 1.0 until onSingleManifest has created the audio renderer.
     */
    public float getPlaybackRate() {
        if(audioRenderer != null) {
            return audioRenderer.getPlaybackRate();
        } else {
            return 1.0f;
        }
    }

    /**
     * A rate set before the renderer exists is not stored, so it has no later effect.
     */
    public void setPlaybackRate(float playbackRate) {
        if(audioRenderer != null) {
            audioRenderer.setPlaybackRate(playbackRate);
        }
    }
}
