/*
 * Plays a list of clips in order through one wrapped player that is released and rebuilt for each
 * item. An item whose end time is not -1 is treated as a trimmed subclip: a status callback runs a
 * seek-to-start, attach-surface, then-play sequence using three flags, and a 50 ms polling timer
 * moves on once the position passes the end time. Untrimmed items use a simpler callback that
 * advances when the player reports ENDED. Status updates go to a weakly held caller callback, with
 * ENDED passed on only for the last item, and position, duration and seeks are made relative to
 * the current item's start for trimmed clips.
 */
package com.elritec.playback.core.players;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.elritec.playback.core.HudlPlayer;
import com.elritec.playback.core.cache.HudlCacheControl;
import com.elritec.playback.core.callbacks.CallbackManager;
import com.elritec.playback.core.callbacks.ErrorCallback;
import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.core.eventlisteners.ListenerManager;
import com.elritec.playback.core.interfaces.HudlPlayerPlugin;
import com.elritec.playback.core.logging.Logger;
import com.elritec.playback.core.model.BasePlaylistItem;
import com.elritec.playback.core.model.Playlist;

import e.l.b.c.g_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class HudlPlaylistPlayer implements BasePlaylistPlayer, ErrorCallback {
    /**
     * Static, so one handler serves every instance; the first constructor call binds it to the
     * main looper so the clip-end timer can hand playNextItem back to the main thread.
     */
    private static Handler mainHandler;
    // filtered player status update callback
    private final PlaybackCallback offsetPlaybackCallback = new PlaybackCallback() {
        // Forwards the state to the caller, then advances the trimmed-clip sequence: PREPARING
        // resets the flags, each following PAUSED event performs one step (seek to start, attach
        // the surface, play), and PLAYING turns manual buffering handling back on.
        @Override
        public void onPlayerStatusUpdate(PlaybackState state) {
            if (mPassedPlaybackCallback != null && mPassedPlaybackCallback.get() != null) {
                // only pass pause update if we've set up our new clip.
                if (haveWePreparedAndSeeked || state != PlaybackState.PAUSED) {
                    // PAUSED is held back until the sequence finishes, so the caller does not see
                    // the intermediate pauses. ENDED only reaches the caller for the last item;
                    // with 3 items, only at index 2, since 2 + 1 == 3.
                    if (state != PlaybackState.ENDED) {
                        mPassedPlaybackCallback.get().onPlayerStatusUpdate(state);
                    } else {
                        if (mCurrentItemIndex + 1 == mPlaylist.getPlaylistItems().size()) {
                            mPassedPlaybackCallback.get().onPlayerStatusUpdate(state);
                        }
                    }
                }
            }

            switch (state) {
                case PREPARING:
                    // The surface stays detached while preparing and seeking, so no frames before
                    // the start time are shown; the second PAUSED step reattaches it.
                    mHudlPlayer.setSurface(null);
                    // A clip starting at 0 needs no seek, so the first step is marked done and the
                    // first PAUSED goes straight to attaching the surface.
                    if (mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getStartTimeMs() == 0) {
                        hasPreparingPlayerSeeked = true;
                    } else {
                        hasPreparingPlayerSeeked = false;
                    }
                    haveWePlayedAfterSeeking = false;
                    haveWePreparedAndSeeked = false;
                    notifyClipChangedCallback();
                    // Clip changes are reported here for trimmed items, and the end poll is armed
                    // for the new item.
                    startTimers();
                    break;
                case PAUSED:
                    if (!hasPreparingPlayerSeeked) {
                        // Manual buffering is ignored during the start seek and restored when
                        // PLAYING arrives.
                        mHudlPlayer.getListenerManager().getPlaybackListener().setIgnoreManualBuffering(true);
                        mHudlPlayer.seekTo(mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getStartTimeMs());
                        hasPreparingPlayerSeeked = true;
                        // Returning keeps each PAUSED event to exactly one step; the seek's own
                        // PAUSED then triggers the next step.
                        return;
                    }

                    if (!haveWePlayedAfterSeeking) {
                        haveWePlayedAfterSeeking = true;
                        mHudlPlayer.setSurface(mSurface);
                        return;
                    }

                    // Once play is issued this flag also lets later PAUSED updates through to the
                    // caller and lets the end timer start measuring.
                    if (!haveWePreparedAndSeeked) {
                        haveWePreparedAndSeeked = true;
                        mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getEndTimeMs();
                        mHudlPlayer.getVideoDuration();
                        mHudlPlayer.play();
                    }
                    break;
                case PLAYING:
                    mHudlPlayer.getListenerManager().getPlaybackListener().setIgnoreManualBuffering(false);
                    break;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, float pixelRatio) {
            if (mPassedPlaybackCallback != null && mPassedPlaybackCallback.get() != null) {
                mPassedPlaybackCallback.get().onVideoSizeChanged(width, height, pixelRatio);
            }
        }
    };
    // Basic player status update callback
    private final PlaybackCallback basicPlaybackCallback = new PlaybackCallback() {
        // Used for untrimmed items: forwards states the same way (ENDED only for the last item),
        // advances to the next item on ENDED and reports the clip change on PREPARING.
        @Override
        public void onPlayerStatusUpdate(PlaybackState state) {
            if (mPassedPlaybackCallback != null && mPassedPlaybackCallback.get() != null) {
                // Only pass end if we've reached the end of the playlist.
                if (state != PlaybackState.ENDED) {
                    mPassedPlaybackCallback.get().onPlayerStatusUpdate(state);
                } else {
                    if (mCurrentItemIndex + 1 == mPlaylist.getPlaylistItems().size()) {
                        mPassedPlaybackCallback.get().onPlayerStatusUpdate(state);
                    }
                }
            }

            switch (state) {
                case ENDED:
                    playNextItem();
                    break;
                case PREPARING:
                    notifyClipChangedCallback();
                    break;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, float pixelRatio) {
            if (mPassedPlaybackCallback != null && mPassedPlaybackCallback.get() != null) {
                mPassedPlaybackCallback.get().onVideoSizeChanged(width, height, pixelRatio);
            }
        }
    };
    // handler to track end of clip when looking at subclips
    private final Handler mClipEndHandler = new Handler();
    /**
     * Held weakly, so this player does not keep the listener alive; notifications stop once it is
     * collected.
     */
    private WeakReference<BasePlaylistPlayer.ClipChangedCallback> mClipChangedCallback;
    // timers for subclips
    public Runnable mClipEndTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Only measures after the trimmed clip has started playing. It fires when the position
            // reaches either the item's end time or the full media duration; with an end time of
            // 12000 ms, a position of 12040 ms triggers it.
            if (mHudlPlayer != null && haveWePreparedAndSeeked) {
                boolean hitEnd = mHudlPlayer.getVideoPosition() >= mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getEndTimeMs();
                boolean hitFullDuration = mHudlPlayer.getVideoPosition() >= mHudlPlayer.getVideoDuration();
                if (hitEnd || hitFullDuration) {
                    cancelTimers();
                    // playNextItem rebuilds the player, so it is posted to the main thread instead
                    // of running inside the timer tick.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            playNextItem();
                        }
                    });
                }
            }

            // Reschedules itself every 50 ms until cancelTimers clears the handler.
            mClipEndHandler.postDelayed(this, 50);
        }
    };
    // booleans to track states after seek
    private boolean hasPreparingPlayerSeeked;
    /**
     * Together with hasPreparingPlayerSeeked these form a three-step sequence reset at PREPARING;
     * each one becomes true only after the one before it.
     */
    private boolean haveWePlayedAfterSeeking;
    /**
     * Gates forwarding of PAUSED and the end timer's check.
     */
    private boolean haveWePreparedAndSeeked;
    private WeakReference<CallbackManager> mCallbackManager;
    /**
     * Only written by getCallbackManager.
     */
    private CallbackManager mCallbackManagerHolder;
    /**
     * Index of the item being played; the add, remove, seek and clip-step methods keep it pointing
     * at the same item as the list changes.
     */
    private int mCurrentItemIndex = 0;
    private HudlCacheControl mCacheControl;
    private WeakReference<ListenerManager> mListenerManager;
    private WeakReference<PlaybackCallback> mPassedPlaybackCallback;
    private List<HudlPlayerPlugin> mPlugins;
    private Playlist mPlaylist;
    private EnumSet<HudlPlayer.Option> mPlayOptions;
    private HudlExoPlayer mHudlPlayer;
    private Surface mSurface;
    private String mImplementedVersion;
    /**
     * Read by playNextItem to decide whether to repeat the clip, wrap to the first item or stop.
     */
    private HudlPlayer.RepeatMode repeatMode = HudlPlayer.RepeatMode.NONE;
    private Context mContext;
    private String mAuthToken;

    public HudlPlaylistPlayer(Context context, List<BasePlaylistItem> playlist, HudlCacheControl hudlCacheControl, String implementedVersion, String authToken, EnumSet<HudlPlayer.Option> playOptions) {
        this(context, playlist, hudlCacheControl, implementedVersion, authToken, playOptions, new ArrayList<HudlPlayerPlugin>());
    }

    /**
     * Stores the settings needed to build each item's player and builds the first player only when
     * the list is non-empty; starting empty leaves the wrapped player null until an item is added.
     */
    public HudlPlaylistPlayer(Context context, List<BasePlaylistItem> playlist, HudlCacheControl hudlCacheControl, String implementedVersion, String authToken, EnumSet<HudlPlayer.Option> playOptions, List<HudlPlayerPlugin> plugins) {
        mPlaylist = new Playlist(playlist);
        mPlugins = plugins;
        mCacheControl = hudlCacheControl;
        mContext = context;
        mImplementedVersion = implementedVersion;
        mAuthToken = authToken;
        mPlayOptions = playOptions;

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        if (mPlaylist.getPlaylistItems().size() > 0) {
            initPlayback();
        }
    }

    /* private methods */
    private boolean canWeInteract() {
        // Since && binds before ||, untrimmed clips always allow interaction; trimmed clips allow
        // it only after the surface step and while the position has not passed the item's end
        // time.
        return haveWePlayedAfterSeeking && mHudlPlayer.getVideoPosition() <= mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getEndTimeMs() || !isClipTrimmed();
    }

    private void cancelTimers() {
        if (mClipEndHandler != null) {
            mClipEndHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initPlayback() {
        // The same load control settings are passed to every player built for an item.
        g_2 loadControl = g_2.b_2.a(12, 200, 5000);
        BasePlaylistItem item = mPlaylist.getPlaylistItems().get(mCurrentItemIndex);

        mHudlPlayer = new HudlExoPlayer(mContext, item.getVideoPath(), item.getVideoId(), loadControl, mCacheControl, mImplementedVersion, mAuthToken, mPlugins);
        if (mPlayOptions.contains(HudlPlayer.Option.SLOW_MOTION)) {
            mHudlPlayer.setIncludeAudio(false);
        }

        // An unusable item is skipped: on the last item only the clip change is reported,
        // otherwise playNextItem moves on, which builds the next item's player through seekToItem.
        if (!mHudlPlayer.isPlayerValid()) {
            if (mCurrentItemIndex == mPlaylist.getPlaylistItems().size() - 1) {
                notifyClipChangedCallback();
            } else {
                playNextItem();
            }
            return;
        }

        mHudlPlayer.getCallbackManager().setErrorCallback(this);
        // The callback is chosen once per item when its player is built.
        if (isClipTrimmed()) {
            mHudlPlayer.getCallbackManager().setPlaybackCallback(offsetPlaybackCallback);
        } else {
            mHudlPlayer.getCallbackManager().setPlaybackCallback(basicPlaybackCallback);
        }
    }

    private boolean isClipTrimmed() {
        // An end time of -1 means the item plays to the end of its media.
        return mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getEndTimeMs() != -1;
    }

    private void notifyClipChangedCallback() {
        if (mClipChangedCallback != null && mClipChangedCallback.get() != null) {
            mClipChangedCallback.get().onNewClipStarted(mCurrentItemIndex);
        }
    }

    private void playNextItem() {
        // CLIP repeat seeks back to the current item's start; PLAYLIST repeat wraps to item 0 only
        // from the last item; otherwise it advances, or on the last item stops.
        if (repeatMode == HudlPlayer.RepeatMode.CLIP) {
            mHudlPlayer.seekTo(mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getStartTimeMs());
        } else if (repeatMode == HudlPlayer.RepeatMode.PLAYLIST && mCurrentItemIndex == mPlaylist.getPlaylistItems().size() - 1) {
            seekToItem(0);
        } else if (mCurrentItemIndex == mPlaylist.getPlaylistItems().size() - 1) {
            // An untrimmed last item has already reported ENDED from the player itself, so only
            // trimmed clips need to stop here.
            if (isClipTrimmed()) {
                cancelTimers();
                mHudlPlayer.pause();
                // ENDED is raised through the current callback because a trimmed clip stops before
                // the media end; as this is the last item, the callback forwards it to the caller.
                mHudlPlayer.getCallbackManager().getPlaybackCallback().onPlayerStatusUpdate(PlaybackCallback.PlaybackState.ENDED);
            }
        } else {
            seekToItem(++mCurrentItemIndex);
        }
    }

    /**
     * Callbacks are detached after release so the old player no longer reports into this object.
     */
    private void resetPlayer() {
        if (mHudlPlayer != null) {
            mHudlPlayer.clearSurface();
            mHudlPlayer.release();
            mHudlPlayer.getCallbackManager().setPlaybackCallback(null);
            mHudlPlayer.getCallbackManager().setErrorCallback(null);
        }
    }

    private void startTimers() {
        // Cancelling first keeps only one polling chain running.
        cancelTimers();

        if (mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getEndTimeMs() != -1) {
            // start timers to track end
            mClipEndHandler.postDelayed(mClipEndTimerRunnable, 50);
        }
    }


    /* public methods */
    @Override
    public void addItemToPlaylist(BasePlaylistItem item) {
        // Appends at the end of the list.
        addItemToPlaylist(mPlaylist.getPlaylistItems().size(), item);
    }

    @Override
    public void addItemToPlaylist(int position, BasePlaylistItem item) {
        mPlaylist.addPlaylistItem(position, item);

        // Adding to an empty list starts playback at item 0. Inserting at or before the current
        // index shifts it so the same item stays current: current 2, insert at 1, current becomes
        // 3.
        if (mPlaylist.getPlaylistItems().size() == 1) {
            seekToItem(0);
        } else if (mCurrentItemIndex >= position) {
            ++mCurrentItemIndex;
            notifyClipChangedCallback();
        }
    }

    @Override
    public void clearSurface() {
        if (mHudlPlayer != null) {
            mHudlPlayer.clearSurface();
        }
    }

    @Override
    public int getBufferedPercentage() {
        // 0 when no player exists, as after the list was emptied.
        return mHudlPlayer == null ? 0 : mHudlPlayer.getBufferedPercentage();
    }

    @Override
    public long getBufferedPosition() {
        return mHudlPlayer == null ? 0 : mHudlPlayer.getBufferedPosition();
    }

    @Override
    public HudlCacheControl getCacheControl() {
        return mCacheControl;
    }

    @Override
    public CallbackManager getCallbackManager() {
        // mCallbackManagerHolder keeps the new instance, so the weak reference is not cleared.
        if (mCallbackManager == null) {
            // Errors from the item's player reach the error callback registered on this manager
            // through onPlaybackError.
            mCallbackManager = new WeakReference<>(mCallbackManagerHolder = new CallbackManager());
        }

        return mCallbackManager.get();
    }

    @Override
    public BasePlaylistItem getCurrentPlaylistItem() {
        // Returns null when there are no items.
        if (mPlaylist == null || mPlaylist.getPlaylistItems() == null || mPlaylist.getPlaylistItems().size() <= 0) {
            return null;
        }

        return mPlaylist.getPlaylistItems().get(mCurrentItemIndex);
    }

    @Override
    public ListenerManager getListenerManager() {
        if (mListenerManager == null) {
            // Created on first call around this player.
            mListenerManager = new WeakReference<>(new ListenerManager(this));
        }
        return mListenerManager.get();
    }

    @Override
    public Logger getLogger() {
        return mHudlPlayer.getLogger();
    }

    @Override
    public List<BasePlaylistItem> getPlaylistItems() {
        return mPlaylist.getPlaylistItems();
    }

    @Override
    public HudlPlayer.RepeatMode getRepeatMode() {
        return repeatMode;
    }

    @Override
    public long getVideoDuration() {
        // Trimmed clips report the item's own duration; untrimmed clips report the media duration.
        if (mHudlPlayer == null || mPlaylist == null || mPlaylist.getPlaylistItems() == null || mPlaylist.getPlaylistItems().size() == 0) {
            return 0;
        }

        if (isClipTrimmed()) {
            return mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getDuration();
        } else {
            return mHudlPlayer.getVideoDuration();
        }
    }

    @Override
    public long getVideoPosition() {
        // Trimmed positions are relative to the item start: start 5000 ms and player at 7500 ms
        // gives 2500; a player position before the start, such as 4000 ms, gives 0.
        if (mHudlPlayer == null || mPlaylist.getPlaylistItems().size() == 0 || (mHudlPlayer.getVideoPosition() - mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getStartTimeMs() < 0)) {
            return 0;
        }

        if (isClipTrimmed()) {
            return mHudlPlayer.getVideoPosition() - mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getStartTimeMs();
        } else {
            return mHudlPlayer.getVideoPosition();
        }
    }

    @Override
    public boolean isMuted() {
        return mHudlPlayer != null && mHudlPlayer.isMuted();
    }

    @Override
    public boolean isPlaying() {
        return mHudlPlayer != null && mHudlPlayer.isPlaying();
    }

    @Override
    public void onPlaybackError(ErrorType reason) {
        // The caller's error callback is informed first; a PLAYER_ERROR then skips the item.
        if (mCallbackManager != null && mCallbackManager.get() != null && mCallbackManager.get().hasErrorCallback()) {
            mCallbackManager.get().getErrorCallback().onPlaybackError(reason);
        }

        switch (reason) {
            case PLAYER_ERROR:
                // On the last item with a clip listener, only the clip change is reported; without
                // a listener, playNextItem runs and follows its last-item rules.
                if (mCurrentItemIndex == mPlaylist.getPlaylistItems().size() - 1) {
                    if (mClipChangedCallback != null && mClipChangedCallback.get() != null) {
                        mClipChangedCallback.get().onNewClipStarted(mCurrentItemIndex);
                        break;
                    }
                }
                playNextItem();
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        if (mHudlPlayer != null && canWeInteract()) {
            mHudlPlayer.pause();
        }
    }

    @Override
    public void play() {
        if (mHudlPlayer != null && canWeInteract()) {
            mHudlPlayer.play();
        }
    }

    @Override
    public void playNextClip() {
        // Only when a later item exists; in CLIP repeat mode playNextItem still seeks within the
        // current clip instead.
        if (mCurrentItemIndex + 1 < mPlaylist.getPlaylistItems().size()) {
            playNextItem();
        }
    }

    @Override
    public void playPrevClip() {
        if (mCurrentItemIndex - 1 >= 0) {
            // Steps back one item and rebuilds its player.
            seekToItem(--mCurrentItemIndex);
        }
    }

    @Override
    public void prepare() {
        if (mHudlPlayer != null) {
            mHudlPlayer.prepare();
        }
    }

    @Override
    public void release() {
        // The timer is stopped before the player is released, so no tick reads a released player.
        cancelTimers();
        resetPlayer();
    }

    @Override
    public void removeItemFromPlaylist(int position) {
        // Out-of-range positions are ignored.
        if (position < mPlaylist.getPlaylistItems().size() && position >= 0) {
            mPlaylist.removePlaylistItem(position);
        } else {
            return;
        }

        // Removing an earlier item shifts the current one down by one. Removing the current last
        // item moves the index back to the new last item.
        if (position < mCurrentItemIndex || (mCurrentItemIndex > 0 && mCurrentItemIndex == mPlaylist.getPlaylistItems().size())) {
            --mCurrentItemIndex;
        }

        // Emptying the list releases the player and nulls it, turning the null-guarded methods
        // into no-ops until an item is added.
        if (mPlaylist.getPlaylistItems().size() == 0) {
            resetPlayer();
            mHudlPlayer = null;
        }
    }

    @Override
    public void seekTo(long milliseconds) {
        if (mHudlPlayer != null && canWeInteract()) {
            // The offset is relative to the item start: start 5000 ms plus 1000 ms seeks to 6000
            // ms.
            mHudlPlayer.seekTo(mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getStartTimeMs() + milliseconds);
        }
    }

    @Override
    public void seekToItem(int position) {
        // Sets the index without a range check, then replaces the player with one built for that
        // item and prepares it.
        mCurrentItemIndex = position;
        cancelTimers();
        resetPlayer();
        initPlayback();
        mHudlPlayer.prepare();

        // Trimmed clips stay paused so the offset callback can seek and attach the surface;
        // untrimmed clips get the surface and play at once.
        if (isClipTrimmed()) {
            mHudlPlayer.pause();
        } else {
            mHudlPlayer.setSurface(mSurface);
            mHudlPlayer.play();
        }
    }

    @Override
    public void setBackgrounded(boolean isBackgrounded) {
        if (mHudlPlayer != null) {
            mHudlPlayer.setBackgrounded(isBackgrounded);
        }
    }

    @Override
    public void setClipChangedCallback(BasePlaylistPlayer.ClipChangedCallback callback) {
        // Held weakly, like the playback callback.
        mClipChangedCallback = new WeakReference<>(callback);
    }

    @Override
    public void setMuted(boolean isMuted) {
        if (mHudlPlayer != null) {
            mHudlPlayer.setMuted(isMuted);
        }
    }

    @Override
    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        mPassedPlaybackCallback = new WeakReference<>(playbackCallback);
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        if (mHudlPlayer != null) {
            mHudlPlayer.setPlaybackRate(playbackRate);
        }
    }

    @Override
    public void setRepeatMode(HudlPlayer.RepeatMode mode) {
        repeatMode = mode;
    }

    @Override
    public void setSurface(Surface surface) {
        // Kept so each new player can get it: untrimmed clips in seekToItem, trimmed clips at the
        // second PAUSED step.
        mSurface = surface;
        if (mHudlPlayer != null) {
            mHudlPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void startMuted() {
        if (mHudlPlayer != null) {
            mHudlPlayer.startMuted();
        }
    }
}
