package com.elritec.legacy_playback.core;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

import com.google.android.exoplayer.util.Util;
import com.elritec.legacy_playback.core.cache.CacheUtil;
import com.elritec.legacy_playback.core.cache.HudlCacheControl;
import com.elritec.legacy_playback.core.callbacks.ClosedCaptionCallback;
import com.elritec.legacy_playback.core.callbacks.ErrorCallback;
import com.elritec.legacy_playback.core.callbacks.InformationalCallback;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.core.common.util.NetworkUtility;
import com.elritec.legacy_playback.core.interfaces.HudlPlayerPlugin;
import com.elritec.legacy_playback.core.logging.Logger;
import com.elritec.legacy_playback.core.model.BasePlaylistItem;
import com.elritec.legacy_playback.core.model.PlaylistItem;
import com.elritec.legacy_playback.core.players.BasePlayer;
import com.elritec.legacy_playback.core.players.BasePlaylistPlayer;
import com.elritec.legacy_playback.core.players.HudlExoPlayer;
import com.elritec.legacy_playback.core.players.HudlPlaylistPlayer;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import com.google.common.base.Preconditions;

/**
 * Facade that picks the concrete player from the FeatureSet. The playlist methods throw
 * UnsupportedOperationException unless the feature set is PLAYLIST. The exceptions are
 * playNextClip and playPrevClip, which just do nothing.
 */
public final class HudlPlayer {

    private BasePlayer mBasePlayer; // will contain the instance of player to be used.
    private Context mContext;
    private FeatureSet mFeatureSet = FeatureSet.DEFAULT; // default feature set
    private HudlCacheControl mCacheControl = new HudlCacheControl.Builder().setEnabled(true).build();
    private String mImplementedVersion;
    private String mUserAgent;
    private int mUserId;
    private String mAuthToken;
    private String mVideoPath;
    private String mVideoId;
    private EnumSet<Option> mPlayOptions = EnumSet.noneOf(Option.class);
    private float mPlaybackRate = 1; // default playback rate

    /**
     * The marker argument is ignored and only sets this signature apart from the private one.
     * Builder.build passes null here.
     */
    public HudlPlayer(Builder builder, PrivateConstructorMarker marker) {
        this(builder);
    }

    private HudlPlayer(Builder builder) {
        mContext = Builder.getContext(builder);
        mUserAgent =  Builder.getUserAgent(builder);
        mUserId = Builder.getUserId(builder);
        mAuthToken = Builder.getAuthToken(builder);
        mImplementedVersion = Builder.getImplementedVersion(builder);
        mFeatureSet = Builder.getFeatureSet(builder);
        mCacheControl = Builder.getHudlCacheControl(builder);
        mPlayOptions = Builder.getOptions(builder);

        // The DEFAULT player only ever sees the first item. With no items the path becomes "" and
        // the video id stays null.
        if(Builder.getItems(builder).size() > 0) {
             mVideoPath = ((BasePlaylistItem) Builder.getItems(builder).get(0)).getVideoPath();
             mVideoId = ((BasePlaylistItem) Builder.getItems(builder).get(0)).getVideoId();
        }else{
            mVideoPath = "";
        }

        // A null feature set makes this switch throw NullPointerException before any player
        // exists.
        switch (mFeatureSet)
        {
            case DEFAULT:
                com.google.android.exoplayer.ExoPlayer player= com.google.android.exoplayer.ExoPlayer.Factory.newInstance(Constants.RENDERER_COUNT, Constants.MINBUFFERMS, Constants.MINREBUFFERMS);
                HudlExoPlayer hudlExoPlayer = new HudlExoPlayer(mContext, mVideoPath, mVideoId, player, mCacheControl, mImplementedVersion, mAuthToken);

                mBasePlayer = hudlExoPlayer;

                // Slow-motion playback in DEFAULT mode runs without audio. PLAYLIST mode gets the
                // options passed through instead.
                if (mPlayOptions.contains(Option.SLOW_MOTION)) {
                    hudlExoPlayer.setIncludeAudio(false);
                }
                break;
            case PLAYLIST:

                mBasePlayer = new HudlPlaylistPlayer(mContext, Builder.getItems(builder), mCacheControl, mImplementedVersion, mAuthToken, mPlayOptions);

                break;
        }

        // This must run after the switch, because mBasePlayer is only assigned there.
        if(mPlayOptions.contains(Option.START_MUTED)) {
            mBasePlayer.startMuted();
        }

        // The builder's surface is null unless into() was called.
        setSurface(Builder.getSurface(builder));

        Logger.D(HudlPlayer.class,"HudlPlayer()", "init");
    }

