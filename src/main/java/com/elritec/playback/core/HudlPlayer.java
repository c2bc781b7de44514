package com.elritec.playback.core;

import android.content.Context;
import android.view.Surface;

import com.elritec.playback.core.cache.CacheUtil;
import com.elritec.playback.core.cache.HudlCacheControl;
import com.elritec.playback.core.callbacks.ClosedCaptionCallback;
import com.elritec.playback.core.callbacks.ErrorCallback;
import com.elritec.playback.core.callbacks.InformationalCallback;
import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.core.common.util.NetworkUtility;
import com.elritec.playback.core.interfaces.HudlPlayerPlugin;
import com.elritec.playback.core.logging.Logger;
import com.elritec.playback.core.model.BasePlaylistItem;
import com.elritec.playback.core.model.PlaylistItem;
import com.elritec.playback.core.players.BasePlayer;
import com.elritec.playback.core.players.BasePlaylistPlayer;
import com.elritec.playback.core.players.HudlExoPlayer;
import com.elritec.playback.core.players.HudlPlaylistPlayer;

import e.l.b.c.e0.v;
import e.l.b.c.g_2;
import e.l.c.a.m_2;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Primary video player. Playback itself is delegated to an implementation of
 * {@link com.elritec.playback.core.players.BasePlayer}.
 *
 */
public final class HudlPlayer {

    /**
     * mVideoPath and mVideoId come from the first loaded item and are only handed to the DEFAULT
     * player. With no items the path is "" and the id stays null.
     */
    private String mVideoPath;
    private String mVideoId;
    private Context mContext;
    private String mUserAgent;
    private int mUserId;
    private String mAuthToken;
    private String mImplementedVersion;

    /**
     * These defaults are always replaced in the constructor. The feature set never changes
     * afterwards and decides both the type of mBasePlayer and which playlist methods below throw.
     */
    private FeatureSet mFeatureSet = FeatureSet.DEFAULT;
    private HudlCacheControl mCacheControl = new HudlCacheControl.Builder().setEnabled(true).build();

    private EnumSet<Option> mPlayOptions = EnumSet.noneOf(Option.class);

    private List<HudlPlayerPlugin> mPlugins = new ArrayList<>();

    private BasePlayer mBasePlayer;

    /**
     * Only records what setPlaybackRate accepted; the player's own rate is never read back into
     * it.
     */
    private float mPlaybackRate = 1f;

    public enum FeatureSet {
        DEFAULT,
        PLAYLIST
    }

    public enum VideoType {
        MP4,
        HLS
    }

    public enum RepeatMode {
        NONE,
        CLIP,
        PLAYLIST
    }

    public enum Option {
        SLOW_MOTION,
        START_MUTED
    }


    /**
     * Builder for accumulating attributes of playing a video.
     */
    public static class Builder {
        private final Context context;
        private String userAgent;
        private int userId;
        private String authToken;
        private String implementedVersion;

        /**
         * Starts empty. load(String) appends to it, while the list-taking overloads replace it
         * outright.
         */
        private List<BasePlaylistItem> items = new ArrayList<>();

        private Surface surface;

        private FeatureSet featureSet = FeatureSet.DEFAULT;

        private HudlCacheControl hudlCacheControl = new HudlCacheControl.Builder().setEnabled(true).build();

        private EnumSet<Option> mOptions = EnumSet.noneOf(Option.class);

        private List<HudlPlayerPlugin> plugins = new ArrayList<>();

        /**
         * userId and authToken are taken without any condition; the other arguments go through the
         * checks below.
         */
        public Builder(Context context, String userAgent, int userId, String authToken, String implementedVersion, FeatureSet featureSet) {
            m_2.e(context != null, "Context must not be null");
            m_2.e(userAgent != null, "User Agent must not be null. Consider using BuildConfig.APPLICATION_ID.");
            m_2.e(implementedVersion != null, "Implemented Version must not be null");
            m_2.e((featureSet != FeatureSet.DEFAULT) || (featureSet != FeatureSet.PLAYLIST), "invalid Feature set, must be one of {DEFAULT, PLAYLIST}");

            // Only the application context is kept, so neither the builder nor the player holds on
            // to an Activity passed in.
            this.context = context.getApplicationContext();
            this.userAgent = userAgent;
            this.userId = userId;
            this.authToken = authToken;
            this.implementedVersion = implementedVersion;
            this.featureSet = featureSet;
        }



