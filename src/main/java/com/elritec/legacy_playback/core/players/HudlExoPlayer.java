/*
 * Wraps a legacy ExoPlayer and picks an HLS or MP4 renderer builder from the video path when it is
 * constructed. prepare() hands this object to the builder, and the result arrives through
 * onRenderers or onRenderersError. onRenderers fills in the renderer array, keeps the video
 * renderer, pushes the current surface to it and prepares the player. The surface and the volume
 * reach the renderers as player messages. Backgrounding disables the video track and clears the
 * surface, and foregrounding restores the saved track. The callback manager, listener manager and
 * logger are created lazily on first use.
 */
package com.elritec.legacy_playback.core.players;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.cache.HudlCacheControl;
import com.elritec.legacy_playback.core.callbacks.CallbackManager;
import com.elritec.legacy_playback.core.callbacks.ErrorCallback;
import com.elritec.legacy_playback.core.eventlisteners.ListenerManager;
import com.elritec.legacy_playback.core.logging.Logger;
import com.elritec.legacy_playback.core.model.BandwidthLogEvent;
import com.elritec.legacy_playback.core.rendererbuilders.HlsRendererBuilder;
import com.elritec.legacy_playback.core.rendererbuilders.Mp4RendererBuilder;
import com.elritec.legacy_playback.core.rendererbuilders.RendererBuilder;

import java.util.ArrayList;
import java.util.List;

public final class HudlExoPlayer implements BaseExoPlayer {
    private BandwidthMeter mBandwidthMeter;
    private boolean mBackgrounded;
    private CodecCounters mCodecCounters;
    private ExoPlayer mPlayer;
    private HudlCacheControl mCacheControl;
    private CallbackManager mCallbackManager;
    private ListenerManager mListenerManager;
    private Logger mLogger;

    private String mVideoPath;
    private String mVideoId;
    private String mImplementedVersion;
    private HudlPlayer.VideoType mVideoType;

    /**
     * Indexed by renderer type and read by getSelectedTrackIndex.
     */
    private int[] mSelectedTracks;
    private RendererBuilder mRendererBuilder;
    /**
     * False when the path matches neither known extension, or after a renderer build fails.
     */
    private boolean isPlayerValid = false;
    private TrackRenderer mVideoRenderer;
    /**
     * Video track index saved when backgrounding, so it can be reselected when returning to the
     * foreground.
     */
    private int mVideoTrackToRestore;
    /**
     * Holds ExoPlayer.STATE_IDLE, STATE_PREPARING, or 3 once onRenderers has run; prepare() tests
     * for 3 to decide whether to stop the player first.
     */
    private int mRendererBuildingState;
    private Handler mMainHandler;
    private boolean mIsMuted;
    /**
     * Defers a mute request until onRenderers, because setMuted sends nothing while the builder
     * has no audio renderer.
     */
    private boolean mStartMuted;
    private boolean mIncludeAudio = true;
    private Surface mSurface;
    /**
     * getBandwidthMeasurements returns this list itself, so callers share and can change it.
     */
    private List<BandwidthLogEvent> mBandwidthMeasurements = new ArrayList<>();

    public HudlExoPlayer(Context context, String videoPath, ExoPlayer player, HudlCacheControl cacheControl, String implementedVersion, String userId) {
        // Delegates with an empty video id.
        this(context, videoPath, "", player, cacheControl, implementedVersion, userId);
    }

    public HudlExoPlayer(Context context, String videoPath, String videoId, ExoPlayer player, HudlCacheControl cacheControl, String implementedVersion, String userId) {
        if (videoPath == null) {
            videoPath = "";
        }

        // The checks are substring matches in order: "a.m3u8?x" gives HLS, "a.mp4" gives MP4, and
        // a path holding both is treated as HLS. A null path becomes "" and falls to the last
        // branch.
        if (videoPath.contains(".m3u8")) {
            mRendererBuilder = new HlsRendererBuilder(context, "user.agent", userId, videoPath);
            mVideoType = HudlPlayer.VideoType.HLS;
            isPlayerValid = true;
        }
        else if (videoPath.contains(".mp4")) {
            mRendererBuilder = new Mp4RendererBuilder(context, "user.agent", Uri.parse(videoPath));
            mVideoType = HudlPlayer.VideoType.MP4;
            isPlayerValid = true;
        }
        else {
            // Unrecognized paths still get an MP4 builder, so prepare() can run, but the player is
            // flagged invalid.
            mRendererBuilder = new Mp4RendererBuilder(context, "user.agent", Uri.parse(videoPath));
            mVideoType = HudlPlayer.VideoType.MP4;
            isPlayerValid = false;
        }
        // This first call creates the ListenerManager, so its playback listener is attached to the
        // player before any other field is set.
        player.addListener(getListenerManager().getPlaybackListener());
        mPlayer = player;
        mCacheControl = cacheControl;
        mImplementedVersion = implementedVersion;
        mVideoPath = videoPath;
        mVideoId = videoId;
        mMainHandler = new Handler();
        mRendererBuildingState = ExoPlayer.STATE_IDLE;
        // Twelve slots matching the renderer array size used in onRenderers; slot 2 starts at -1
        // and the rest at 0.
        mSelectedTracks = new int[12];
        mSelectedTracks[2] = -1;
    }

