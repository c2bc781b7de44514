/*
 * Wraps one inner player and forwards each playback call and property to it. Playlist calls are
 * forwarded only when the inner player also implements PlaylistPlayer2. Otherwise they do nothing,
 * and the queries return fallbacks: clip and playable position 0, one clip, one playable per clip.
 * The nested builder collects clips, callbacks, plugins, a surface and a mute flag, and build()
 * passes itself to the constructor. The init block then creates the inner player, attaches the
 * surface if one was set, and applies start-muted last.
 */
package com.elritec.playback.core

import android.content.Context
import android.view.Surface
import com.elritec.playback.core.callbacks.PlaybackCallback
import com.elritec.playback.core.callbacks.PlayerErrorCallback
import com.elritec.playback.core.callbacks.PlaylistCallback
import com.elritec.playback.core.interfaces.HudlPlayerPlugin
import com.elritec.playback.core.logging.Logger
import com.elritec.playback.core.model.Clip
import com.elritec.playback.core.model.Playable
import com.elritec.playback.core.players.HudlPlaylistPlayer2

internal class HudlPlayer2(builder: Builder2) : BasicPlayer2, PlaylistPlayer2 {

    /**
     * DEFAULT is the only constant, so the `when` in init is exhaustive and always creates a
     * HudlPlaylistPlayer2.
     */
    enum class PlayerType {
        DEFAULT
    }

    /**
     * Assigned once in init. Because it is a private val, the `is PlaylistPlayer2` checks below
     * smart-cast it without a local copy.
     */
    private val mBasePlayer2: BasicPlayer2

    override val bufferedPercentage: Int
        get() = mBasePlayer2.bufferedPercentage

    override val bufferedPosition: Long
        get() = mBasePlayer2.bufferedPosition

