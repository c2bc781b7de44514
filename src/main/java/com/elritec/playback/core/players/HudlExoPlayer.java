/*
 * Adapts the supplied g_2 instance mPlayer to the BaseExoPlayer contract, choosing an HLS or MP4
 * renderer builder from the path text or from a given type. Calls made before prepare, such as
 * setSurface and startMuted, are only stored. prepare hands this object to the builder;
 * onRenderers then installs the renderers, pushes the stored surface and applies a pending mute,
 * while onRenderersError resets the build and marks the player invalid. mRendererBuildingState
 * tracks these steps, and release tears down listeners, the pending build, plugins and finally
 * mPlayer. Callback, listener and logger helpers are created on first access.
 */
package com.elritec.playback.core.players;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.elritec.playback.core.HudlPlayer;
import com.elritec.playback.core.cache.HudlCacheControl;
import com.elritec.playback.core.callbacks.CallbackManager;
import com.elritec.playback.core.callbacks.ErrorCallback;
import com.elritec.playback.core.eventlisteners.ListenerManager;
import com.elritec.playback.core.interfaces.HudlPlayerPlugin;
import com.elritec.playback.core.logging.Logger;
import com.elritec.playback.core.model.BandwidthLogEvent;
import com.elritec.playback.core.rendererbuilders.HlsRendererBuilder;
import com.elritec.playback.core.rendererbuilders.Mp4RendererBuilder;
import com.elritec.playback.core.rendererbuilders.RendererBuilder;

import e.l.b.c.b_2;
import e.l.b.c.d0.c_2;
import e.l.b.c.f_2;
import e.l.b.c.g_2;
import e.l.b.c.u;

import java.util.ArrayList;
import java.util.List;

public final class HudlExoPlayer implements BaseExoPlayer {
    /**
     * Number of slots onRenderers walks and the length of mSelectedTracks; the array passed to
     * onRenderers needs at least this many entries.
     */
    private static final int RENDERER_COUNT = 12;
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_TEXT = 2;
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;
    /**
     * Sentinel compared against mPlayer.getDuration(); when it matches, seekTo targets 0 and the
     * position and duration getters report 0.
     */
    private static final long UNKNOWN_TIME_US = -1L;

    private g_2 mPlayer;
    private Handler mMainHandler;
    private String mVideoId;
    private String mImplementedVersion;
    private boolean mIsMuted;
    /**
     * Set by startMuted and checked only in onRenderers, so a mute requested before the renderers
     * exist is applied once they do.
     */
    private boolean mStartMuted;
    private boolean mBackgrounded;
    /**
     * True only when the path or the given type picked a known format; onRenderersError clears it
     * again.
     */
    private boolean isPlayerValid = false;

    /**
     * Video track index saved by setBackgrounded(true) and reselected by setBackgrounded(false).
     */
    private int mVideoTrackToRestore;
    private String mVideoPath;

    private c_2 mBandwidthMeter;
    private b_2 mCodecCounters;
    private List<BandwidthLogEvent> mBandwidthMeasurements = new ArrayList<>();

    private HudlPlayer.VideoType mVideoType;

    private Surface mSurface;
    /**
     * Null until onRenderers runs, and null again once prepare starts a rebuild; while it is null,
     * pushSurface does nothing.
     */
    private u mVideoRenderer;

    private RendererBuilder mRendererBuilder;
    /**
     * IDLE after construction, onRenderersError or release; BUILDING while prepare waits on the
     * builder; BUILT once onRenderers has handed the renderers to mPlayer.
     */
    private int mRendererBuildingState;
    /**
     * One slot per renderer type, all 0 except TYPE_TEXT at -1; getSelectedTrackIndex reads this
     * array, whereas getSelectedTrack asks mPlayer.
     */
    private int[] mSelectedTracks;
    private boolean mIncludeAudio = true;

    private CallbackManager mCallbackManager;
    private ListenerManager mListenerManager;
    private Logger mLogger;
    private HudlCacheControl mCacheControl;
    /**
     * The main constructor replaces this with the list it is given; the deprecated constructor
     * keeps this empty list.
     */
    private List<HudlPlayerPlugin> mPlugins = new ArrayList<>();

    public HudlExoPlayer(Context context, String videoPath,
                         g_2 player, HudlCacheControl cache,
                         String implVersion, String audioTrack) {
        // Delegates with an empty video id and an empty plugin list.
        this(context, videoPath, "", player, cache, implVersion, audioTrack, new ArrayList<HudlPlayerPlugin>());
    }