    /**
     * Adds PlaylistItem to the end of the current playlist. NOTE: Throws
     * UnsupportedOperationException unless the PLAYLIST featureSet is used.
     *
     * @param item The PlaylistItem to be added to the list
     */
    public void addItemToPlaylist(PlaylistItem item) {
        if (mFeatureSet != FeatureSet.PLAYLIST) throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");

        ((BasePlaylistPlayer)mBasePlayer).addItemToPlaylist(item);
    }

    /**
     * Adds PlaylistItem to the specified location in the playlist. NOTE: Throws
     * UnsupportedOperationException unless the PLAYLIST featureSet is used.
     *
     * @param item The PlaylistItem to be added to the list
     */
    public void addItemToPlaylist(int index, BasePlaylistItem item) {
        if (mFeatureSet != FeatureSet.PLAYLIST) throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");

        ((BasePlaylistPlayer)mBasePlayer).addItemToPlaylist(index, item);
    }

    public void clearSurface() {
        mBasePlayer.clearSurface();
    }

    public String getAuthToken() { return mAuthToken; }

    public BasePlayer getBasePlayer() { return mBasePlayer; }

    public int getBufferedPercentage() { return mBasePlayer.getBufferedPercentage(); }

    public long getBufferedPosition() { return mBasePlayer.getBufferedPosition(); }

    public HudlCacheControl getCacheControl() { return mCacheControl; }

    public Context getContext() { return mContext; }

    public long getDuration() { return mBasePlayer.getVideoDuration(); }

    public String getImplementedVersion() { return mImplementedVersion; }

    /**
     * In PLAYLIST mode this returns the current item's path, or "unknown" when there is no current
     * item. Otherwise it returns the path captured at construction, which is "" when nothing was
     * loaded.
     */
    public String getPath() {
        if(mFeatureSet == FeatureSet.PLAYLIST) {
            if(((HudlPlaylistPlayer)mBasePlayer).getCurrentPlaylistItem() != null) {
                return ((HudlPlaylistPlayer)mBasePlayer).getCurrentPlaylistItem().getVideoPath();
            }else{
                return "unknown";
            }
        }else{
            return mVideoPath;
        }
    }

    public float getPlaybackRate() {return mPlaybackRate; }

    public FeatureSet getPlayerFeatureSet() {return  mFeatureSet; }

    /**
     * Gets the playlist items.
     *
     * @return A List of PlaylistItems
     */
    public List<BasePlaylistItem> getPlaylistItems() {
        if (mFeatureSet != FeatureSet.PLAYLIST) throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");
        return ((BasePlaylistPlayer)mBasePlayer).getPlaylistItems();
    }

    /**
     * Get playlist repeat mode. NOTE: Throws UnsupportedOperationException unless the
     * PLAYLIST featureSet is used.
     *
     * @return The repeat mode being used
     */
    public RepeatMode getPlaylistRepeatMode() {
        if(mFeatureSet != FeatureSet.PLAYLIST) throw new UnsupportedOperationException("getRepeatMode isn't supported for this player");
        return ((BasePlaylistPlayer)mBasePlayer).getRepeatMode();
    }

    public String getUserAgent() { return mUserAgent; }

    public int getUserId() { return mUserId; }

    public long getVideoPosition() { return mBasePlayer.getVideoPosition(); }

    public boolean isPlaying() { return mBasePlayer.isPlaying(); }

    public void pause() { mBasePlayer.pause();
    }

    public void play() { mBasePlayer.play(); }

    public void playNextClip() {
        if(mFeatureSet == FeatureSet.PLAYLIST){
            ((BasePlaylistPlayer)mBasePlayer).playNextClip();
        }
    }

    public void playPrevClip() {
        if(mFeatureSet == FeatureSet.PLAYLIST){
            ((BasePlaylistPlayer)mBasePlayer).playPrevClip();
        }
    }