    /**
     * Falls back to 0 when the inner player has no playlist support.
     */
    override val currentClipPosition: Int
        get() = if (mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.currentClipPosition else 0

    override val currentPlayablePosition: Int
        get() = if (mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.currentPlayablePosition else 0

    override val logger: Logger
        get() = mBasePlayer2.logger

    /**
     * A player without playlist support counts as a single clip, so this returns 1 rather than 0.
     */
    override val totalClips: Int
        get() = if (mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.totalClips else 1

    override val videoDuration: Long
        get() = mBasePlayer2.videoDuration

    override val videoPosition: Long
        get() = mBasePlayer2.videoPosition


    override var playbackRate: Float
        get() = mBasePlayer2.playbackRate
        set(speed) {
            mBasePlayer2.playbackRate = speed
        }


    override var isMuted: Boolean
        get() = mBasePlayer2.isMuted
        set(muted) {
            mBasePlayer2.isMuted = muted
        }


    override val isPlaying: Boolean
        get() = mBasePlayer2.isPlaying

    /**
     * Builder fields are read only here, so changing the builder after build() has no effect on
     * this player.
     */
    init {
        when (builder.playerType) {
            PlayerType.DEFAULT -> {
                mBasePlayer2 = HudlPlaylistPlayer2(builder.context, builder.items,
                        builder.authToken, builder.implementedVersion,
                        builder.playbackCallback, builder.playlistCallback, builder.errorCallback, builder.plugins)
                // With no surface set, the player is created without one, and setSurface can
                // attach it later.
                builder.surface?.let { mBasePlayer2.setSurface(it) }
                // Runs after the surface is attached. A false flag makes no call and leaves the
                // inner player's own mute state.
                if (builder.shouldStartMuted) mBasePlayer2.startMuted()
            }
        }
    }

    /**
     * Returns 1 for any clipIndex when playlist support is absent, matching the one-clip fallback
     * of totalClips.
     */
    override fun getPlayableCountForClip(clipIndex: Int): Int {
        return if (mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.getPlayableCountForClip(clipIndex) else 1
    }

    override fun clearSurface() {
        mBasePlayer2.clearSurface()
    }

    /**
     * Silently does nothing when the inner player is not a PlaylistPlayer2; the same holds for
     * every guarded playlist call below.
     */
    override fun playNextClip() {
        if (mBasePlayer2 is PlaylistPlayer2) {
            mBasePlayer2.playNextClip()
        }
    }

    override fun playPrevClip() {
        if (mBasePlayer2 is PlaylistPlayer2) {
            mBasePlayer2.playPrevClip()
        }
    }

    override fun prepare() {
        mBasePlayer2.prepare()
    }

    override fun play() {
        mBasePlayer2.play()
    }

    override fun pause() {
        mBasePlayer2.pause()
    }

    override fun release() {
        mBasePlayer2.release()
    }

    override fun seekTo(position: Long) {
        mBasePlayer2.seekTo(position)
    }

    override fun pausePlugins() {
        mBasePlayer2.pausePlugins()
    }

    override fun resumePlugins() {
        mBasePlayer2.resumePlugins()
    }

    override fun stopPlugins() {
        mBasePlayer2.stopPlugins()
    }

    override fun seekToClip(clipIndex: Int) {
        if (mBasePlayer2 is PlaylistPlayer2) {
            mBasePlayer2.seekToClip(clipIndex)
        }
    }

    /**
     * The clip index and offset are passed through unchanged, with no range checks here.
     */
    override fun seekToClipAndOffset(clipIndex: Int, offset: Long) {
        if (mBasePlayer2 is PlaylistPlayer2) {
            mBasePlayer2.seekToClipAndOffset(clipIndex, offset)
        }
    }

    override fun selectPlayable(playableIndex: Int) {
        if (mBasePlayer2 is PlaylistPlayer2) {
            mBasePlayer2.selectPlayable(playableIndex)
        }
    }

    override fun setSurface(surface: Surface) {
        mBasePlayer2.setSurface(surface)
    }

    override fun setTrackChanged() {
        mBasePlayer2.setTrackChanged()
    }

    override fun startMuted() {
        mBasePlayer2.startMuted()
    }

    /**
     * playerType defaults to DEFAULT, so callers normally pass only the first five arguments.
     */
    class Builder2(val context: Context, val userAgent: String, val userId: Int, val authToken: String, val implementedVersion: String, val playerType: PlayerType = PlayerType.DEFAULT) {
        var errorCallback: PlayerErrorCallback? = null
        var playbackCallback: PlaybackCallback? = null
        var playlistCallback: PlaylistCallback? = null
        var plugins: List<HudlPlayerPlugin>? = null
        var shouldStartMuted = false
        /**
         * Every load overload ends up appending here. Order is kept, duplicates are allowed, and
         * build() with no loads passes an empty list.
         */
        var items: MutableList<Clip> = ArrayList()
        var surface: Surface? = null

        /**
         * Wraps the single playable in a one-element Clip.
         */
        fun load(playable: Playable): Builder2 = apply {
            load(Clip(arrayListOf(playable)))
        }

        /**
         * Both offsets are set to 0; for example load("a.mp4") adds Clip([Playable("a.mp4", 0,
         * 0)], 0).
         */
        fun load(videoPath: String): Builder2 = apply {
            load(videoPath, 0, 0)
        }

        fun load(videoPath: String, startOffset: Long, endOffset: Long): Builder2 = apply {
            load(Clip(arrayListOf(Playable(videoPath, startOffset, endOffset)), 0))
        }

        /**
         * Each playable becomes its own clip. For example, load(p1, p2) adds two one-playable
         * clips, not one clip holding both.
         */
        fun load(vararg playables: Playable): Builder2 = apply {
            for (playable in playables) {
                load(Clip(arrayListOf(playable)))
            }
        }

        fun load(clip: Clip): Builder2 = apply {
            items.add(clip)
        }

        /**
         * The vararg array is turned into a list and appended clip by clip, in argument order.
         */
        fun load(vararg clips: Clip): Builder2 = apply {
            load(clips.toList())
        }

        fun load(clips: List<Clip>): Builder2 = apply {
            for (clip in clips) {
                load(clip)
            }
        }

        fun withPlaybackCallback(callback: PlaybackCallback): Builder2 = apply {
            playbackCallback = callback
        }

        fun withPlaylistCallback(callback: PlaylistCallback): Builder2 = apply {
            playlistCallback = callback
        }

        fun withErrorCallback(callback: PlayerErrorCallback): Builder2 = apply {
            errorCallback = callback
        }

        fun withPlugins(pluginList: List<HudlPlayerPlugin>): Builder2 = apply {
            plugins = pluginList
        }

        fun startMuted(shouldStartMuted: Boolean): Builder2 = apply {
            this.shouldStartMuted = shouldStartMuted
        }

        fun into(surface: Surface): Builder2 = apply {
            this.surface = surface
        }

        /**
         * Each call constructs a new player from the builder's current state.
         */
        fun build(): HudlPlayer2 {
            return HudlPlayer2(this)
        }
    }
}