    public HudlExoPlayer(Context context, String videoPath, String videoId,
                         g_2 player, HudlCacheControl cache,
                         String implVersion, String audioTrack, List<HudlPlayerPlugin> plugins) {
        // A null path becomes an empty string, which matches neither marker and so takes the
        // invalid MP4 branch below.
        if (videoPath == null) videoPath = "";

        // The HLS test runs first and matches a substring anywhere in the path, so
        // "clip.m3u8?f=.mp4" is treated as HLS.
        if (videoPath.contains(".m3u8")) {
            mRendererBuilder = new HlsRendererBuilder(context, "user.agent", audioTrack, videoPath);
            mVideoType = HudlPlayer.VideoType.HLS;
            isPlayerValid = true;
        } else if (videoPath.contains(".mp4")) {
            mRendererBuilder = new Mp4RendererBuilder(context, "user.agent", Uri.parse(videoPath));
            mVideoType = HudlPlayer.VideoType.MP4;
            isPlayerValid = true;
        } else {
            // Any other path still gets an MP4 builder, so prepare and the other builder calls
            // have a non-null builder, but the player is flagged invalid.
            mRendererBuilder = new Mp4RendererBuilder(context, "user.agent", Uri.parse(videoPath));
            mVideoType = HudlPlayer.VideoType.MP4;
            isPlayerValid = false;
        }

        // getListenerManager creates the ListenerManager on this first call, passing this before
        // mPlayer and the fields below are assigned.
        player.e(getListenerManager().getPlaybackListener());
        mPlayer = player;
        mCacheControl = cache;

        mImplementedVersion = implVersion;

        mVideoPath = videoPath;
        mPlugins = plugins;
        mVideoId = videoId;

        mMainHandler = new Handler();
        mRendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        mSelectedTracks = new int[RENDERER_COUNT];
        mSelectedTracks[TYPE_TEXT] = -1;

        // Call startOrResume on each plugin to get it set up and initialized.
        for (HudlPlayerPlugin plugin : mPlugins) {
            // setBackgrounded(false) repeats this same call when the player returns to the
            // foreground.
            plugin.startOrResume(getPlayer());
        }
    }

    /**
     * Takes the format from videoType instead of the path text; it starts no plugins and leaves
     * mVideoId null, which getLogger later passes to Logger.
     */
    @Deprecated
    public HudlExoPlayer(Context context, String videoPath,
                         g_2 player, HudlPlayer.VideoType videoType,
                         HudlCacheControl cache,
                         String implVersion, String audioTrack) {
        if (videoPath == null) videoPath = "";

        // Instantiate the proper RendererBuilder depending on the type of video we are going to play.
        switch (videoType) {
            case HLS :
                mRendererBuilder = new HlsRendererBuilder(context, "user.agent", audioTrack, videoPath);
                isPlayerValid = true;
                break;
            case MP4 :
                mRendererBuilder = new Mp4RendererBuilder(context, "user.agent", Uri.parse(videoPath));
                isPlayerValid = true;
                break;
            default:
                // What type of video are we playing? Default handling should just assume it is .mp4.
                mRendererBuilder = new Mp4RendererBuilder(context, "user.agent", Uri.parse(videoPath));
                isPlayerValid = false;
        }

        player.e(getListenerManager().getPlaybackListener());
        mPlayer = player;

        mCacheControl = cache;
        mImplementedVersion = implVersion;
        mVideoPath = videoPath;
        // The given type is stored even when the default branch above chose an MP4 builder for it.
        mVideoType = videoType;

        mMainHandler = new Handler();
        mRendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        mSelectedTracks = new int[RENDERER_COUNT];
        mSelectedTracks[TYPE_TEXT] = -1;
    }


    //region RendererBuilder.Callback methods