    /**
     * NetworkUtility is initialised with the context before the player prepares.
     */
    public void prepare(){
        NetworkUtility.init(mContext);
        mBasePlayer.prepare();
    }

    /**
     * The player is released first, then the file cache is flushed.
     */
    public void release() {
        mBasePlayer.release();
        if (mCacheControl.isCacheEnabled()) { // only flush the file cache when caching is enabled
            CacheUtil.flushFileCache(mContext);
        }
    }

    public void removeItemFromPlaylist(int index){
        if (mFeatureSet != FeatureSet.PLAYLIST) throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");
        ((BasePlaylistPlayer)mBasePlayer).removeItemFromPlaylist(index);
    }

    /**
     * The listener is handed the position from before the seek. Moving this after
     * mBasePlayer.seekTo would report the target instead.
     */
    public void seekTo(long time) {
    if(mBasePlayer.getListenerManager() != null)
        {
            if(mBasePlayer.getListenerManager().getPlaybackListener() != null)
            {
                mBasePlayer.getListenerManager().getPlaybackListener().onSeekTo(mBasePlayer.getVideoPosition(), time);
            }
        }
        mBasePlayer.seekTo(time);
    }

    public void seekToItem(int index){
        if (mFeatureSet != FeatureSet.PLAYLIST) throw new UnsupportedOperationException("seekToPlaylistIndexisn't supported for this player");

        ((BasePlaylistPlayer)mBasePlayer).seekToItem(index);
    }

    public void setBackgrounded(boolean isBackgrounded) {
        mBasePlayer.setBackgrounded(isBackgrounded); }

    public void setClipCallback(BasePlaylistPlayer.ClipChangedCallback callback){
        if (mFeatureSet != FeatureSet.PLAYLIST){ throw new UnsupportedOperationException("setClipCallback isn't supported for this player"); }

        ((BasePlaylistPlayer)mBasePlayer).setClipChangedCallback(callback);
    }

    public void setClosedCaptionCallback(ClosedCaptionCallback callback) {
        if(mBasePlayer != null){
            mBasePlayer.getCallbackManager().setClosedCaptionCallback(callback);
        }
    }

    public void setErrorCallback(ErrorCallback callback) {
        if(mBasePlayer != null){
            mBasePlayer.getCallbackManager().setErrorCallback(callback);
        }
    }

    public void setInformationCallback(InformationalCallback callback) {
        if(mBasePlayer != null){
            mBasePlayer.getCallbackManager().setInformationCallback(callback);
        }
    }

    public void setMuted(boolean isMuted) { mBasePlayer.setMuted(isMuted); }

    /**
     * In PLAYLIST mode the callback goes to both the callback manager and the playlist player.
     */
    public void setPlaybackCallback(PlaybackCallback callback) {
        if(mBasePlayer != null) {
            mBasePlayer.getCallbackManager().setPlaybackCallback(callback);
        }
        if(mFeatureSet == FeatureSet.PLAYLIST) {
            ((BasePlaylistPlayer)mBasePlayer).setPlaybackCallback(callback);
        }
    }

    /**
     * Below API 23 a rate change is rejected unless SLOW_MOTION was requested at build time.
     */
    public void setPlaybackRate(final float playbackRate) {
        if (!mPlayOptions.contains(Option.SLOW_MOTION) && Util.SDK_INT < Build.VERSION_CODES.M) {
            throw new UnsupportedOperationException("setPlaybackRate() not supported for this version of Android");
        }

        // The stored rate changes only once the API check has passed, so a rejected call leaves
        // getPlaybackRate unchanged.
        mPlaybackRate = playbackRate; // Update unless we threw an exception above!
        mBasePlayer.setPlaybackRate(playbackRate); // propogate to our player.
    }

    /**
     * Sets the repeat mode of the Playlist. NOTE: Throws UnsupportedOperationException
     * unless the PLAYLIST featureSet is used.
     *
     * @param repeatMode The repeat mode that should be used.
     */
    public void setPlaylistRepeatMode(RepeatMode repeatMode) {
        if (mFeatureSet != FeatureSet.PLAYLIST) throw new UnsupportedOperationException("getRepeatModeisn't supported for this player");

        ((BasePlaylistPlayer)mBasePlayer).setRepeatMode(repeatMode);
    }