        /**
         * Add a single item to the playlist. This method may be called multiple
         * times for different items, or the {@link #load(java.util.List)} method may
         * be used instead.
         *
         * @param videoPath {@link String} for a video path.
         * @return {@link Builder}
         */
        public Builder load(String videoPath) {
            // Appends, so repeated calls build up several items. Unlike the list overloads, this
            // has no feature-set condition, so it is how a DEFAULT player gets its path.
            Logger.D(HudlPlayer.class, "HudlPlayer()", "load(String)");
            items.add(new PlaylistItem(videoPath));
            return this;
        }

        /**
         * Add a single item to the playlist. This method may be called multiple
         * times for different items, or the {@link #load(java.util.List)} method may
         * be used instead.
         *
         * @param videoPath {@link String} for a video path.
         * @param videoId {@link String} for a video id.
         * @return {@link Builder}
         */
        public Builder load(String videoPath, String videoId) {
            Logger.D(HudlPlayer.class, "HudlPlayer()", "load(String)");
            items.add(new PlaylistItem(videoPath, videoId));
            return this;
        }

        /**
         * Populate the playlist with an empty list of items. {@link #into(android.view.Surface)} should
         * be called in case the video should also be displayed.
         *
         * @return {@link Builder}
         */
        public Builder load() {
            Logger.D(HudlPlayer.class, "HudlPlayer()", "load()");
            // The empty list still goes through load(List), so it carries the same PLAYLIST
            // condition; the constructor then sees no items.
            return load(new ArrayList<BasePlaylistItem>());
        }

        /**
         * Populate the playlist with multiple BasePlaylistItem. {@link #into(android.view.Surface)} should
         * be called in case the video should also be displayed.
         *
         * @param playlistItemList {@link java.util.List} of {@link BasePlaylistItem} items to load into the player
         * @return {@link Builder}
         */
        public Builder load(List<BasePlaylistItem> playlistItemList) {
            // The given list is stored as is, not copied, and replaces anything added by
            // load(String). The constructor passes this same list to the playlist player.
            m_2.e(this.featureSet == FeatureSet.PLAYLIST, "load() on playlist items requires PLAYLIST featureSet");
            this.items = playlistItemList;
            Logger.D(HudlPlayer.class, "HudlPlayer()", "load(List<PlaylistItem>)");
            return this;
        }

        /**
         * Add a single item to the playlist. This method may be called multiple
         * times for different items, or the {@link #load(java.util.List)} method may
         * be used instead.
         *
         * @param item {@link BasePlaylistItem} for a video.
         * @return {@link Builder}
         */
        public Builder load(BasePlaylistItem item) {
            // Each call swaps in a fresh list holding the items added so far plus this one, so
            // repeated calls build up several items.
            List<BasePlaylistItem> playlistItemList = new ArrayList<>(items);
            playlistItemList.add(item);
            Logger.D(HudlPlayer.class, "HudlPlayer()", "load(PlaylistItem)");
            return load(playlistItemList);
        }

        /**
         * Load a video into a given surface. Player will only render video if a surface is provided.
         *
         * @param surface {@link Surface}
         * @return {@link Builder}
         */
        public Builder into(Surface surface) {
            // Calling into() is optional; without it the constructor hands a null surface to
            // setSurface.
            m_2.e(surface != null, "Surface target must not be null");

            this.surface = surface;
            Logger.D(HudlPlayer.class, "HudlPlayer()", "into");
            return this;
        }

        public Builder withCacheControl(HudlCacheControl cacheControl) {
            m_2.e(cacheControl != null, "HudlCacheControl cannot be null");
            this.hudlCacheControl = cacheControl;
            return this;
        }

        /**
         * Optional parameter to modify player creation. Refer to {@link Option} for enabled options.
         *
         *
         * @param mOptions  {@link Option} enabled.
         * @return {@link Builder}
         */
        public Builder withOptions(Option... mOptions) {
            // Options accumulate across calls; EnumSet ignores repeats.
            for (Option mOption : mOptions) {
                this.mOptions.add(mOption);
            }
            return this;
        }

        /**
         * Optional parameter to add plugins to the player
         *
         * @param plugins   {@code List<HudlPlayerPlugin>} of objects
         * @return          {@link Builder}
         */
        public Builder withPlugins(List<HudlPlayerPlugin> plugins) {
            // A null list is ignored; plugins are appended in the order given, across calls.
            if (plugins != null) {
                this.plugins.addAll(plugins);
            }
            return this;
        }