    @Deprecated
    public HudlExoPlayer(Context context, String videoPath, ExoPlayer player, HudlPlayer.VideoType videoType, HudlCacheControl cacheControl, String implementedVersion, String userId) {
        if (videoPath == null) {
            videoPath = "";
        }
        switch (videoType) {
            case HLS:
                mRendererBuilder = new HlsRendererBuilder(context, "user.agent", userId, videoPath);
                isPlayerValid = true;
                break;
            case MP4:
                mRendererBuilder = new Mp4RendererBuilder(context, "user.agent", Uri.parse(videoPath));
                isPlayerValid = true;
                break;
            default:
                mRendererBuilder = new Mp4RendererBuilder(context, "user.agent", Uri.parse(videoPath));
                isPlayerValid = false;
                break;
        }

        player.addListener(getListenerManager().getPlaybackListener());
        mPlayer = player;
        mVideoType = videoType;
        mVideoPath = videoPath;
        mImplementedVersion = implementedVersion;
        mCacheControl = cacheControl;
        mMainHandler = new Handler();
        mRendererBuildingState = ExoPlayer.STATE_IDLE;
        mSelectedTracks = new int[12];
        mSelectedTracks[2] = -1;
    }

    /**
     * Does nothing until onRenderers has stored a video renderer, so a surface set earlier is only
     * kept in mSurface and pushed when the renderers arrive. The blocking form waits until the
     * renderer has handled the message.
     */
    private void pushSurface(boolean blockForSurfacePush) {
        if (mVideoRenderer == null) {
            return;
        }

        if (blockForSurfacePush) {
            mPlayer.blockingSendMessage(
                mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
        }
        else {
            mPlayer.sendMessage(
                mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
        }
    }

    /**
     * Blocking, so the renderer has let go of the old surface before this returns.
     */
    public void blockingClearSurface() {
        mSurface = null;
        pushSurface(true);
    }

    public void clearSurface() {
        blockingClearSurface();
    }

    @Override
    public List<BandwidthLogEvent> getBandwidthMeasurements() {
        return mBandwidthMeasurements;
    }

    public int getBufferedPercentage() {
        return mPlayer.getBufferedPercentage();
    }

    public long getBufferedPosition() {
        return mPlayer.getBufferedPosition();
    }

    @Override
    public HudlCacheControl getCacheControl() {
        return mCacheControl;
    }

    @Override
    public CallbackManager getCallbackManager() {
        if (mCallbackManager == null)
            mCallbackManager = new CallbackManager();
        return mCallbackManager;
    }

    public boolean getIncludeAudio() {
        return mIncludeAudio;
    }

    @Override
    public ListenerManager getListenerManager() {
        if (mListenerManager == null)
            mListenerManager = new ListenerManager(this);
        return mListenerManager;
    }

    @Override
    public Logger getLogger() {
        if (mLogger == null)
            mLogger = new Logger(mVideoPath, mVideoId, HudlPlayer.FeatureSet.DEFAULT, mImplementedVersion);
        return mLogger;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public ExoPlayer getPlayer() {
        return mPlayer;
    }

    public int getSelectedTrack(int type) {
        return mPlayer.getSelectedTrack(type);
    }

    public int getSelectedTrackIndex(int type) {
        return mSelectedTracks[type];
    }

    public Surface getSurface() {
        return mSurface;
    }

    public long getVideoDuration() {
        // A duration of -1 from the player is reported as 0.
        return mPlayer.getDuration() == -1L ? 0
            : mPlayer.getDuration();
    }

    public long getVideoPosition() {
        // Also returns 0 while the duration is -1, even if the player reports a position.
        return mPlayer.getDuration() == -1L ? 0
            : mPlayer.getCurrentPosition();
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    public boolean isPlayerValid() {
        return isPlayerValid;
    }

    public boolean isPlaying() {
        // Reflects the play-when-ready flag, so it is true while buffering after play().
        return mPlayer.getPlayWhenReady();
    }

    public void onRenderers(TrackRenderer[] trackRenderers, BandwidthMeter mBandwidthMeter) {
        // Replaces every null slot among the first 12 with a DummyTrackRenderer before the array
        // goes to the player.
        for (int i = 0; i < 12; i++) {
            if (trackRenderers[i] == null) {
                trackRenderers[i] = new DummyTrackRenderer();
            }
        }

        mVideoRenderer = trackRenderers[0];
        // Codec counters come from the video renderer if it is codec-based, otherwise from slot 1,
        // otherwise null.
        mCodecCounters = mVideoRenderer instanceof MediaCodecTrackRenderer
            ? ((MediaCodecTrackRenderer) mVideoRenderer).codecCounters
            : trackRenderers[1] instanceof MediaCodecTrackRenderer
                ? ((MediaCodecTrackRenderer) trackRenderers[1]).codecCounters
                : null;
        // The parameter has the same name as the field, so this. is required to store it.
        this.mBandwidthMeter = mBandwidthMeter;

        // Sends the surface without blocking, before prepare, so the video renderer has its output
        // once playback starts.
        pushSurface(false);
        mPlayer.prepare(trackRenderers);
        // renderers built
        mRendererBuildingState = 3;
        // Applies a startMuted() request now that the builder can supply an audio renderer.
        if (mStartMuted) setMuted(true);
    }

    public void onRenderersError(Exception e) {
        // Returns to idle, notifies any registered error callback, logs the message and marks the
        // player invalid.
        mRendererBuildingState = ExoPlayer.STATE_IDLE;
        if (getCallbackManager().hasErrorCallback()) {
            getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.PLAYER_ERROR);
        }
        getLogger().E(HudlExoPlayer.class, "OnRenderersError()", "renderError:" + e.getMessage());
        isPlayerValid = false;
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void prepare() {
        // renderers already built
        if (mRendererBuildingState == 3) {
            mPlayer.stop();
        }

        // Cancels any build still in flight and drops the old video renderer, so surface pushes
        // wait for the new renderers.
        mRendererBuilder.cancel();
        mVideoRenderer = null;
        mRendererBuildingState = ExoPlayer.STATE_PREPARING;
        mRendererBuilder.buildRenderers(this);
    }

    public void release() {
        // Cleans up listeners and stops renderer building before the player itself is released.
        // Clearing mLogger makes a later getLogger() build a fresh one.
        Logger.D(HudlExoPlayer.class, "release()", "Releasing player resources.");
        getListenerManager().cleanup();
        mRendererBuilder.cancel();
        mRendererBuildingState = ExoPlayer.STATE_IDLE;
        mSurface = null;
        mLogger = null;

        mPlayer.release();
    }

    public void seekTo(long positionMs) {
        // With a duration of 10000, a request of -500 seeks to 0 and 15000 seeks to 10000; while
        // the duration is -1 it seeks to 0. The listener below is given the unclamped request.
        long seekPosition = mPlayer.getDuration() == -1L ? 0
            : Math.min(Math.max(0, positionMs), mPlayer.getDuration());

        // trigger playback listener's seekTo event.
        getListenerManager().getPlaybackListener().onSeekTo(mPlayer.getCurrentPosition(), positionMs);
        mPlayer.seekTo(seekPosition);
    }

    public void setBackgrounded(boolean backgrounded) {
        // A call with the current state does nothing. Otherwise playback is paused in both
        // directions.
        if (mBackgrounded == backgrounded) return;

        if (isPlaying()) {
            pause();
        }

        mBackgrounded = backgrounded;

        if (backgrounded) {
            // Track type 0 is treated as video here, matching the slot onRenderers uses for the
            // video renderer.
            mVideoTrackToRestore = getSelectedTrack(0);
            setSelectedTrack(0, ExoPlayer.TRACK_DISABLED);
            blockingClearSurface();
        }
        else {
            // Restores the saved track but does not resume playback.
            setSelectedTrack(0, mVideoTrackToRestore);
        }
    }

    public void setIncludeAudio(boolean includeAudio) {
        mIncludeAudio = includeAudio;
    }

    public void setMuted(boolean muted) {
        // Sends volume 0.0 or 1.0 only when an audio renderer exists, but records the muted flag
        // either way.
        if (mRendererBuilder.getAudioRenderer() != null) {
            mPlayer.sendMessage(
                mRendererBuilder.getAudioRenderer(), MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, (muted) ? 0.0f : 1.0f);
        }
        mIsMuted = muted;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayer.setPlayWhenReady(playWhenReady);
    }

    public void setPlaybackRate(float playbackRate) {
        mRendererBuilder.setPlaybackRate(playbackRate);
    }

    public void setSelectedTrack(int type, int index) {
        mPlayer.setSelectedTrack(type, index);
    }

    public void setSurface(Surface surface) {
        // Stored first so that, if renderers are not built yet, onRenderers pushes it later.
        mSurface = surface;
        pushSurface(false);
    }

    public void startMuted() {
        // Only sets a flag that onRenderers reads; calling it after the renderers are built mutes
        // nothing until the next prepare().
        mStartMuted = true;
    }
}