    public void setSurface(Surface surface) { mBasePlayer.setSurface(surface); }

    public enum RepeatMode { NONE, CLIP, PLAYLIST }

    public enum VideoType { MP4, HLS }

    public enum FeatureSet { DEFAULT, PLAYLIST }

    public enum Option { SLOW_MOTION, START_MUTED }

    /**
     * Builder class for {@link HudlPlayer}.
     */
    public static class Builder {
        private final Context context;
        private String userAgent;
        private int userId;
        private String authToken;
        private String implementedVersion;
        private Surface surface;
        private List<BasePlaylistItem> items;
        private List<HudlPlayerPlugin> plugins;
        private FeatureSet featureSet;
        private EnumSet<Option> mOptions;
        private HudlCacheControl hudlCacheControl;

        /**
         * Creates a Builder to load an {@link HudlPlayer}.
         *
         * @param context Your {@link Context}.
         * @param userAgent Must not be null
         * @param userId
         * @param authToken
         * @param implementedVersion Must not be null
         * @param featureSet
         */
        public Builder(final Context context, final String userAgent, final int userId, final String authToken, final String implementedVersion, final FeatureSet featureSet) {

            //set up our default structs.
            items = new ArrayList<BasePlaylistItem>();
            plugins = new ArrayList<HudlPlayerPlugin>();
            // This is overwritten by the featureSet argument at the end of the constructor.
            this.featureSet = FeatureSet.DEFAULT;   //the default feature set
            hudlCacheControl = new HudlCacheControl.Builder().setEnabled(true).build();

            mOptions = EnumSet.noneOf(Option.class);

            // Make sure that all required properties are not null
            Preconditions.checkArgument(context != null, "Context must not be null");
            Preconditions.checkArgument(userAgent != null, "User Agent must not be null. Consider using BuildConfig.APPLICATION_ID.");
            Preconditions.checkArgument(implementedVersion != null, "Implemented Version must not be null");
            Preconditions.checkArgument( featureSet != FeatureSet.DEFAULT ||  featureSet != FeatureSet.PLAYLIST, "invalid Feature set, must be one of {DEFAULT, PLAYLIST}");

            // The application context is stored so the builder and player never hold a
            // shorter-lived Context such as an Activity.
            this.context = context.getApplicationContext();
            this.userAgent = userAgent;
            this.userId = userId;
            this.authToken = authToken;
            this.implementedVersion = implementedVersion;
            this.featureSet = featureSet;
        }

        /**
         * Creates the player from this Builder.
         *
         * @return {@link HudlPlayer}
         */
        public HudlPlayer build() {

            // A null marker is enough, because the constructor never reads it.
            return new HudlPlayer(this, null);
        }

        /**
         * Set the options that will be used when initializing the Player.
         *
         * @param options
         * @return {@link HudlPlayer.Builder}
         */
        public Builder withOptions(Option... options) {
            // Options accumulate across calls, and a repeated option is stored once.
            for(Option option : options) {
                mOptions.add(option);
            }

            return this;
        }

        /**
         * Set the options that will be used when initializing the Player.
         *
         * @param options
         * @return {@link HudlPlayer.Builder}
         */
        public Builder withOptions(EnumSet<Option> options) {
            // Adds to any options already set. A null set throws NullPointerException.
            mOptions.addAll(options);

            return this;
        }

        /**
         * Set the surface that the player will use to display on.
         *
         * @param surface
         * @return {@link HudlPlayer.Builder}
         */
        public Builder into(Surface surface) {
            Preconditions.checkArgument(surface != null, "Surface target must not be null");

            this.surface = surface;

            Logger.D(HudlPlayer.class,"HudlPlayer()", "into");

            return this;
        }

        /**
         * Set the operation that will be used when initializing the Cache.
         *
         * @param mediaCacheControl
         * @return {@link HudlPlayer.Builder}
         */
        public Builder withCacheControl(HudlCacheControl mediaCacheControl){
            Preconditions.checkArgument(mediaCacheControl != null, "HudlCacheControl cannot be null");

            this.hudlCacheControl = mediaCacheControl;

            return this;
        }