        /**
         * Optional parameter to modify player creation. Refer to {@link Option} for enabled options.
         *
         *
         * @param mOptions  {@link Option} enabled.
         * @return {@link Builder}
         */
        public Builder withOptions(EnumSet<Option> mOptions) {
            // Adds to the options already set; a null set makes EnumSet.addAll throw
            // NullPointerException.
            this.mOptions.addAll(mOptions);
            return this;
        }

        /**
         * Build a {@link HudlPlayer} instance with the options provided to the builder.
         *
         * @return {@link HudlPlayer}
         */
        public HudlPlayer build() {
            // The player keeps this builder's option set and plugin list themselves, so options or
            // plugins added here after build() also show up in that player.
            return new HudlPlayer(this);
        }
    }

    private HudlPlayer(Builder builder) {

        mContext = builder.context;
        mUserAgent = builder.userAgent;
        mUserId = builder.userId;
        mAuthToken = builder.authToken;
        mImplementedVersion = builder.implementedVersion;
        mFeatureSet = builder.featureSet;

        mCacheControl = builder.hudlCacheControl;

        mPlayOptions = builder.mOptions;

        mPlugins = builder.plugins;

        // Under DEFAULT only the first item is used, so further items added with load(String)
        // never reach that player.
        if(builder.items.size() > 0) {
            mVideoPath = builder.items.get(0).getVideoPath();
            mVideoId = builder.items.get(0).getVideoId();
        }
        else {
            mVideoPath = "";
        }

        switch(mFeatureSet) {
            case DEFAULT:
                // lc is built from RENDERER_COUNT (12) and the buffer values 200 ms and 5000 ms.
                g_2 lc = g_2.b_2.a(
                        Constants.RENDERER_COUNT, Constants.MINBUFFERMS, Constants.MINREBUFFERMS);

                mBasePlayer = new HudlExoPlayer(mContext, mVideoPath, mVideoId, lc, mCacheControl,
                                                mImplementedVersion, mAuthToken, mPlugins);

                // Under DEFAULT, SLOW_MOTION turns audio off on HudlExoPlayer. The playlist player
                // instead receives the whole option set.
                if (mPlayOptions.contains(Option.SLOW_MOTION)) {
                    ((HudlExoPlayer)mBasePlayer).setIncludeAudio((false));
                }
                break;
            case PLAYLIST:
                mBasePlayer = new HudlPlaylistPlayer(mContext, builder.items,
                        mCacheControl, mImplementedVersion, mAuthToken, mPlayOptions, mPlugins);
                break;
        }

        // Applied to either player type after it exists and before the surface is attached.
        if (mPlayOptions.contains(Option.START_MUTED)) {
            mBasePlayer.startMuted();
        }

        // Runs last, and with null when into() was never called.
        setSurface(builder.surface);
        Logger.D(HudlPlayer.class, "HudlPlayer()","init");
    }

    /**
     * Set playback speed.
     *
     * @param rate a float representing the desired speed, such as 0.5 or 2. A value of 1.0 affects nothing.
     * @throws UnsupportedOperationException thrown if the speed cannot be set. The speed can only
     * be set on API 23+ or if the {@link Option#SLOW_MOTION} flag is used.
     */
    public void setPlaybackRate(float rate){
        // SLOW_MOTION passes this check on any version. The rate is stored only after the check,
        // so a rejected call leaves getPlaybackRate unchanged. The rate itself is not
        // range-checked here.
        if (!mPlayOptions.contains(Option.SLOW_MOTION) && v.a < 23){
            // Fail if slow motion not enabled in the options and not on API 23+.
            throw new UnsupportedOperationException("setPlaybackRate() not supported for this version of Android");
        }
        mPlaybackRate = rate;
        mBasePlayer.setPlaybackRate(rate);
    }

    /**
     * Gets the current playback speed that was set by {@link #setPlaybackRate(float)}
     * or 1f if it was never set.
     * @return {@code float} with the playback speed
     */
    public float getPlaybackRate(){
        return mPlaybackRate;
    }

    /**
     * Sets the surface for the player to render on.
     *
     * @param surface
     */
    public void setSurface(Surface surface) {
        mBasePlayer.setSurface(surface);
    }


    /**
     * Clears the surface*/
    public void clearSurface() {
        mBasePlayer.clearSurface();
    }

    /**
     * Returns whether the player is currently playing
     *
     *
     * @return isPlaying    {@code boolean}
     */
    public boolean isPlaying() {
        return mBasePlayer.isPlaying();
    }