    public void onRenderers(u[] renderers, c_2 bandwidthMeter) {
        // The array is changed in place, so after this loop every index below RENDERER_COUNT is
        // non-null for the code that follows and for mPlayer.
        for (int i = 0; i < RENDERER_COUNT; i++) {
            if (renderers[i] == null) {
                // Convert a null renderer to a dummy renderer. So we don't have to do the null checks everywhere.
                renderers[i] = new f_2();
            }
        }
        // Setup the member variables from the renderers set by the builder.
        mVideoRenderer = renderers[0];

        // Counters come from slot 0, else from slot 1, else stay null; because empty slots were
        // replaced above, they simply fail the instanceof test.
        if (mVideoRenderer instanceof MediaCodecTrackRenderer) {
            mCodecCounters = ((MediaCodecTrackRenderer) mVideoRenderer).codecCounters;
        } else if (renderers[1] instanceof MediaCodecTrackRenderer) {
            mCodecCounters = ((MediaCodecTrackRenderer) renderers[1]).codecCounters;
        } else {
            mCodecCounters = null;
        }

        mBandwidthMeter = bandwidthMeter;

        // Fill in the remaining details.
        pushSurface(false);
        // The pushSurface call just above now finds mVideoRenderer set, so a surface stored by an
        // earlier setSurface is delivered before the renderers go to mPlayer.
        mPlayer.i(renderers);

        // BUILT is set only after mPlayer has the renderers, so a later prepare knows it must stop
        // mPlayer first.
        mRendererBuildingState = RENDERER_BUILDING_STATE_BUILT;

        // If we are supposed to start muted, then we will finish setting that up here.
        if (mStartMuted) {
            setMuted(true);
        }

    }