        /**
         * Set the plugins that will be used
         * @param plugins List of HudlPlayer plugin
         * @return {@link HudlPlayer.Builder}
         */
        public Builder withPlugins(List<HudlPlayerPlugin> plugins) {
            // A null list is ignored. Otherwise the plugins are appended to any added before.
            if (plugins != null) {
                this.plugins.addAll(plugins);
            }

            return this;
        }

        /**
         * Load a PlaylistItem that will be used with this player
         *
         * @param item
         * @return {@link HudlPlayer.Builder}
         */
        public Builder load(BasePlaylistItem item) {
            // The item is added to a copy of the items loaded so far and delegated, so repeated
            // calls build up several items. This also requires the PLAYLIST feature set.
            List<BasePlaylistItem> mergeItem = new ArrayList<BasePlaylistItem>(items);
            mergeItem.add(item);

            Logger.D(HudlPlayer.class,"HudlPlayer()", "load(PlaylistItem)");
            return load(mergeItem);
        }

        /**
         * Load a Playlist of PlaylistItems that will be used with this player
         *
         * @param items List of PlaylistItem
         * @return {@link HudlPlayer.Builder}
         */
        public Builder load(List<BasePlaylistItem> items) {

            // This check uses the builder's feature set, which the constructor has already set
            // from its argument.
            Preconditions.checkArgument(featureSet == FeatureSet.PLAYLIST, "load() on playlist items requires PLAYLIST featureSet");

            // The caller's list replaces the current one by reference. Items added earlier through
            // load(String) are dropped, and later load(String) calls append to the caller's list.
            this.items = items;

            Logger.D(HudlPlayer.class,"HudlPlayer()", "load(List<PlaylistItem>)");
            return this;
        }

        /**
         * Load a String that points to the VideoPath
         *
         * @param videoPath VideoPath of the playlistItem that you want us to load
         * @return {@link HudlPlayer.Builder}
         */
        public Builder load(String videoPath) {

            Logger.D(HudlPlayer.class,"HudlPlayer()", "load(String)");
            // Unlike the list overloads, this has no feature-set check and appends. A DEFAULT
            // player uses only the first item added.
            items.add(new PlaylistItem(videoPath));

            return this;
        }

        /**
         * Load a String that points to the VideoPath and a the VideoId
         *
         * @param videoPath VideoPath of the playlistItem that you want us to load
         * @param videoId   VideoId of the VideoPath
         * @return {@link HudlPlayer.Builder}
         */
        public Builder load(String videoPath, String videoId) {
            Logger.D(HudlPlayer.class,"HudlPlayer()", "load(String)");
            // Same as load(String), with the video id attached to the appended item.
            items.add(new PlaylistItem(videoPath, videoId));

            return this;
        }

        /**
         * Empty load method that will instantiate the HudlPlayer object without loading any items,
         * most likely because the items will be loaded using {@link HudlPlayer#addItemToPlaylist(PlaylistItem)}.
         *
         * @return {@link HudlPlayer.Builder}
         */
        public Builder load() {
            Logger.D(HudlPlayer.class,"HudlPlayer()", "load()");
            // This goes through load(List), so it too requires the PLAYLIST feature set.
            return this.load(new ArrayList<BasePlaylistItem>());
        }

        //static methods that the private constructor uses.
        public static Context getContext(Builder builder) {return builder.context; }

        public static String getUserAgent(Builder builder) {return builder.userAgent; }

        public static int getUserId(Builder builder) {return builder.userId; }

        public static String getAuthToken(Builder builder) {return builder.authToken; }

        public static String getImplementedVersion(Builder builder) {return builder.implementedVersion; }

        public static Surface getSurface(Builder builder) {return builder.surface; }

        public static FeatureSet getFeatureSet(Builder builder) {return builder.featureSet; }

        /**
         * This returns a raw List, so the constructor casts each element to BasePlaylistItem.
         */
        public static List getItems(Builder builder){return  builder.items; }

        public static HudlCacheControl getHudlCacheControl(Builder builder) {return builder.hudlCacheControl;}

        /**
         * This returns a raw EnumSet, which the constructor assigns to its EnumSet<Option> field
         * without a check.
         */
        public static EnumSet getOptions(Builder builder) { return builder.mOptions; }
    }
}