    /**
     * Plays the player.
     */
    public void play() {
        mBasePlayer.play();
    }

    /**
     * Pauses the player.
     */
    public void pause() {
        mBasePlayer.pause();
    }

    /**
     * Releases the player.
     */
    public void release() {
        mBasePlayer.release();

        // The file cache is flushed only when caching was enabled for this player, and only after
        // the player itself has been released.
        if (mCacheControl.isCacheEnabled()) {
            CacheUtil.flushFileCache(mContext);
        }
    }

    /**
     * Tells the player whether it is in the background
     */
    public void setBackgrounded(boolean isBackgrounded) {
        mBasePlayer.setBackgrounded(isBackgrounded);
    }

    /**
     * Gets the duration of the video.
     *
     * @return duration  Duration of video in milliseconds.
     */
    public long getDuration() {
        return mBasePlayer.getVideoDuration();
    }

    /**
     * Gets the current position of the video.
     *
     * @return position  Position of video in milliseconds.
     */
    public long getVideoPosition() {
        return mBasePlayer.getVideoPosition();
    }

    /**
     * Get the user agent for the requesting application.
     *
     * @return userAgent    {@code String}
     */
    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Get the user Id for the requesting user
     *
     * @return userId   {@code int}
     */
    public int getUserId() {
        return mUserId;
    }

    /**
     * Get the auth token for HLS content.
     *
     * @return token   {@code String}
     */
    public String getAuthToken() {
        return mAuthToken;
    }

    /**
     * Get the implemented version for HLS content.
     *
     * @return version   {@code String}
     */
    public String getImplementedVersion() {
        return mImplementedVersion;
    }

    /**
     * Seek to a certain position within the video.
     *
     * @param ms    Positional milliseconds to seek to.
     */
    public void seekTo(long ms) {
        // The listener gets the position before the seek together with the target, so it sees both
        // ends of the jump. With no listener this is a plain seek.
        if (mBasePlayer.getListenerManager() != null
                && mBasePlayer.getListenerManager().getPlaybackListener() != null) {
            mBasePlayer.getListenerManager().getPlaybackListener().onSeekTo(mBasePlayer.getVideoPosition(), ms);
        }
        mBasePlayer.seekTo(ms);
    }

    /**
     * Set the audio for the video
     *
     * @param isMuted  {@code boolean}
     */
    public void setMuted(boolean isMuted) {
        mBasePlayer.setMuted(isMuted);
    }

    /**
     * Returns the current mCacheControl for this HudlPlayer.
     *
     * @return cacheControl  CacheControl instance.
     */
    public HudlCacheControl getCacheControl(){
        return mCacheControl;
    }

    /**
     * Returns the application context for this HudlPlayer.
     *
     * @return context  Context instance.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the path of a current video
     *
     * @return videoPath  Path of the current video.
     */
    public String getPath() {
        String videoPath;
        if (mFeatureSet == FeatureSet.PLAYLIST) {
            // PLAYLIST reports the current item's path, or "unknown" when there is none. DEFAULT
            // reports the path fixed at build time, which is "" if nothing was loaded.
            if (((HudlPlaylistPlayer) mBasePlayer).getCurrentPlaylistItem() != null) {
                videoPath = ((HudlPlaylistPlayer) mBasePlayer).getCurrentPlaylistItem().getVideoPath();
            }
            else {
                videoPath = "unknown";
            }
        }
        else {
            videoPath = mVideoPath;
        }


        return videoPath;
    }

    /**
     * Sets the closed caption callback for captions
     *
     * @param callback  ClosedCaptionCallback for event callbacks
     */
    public void setClosedCaptionCallback(ClosedCaptionCallback callback) {
        if (mBasePlayer != null) {
            mBasePlayer.getCallbackManager().setClosedCaptionCallback(callback);
        }
    }

    /**
     * Sets the error callback
     *
     * @param callback  ErrorCallback for error callbacks
     */
    public void setErrorCallback(ErrorCallback callback) {
        if (mBasePlayer != null) {
            mBasePlayer.getCallbackManager().setErrorCallback(callback);
        }
    }

    /**
     * Sets the information callback for extraneous information callbacks
     *
     * @param callback  InformationalCallback for event callbacks
     */
    public void setInformationCallback(InformationalCallback callback) {
        if (mBasePlayer != null) {
            mBasePlayer.getCallbackManager().setInformationCallback(callback);
        }
    }