    /**
     * Undoes a failed build: IDLE means a later prepare will not stop mPlayer, the error callback
     * fires only if one is registered, and a null exception message is logged as
     * "renderError:null".
     */
    public void onRenderersError(Exception e) {
        mRendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        if (getCallbackManager().hasErrorCallback()) {
            getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.PLAYER_ERROR);
        }
        getLogger().E(HudlExoPlayer.class, "OnRenderersError()", "renderError:" + e.getMessage());
        isPlayerValid = false; // # player is not valid
    }

    //endregion

    //region BasePlayer methods

    @Override
    public void prepare() {
        // mPlayer is stopped only when renderers were installed; any build still in flight is then
        // cancelled and mVideoRenderer cleared, so surface pushes are skipped until onRenderers
        // runs again.
        if (mRendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            mPlayer.stop();
        }
        mRendererBuilder.cancel();
        mVideoRenderer = null;
        mRendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        mRendererBuilder.buildRenderers(this);
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        // Before the renderers are built this push is skipped, and onRenderers delivers the stored
        // mSurface later.
        pushSurface(false);
    }

    /**
     * Unlike setSurface, pushes null through the d call of mPlayer rather than h; clearSurface and
     * setBackgrounded(true) both route here.
     */
    public void blockingClearSurface() {
        mSurface = null;
        pushSurface(true);
    }

    @Override
    public void clearSurface() {
        blockingClearSurface();
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long seekToPosition) {
        // Bounds check our seek value.
        long targetPosition;
        // With a known duration the target is clamped into [0, duration]: for a duration of 10000,
        // a request of -500 becomes 0 and 12000 becomes 10000.
        targetPosition = (mPlayer.getDuration() != UNKNOWN_TIME_US) ? Math.min(Math.max(0, seekToPosition), mPlayer.getDuration()) : 0;

        // Notify the listener about the attempt to seek
        getListenerManager().getPlaybackListener().onSeekTo(mPlayer.getCurrentPosition(), seekToPosition);

        // The listener above receives the raw requested position, not the clamped one sent here.
        mPlayer.seekTo(targetPosition);
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        mRendererBuilder.setPlaybackRate(playbackRate);
    }

    @Override
    public void release() {
        Logger.D(HudlExoPlayer.class, "release()", "Releasing player resources.");

        // Plugins are released before mPlayer.release() is called on the g_2 instance they were
        // handed.
        getListenerManager().cleanup();

        mRendererBuilder.cancel();
        mRendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        mSurface = null;

        mLogger = null;

        for (HudlPlayerPlugin plugin : mPlugins) {
            plugin.release();
        }

        mPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.c();
    }

    @Override
    public boolean isMuted() {
        return mIsMuted;
    }

    @Override
    public int getBufferedPercentage() {
        return mPlayer.getBufferedPercentage();
    }

    @Override
    public long getBufferedPosition() {
        return mPlayer.getBufferedPosition();
    }

    /**
     * An unknown duration makes this report 0 even if mPlayer has a nonzero current position.
     */
    @Override
    public long getVideoPosition() {
        // We don't have a valid video duration if the value returned is UNKNOWN_TIME_US
        return (mPlayer.getDuration() == UNKNOWN_TIME_US) ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public long getVideoDuration() {
        // We don't have a valid video duration if the value returned is UNKNOWN_TIME_US
        return (mPlayer.getDuration() == UNKNOWN_TIME_US) ? 0 : mPlayer.getDuration();
    }

    @Override
    public void setMuted(boolean isMuted) {
        // Without an audio renderer from the builder nothing is sent, yet mIsMuted still records
        // the request, so isMuted reports what was asked rather than what was applied.
        if (mRendererBuilder.getAudioRenderer() != null) {
            mPlayer.h(mRendererBuilder.getAudioRenderer(), 1, (isMuted ? 0.0f : 1.0f));
        }
        mIsMuted = isMuted;
    }

    @Override
    public void startMuted() {
        mStartMuted = true; // When we're done setting up our player we want to do our best to start muted.
    }

    /**
     * The early return also stops a second setBackgrounded(true) from saving -1 over the stored
     * track: with track 3 selected, backgrounding saves 3 and selects -1, and foregrounding
     * reselects 3.
     */
    @Override
    public void setBackgrounded(boolean isBackgrounded) {
        // Short circuit cases where backgrounded state isn't getting changed.
        if (mBackgrounded == isBackgrounded) {
            return;
        }

        // If played is currently playing, pause playback first. That way unpausing will synchronize the state.
        if (isPlaying()) {
            // Playback is not resumed on return to the foreground; the caller must call play
            // again.
            pause();
        }

        mBackgrounded = isBackgrounded;

        if (isBackgrounded) {
            // The current track must be read before it is replaced by -1, otherwise -1 would be
            // the value restored later.
            mVideoTrackToRestore = getSelectedTrack(TYPE_VIDEO);
            setSelectedTrack(TYPE_VIDEO, -1);
            blockingClearSurface();
            for(HudlPlayerPlugin plugin : mPlugins) {
                plugin.pause();
            }
        } else {
            // No surface is pushed back here; mSurface stays null until setSurface is called
            // again.
            setSelectedTrack(TYPE_VIDEO, mVideoTrackToRestore);
            for(HudlPlayerPlugin plugin : mPlugins) {
                plugin.startOrResume(getPlayer());
            }
        }
    }

    //endregion

    //region HudlPlayer methods

    public boolean getIncludeAudio() {
        return mIncludeAudio;
    }

    public void setIncludeAudio(boolean includeAudio) {
        mIncludeAudio = includeAudio;
    }

    //endregion

    //region Internal methods.

    private void pushSurface(boolean blockForSurfacePush) {
        if (mVideoRenderer == null) {
            return;
        }

        // true selects the d call of mPlayer and false the h call, each with the same renderer,
        // the argument 1 and mSurface.
        if (blockForSurfacePush) {
            mPlayer.d(mVideoRenderer, 1, mSurface);
        } else {
            mPlayer.h(mVideoRenderer, 1, mSurface);
        }
    }

    //endregion


    //region Accessors

    public g_2 getPlayer() {
        return mPlayer;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    @Override
    public Logger getLogger() {
        // Built from the path, id and version given at construction; release nulls it, so the next
        // call after release creates a new instance.
        if (mLogger == null) {
            mLogger = new Logger(mVideoPath, mVideoId, HudlPlayer.FeatureSet.DEFAULT, mImplementedVersion);
        }
        return mLogger;
    }

    @Override
    public List<BandwidthLogEvent> getBandwidthMeasurements() {
        return mBandwidthMeasurements;
    }

    public int getSelectedTrackIndex(int type) {
        // Reads the local array, not mPlayer; type must lie in 0 to RENDERER_COUNT - 1 or the
        // array access throws.
        return mSelectedTracks[type];
    }

    public int getSelectedTrack(int type) {
        // Asks mPlayer directly, so the result can differ from getSelectedTrackIndex.
        return mPlayer.j(type);
    }

    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public CallbackManager getCallbackManager() {
        // Created on first use, so onRenderersError always finds a manager to query even when no
        // callback was ever set.
        if (mCallbackManager == null) {
            mCallbackManager = new CallbackManager();
        }
        return mCallbackManager;
    }

    @Override
    public ListenerManager getListenerManager() {
        // The first call happens inside the constructor, so this manager exists before any public
        // method runs.
        if (mListenerManager == null) {
            mListenerManager = new ListenerManager(this);
        }
        return mListenerManager;
    }

    @Override
    public HudlCacheControl getCacheControl() {
        return mCacheControl;
    }

    public boolean isPlayerValid() {
        return isPlayerValid;
    }

    public void setSelectedTrack(int type, int track) {
        // Passes straight to mPlayer; setBackgrounded uses it with -1 for TYPE_VIDEO and later
        // with the saved track.
        mPlayer.f(type, track);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // play and pause both route here, with true and false respectively.
        mPlayer.a(playWhenReady);
    }

    //endregion
}