    /**
     * Sets the playback callback for playback information such as buffering, etc.
     *
     * @param callback  Playback for event callbacks
     */
    public void setPlaybackCallback(PlaybackCallback callback) {
        if (mBasePlayer != null) {
            mBasePlayer.getCallbackManager().setPlaybackCallback(callback);
        }
        // Under PLAYLIST the callback is registered twice: once with the callback manager and once
        // with the playlist player itself.
        if (mFeatureSet == HudlPlayer.FeatureSet.PLAYLIST) {
            ((BasePlaylistPlayer) mBasePlayer).setPlaybackCallback(callback);
        }
    }

    /**
     * Prepare the underlying player
     */
    public void prepare() {
        // Runs on every prepare() call, with the application context, before the player prepares.
        NetworkUtility.init(mContext);
        mBasePlayer.prepare();
    }

    public FeatureSet getPlayerFeatureSet() {
        return mFeatureSet;
    }


    public void setPlaylistRepeatMode(RepeatMode repeatMode) {
        // Playlist-only operations throw UnsupportedOperationException on a DEFAULT player.
        // playNextClip and playPrevClip do nothing instead.
        if (mFeatureSet != FeatureSet.PLAYLIST) {
            throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");
        }
        ((BasePlaylistPlayer)mBasePlayer).setRepeatMode(repeatMode);
    }


    public RepeatMode getPlaylistRepeatMode() {
        if (mFeatureSet != FeatureSet.PLAYLIST) {
            throw new UnsupportedOperationException("getRepeatMode isn't supported for this player");
        }
        return ((BasePlaylistPlayer) mBasePlayer).getRepeatMode();
    }


    public void playNextClip() {
        // Ignored on a DEFAULT player rather than throwing.
        if (mFeatureSet == FeatureSet.PLAYLIST) {
            ((BasePlaylistPlayer)mBasePlayer).playNextClip();
        }
    }


    public void playPrevClip() {
        if (mFeatureSet == FeatureSet.PLAYLIST) {
            ((BasePlaylistPlayer)mBasePlayer).playPrevClip();
        }
    }

    public void setClipCallback(BasePlaylistPlayer.ClipChangedCallback clipCallback) {
        if (mFeatureSet != FeatureSet.PLAYLIST) {
            throw new UnsupportedOperationException("setClipCallback isn't supported for this player");
        }
        ((BasePlaylistPlayer)mBasePlayer).setClipChangedCallback(clipCallback);
    }


    public void addItemToPlaylist(PlaylistItem playlistItem) {
        if (mFeatureSet != FeatureSet.PLAYLIST) {
            throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");
        }
        ((BasePlaylistPlayer)mBasePlayer).addItemToPlaylist(playlistItem);
    }


    /**
     * Index handling is left to the playlist player; there is no bounds check here.
     */
    public void addItemToPlaylist(int index, BasePlaylistItem playlistItem) {
        if (mFeatureSet != FeatureSet.PLAYLIST) {
            throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");
        }
        ((BasePlaylistPlayer)mBasePlayer).addItemToPlaylist(index, playlistItem);
    }


    public void removeItemFromPlaylist(int index) {
        if (mFeatureSet != FeatureSet.PLAYLIST) {
            throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");
        }
        ((BasePlaylistPlayer)mBasePlayer).removeItemFromPlaylist(index);
    }


    public void seekToItem(int index) {
        if (mFeatureSet != FeatureSet.PLAYLIST) {
            throw new UnsupportedOperationException("seekToPlaylistIndexisn't supported for this player");
        }
        ((BasePlaylistPlayer)mBasePlayer).seekToItem(index);
    }


    /**
     * Return the buffered position of the video being played (in ms)
     */
    public long getBufferedPosition() {
        return mBasePlayer.getBufferedPosition();
    }

    /**
     * Return the buffered percentage of the video being played
     */
    public int getBufferedPercentage() {
        return mBasePlayer.getBufferedPercentage();
    }

    public List<BasePlaylistItem> getPlaylistItems() {
        if (mFeatureSet != FeatureSet.PLAYLIST) {
            throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");
        }
        return ((BasePlaylistPlayer) mBasePlayer).getPlaylistItems();
    }

    public BasePlayer getBasePlayer() {
        // Calls made directly on the delegate skip the rules enforced here, such as the
        // playback-rate condition and the seek notification.
        return mBasePlayer;
    }
}
