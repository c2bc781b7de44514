/*
 * Wraps a playback engine built from builder settings and forwards every BasicPlayer2 and
 * PlaylistPlayer2 call to it. Builder2 collects clips, surface, mute flag, callbacks and plugins
 * through chained calls, and build() passes the builder to the constructor. In init,
 * PlayerType.DEFAULT creates a HudlPlaylistPlayer2 and then applies the surface and mute setting.
 * Playlist members first check the engine with `is PlaylistPlayer2`; if that fails they do
 * nothing, report 0 for positions, and report 1 for counts.
 */
package com.elritec.legacy_playback.core

import android.app.Activity
import android.view.Surface

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.core.callbacks.PlayerErrorCallback
import com.elritec.legacy_playback.core.callbacks.PlaylistCallback
import com.elritec.legacy_playback.core.interfaces.HudlPlayerPlugin
import com.elritec.legacy_playback.core.logging.Logger
import com.elritec.legacy_playback.core.model.Clip
import com.elritec.legacy_playback.core.model.Playable
import com.elritec.legacy_playback.core.players.HudlPlaylistPlayer2

class HudlPlayer2(builder: Builder2)
    : BasicPlayer2,
    PlaylistPlayer2 {

    /**
     * Assigned exactly once in init; because it is a val set inside the when, each PlayerType
     * needs a branch that assigns it or the class will not compile.
     */
    private val mBasePlayer2: BasicPlayer2

    init {
        when(builder.playerType) {
            PlayerType.DEFAULT -> {

                mBasePlayer2 = HudlPlaylistPlayer2(
                    activity = builder.activity,
                    sources = builder.items,
                    authToken = builder.authToken,
                    impVersion = builder.implementedVersion,
                    playbackCallback = builder.playbackCallback,
                    playlistCallback = builder.playlistCallback,
                    errorCallback = builder.errorCallback,
                    plugins = builder.plugins
                )

                // The surface is applied before muting, and a null surface is skipped.
                builder.surface?.also { surface ->
                    mBasePlayer2.setSurface(surface)
                }

                if(builder.shouldStartMuted) {
                    mBasePlayer2.startMuted()
                }
            }
        }
    }



    override fun clearSurface() {
        mBasePlayer2.clearSurface()
    }

    override val bufferedPercentage: Int
        get() = mBasePlayer2.bufferedPercentage


    override val bufferedPosition: Long
        get() = mBasePlayer2.bufferedPosition


    override val currentClipPosition: Int
        get() = if(mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.currentClipPosition else 0


    override val currentPlayablePosition: Int
        get() = if(mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.currentPlayablePosition else 0


    override val logger: Logger
        get() = mBasePlayer2.logger



    /**
     * With a non-playlist engine this returns 1 for any clipPosition, including out-of-range ones,
     * because no index check happens here.
     */
    override fun getPlayableCountForClip(clipPosition: Int): Int {
        return if(mBasePlayer2 is PlaylistPlayer2)
            mBasePlayer2.getPlayableCountForClip(clipPosition) else 1
    }

    override var playbackRate: Float
        get() = mBasePlayer2.playbackRate
        set(value) {
            mBasePlayer2.playbackRate = value
        }


    /**
     * Reports 1 without playlist support, so a single clip is assumed.
     */
    override val totalClips: Int
        get() = if(mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.totalClips else 1


    override val videoDuration: Long
        get() = mBasePlayer2.videoDuration


    override val videoPosition: Long
        get() = mBasePlayer2.videoPosition

    override var isMuted: Boolean
        get() = mBasePlayer2.isMuted
        set(value) {
            mBasePlayer2.isMuted = value
        }

    override val isPlaying: Boolean
        get() = mBasePlayer2.isPlaying

    override fun pause() {
        mBasePlayer2.pause()
    }

    override fun play() {
        mBasePlayer2.play()
    }

    override fun playNextClip() {
        if(mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.playNextClip()
    }

    override fun playPrevClip() {
        if(mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.playPrevClip()
    }

    override fun prepare() {
        mBasePlayer2.prepare()
    }

    override fun release() {
        mBasePlayer2.release()
    }

    override fun seekTo(position: Long) {
        mBasePlayer2.seekTo(position)
    }

    override fun seekToClip(clipPosition: Int) {
        if(mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.seekToClip(clipPosition)
    }

    override fun seekToClipAndOffset(clipPosition: Int, offset: Long) {
        if(mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.seekToClipAndOffset(clipPosition, offset)
    }

    override fun selectPlayable(playablePosition: Int) {
        if(mBasePlayer2 is PlaylistPlayer2) mBasePlayer2.selectPlayable(playablePosition)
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


    enum class PlayerType {
        DEFAULT
    }



    /**
     * Each fluent method mutates this builder and returns it, so calls can be chained in any order
     * before build(); the load overloads always append clips and never replace them.
     */
    class Builder2 constructor(
        val activity: Activity,
        val userAgent: String,
        val userId: Int,
        val authToken: String,
        val implementedVersion: String,
        val playerType: PlayerType = PlayerType.DEFAULT
    ) {
        /**
         * Clips in load order; every load overload ends up adding here through load(Clip).
         */
        var items = mutableListOf<Clip>()
        var surface : Surface? = null
        var shouldStartMuted = false
        var errorCallback: PlayerErrorCallback? = null
        var playbackCallback: PlaybackCallback? = null
        var playlistCallback: PlaylistCallback? = null
        var plugins: List<HudlPlayerPlugin>? = null

        /**
         * Loads an endpoint or file with a single Playable Item.
         * @param videoPath
         */
        fun load(videoPath:String): Builder2 {
            // Delegates with offset 0 and duration 0, so the path becomes one Clip holding one
            // Playable.
            load(videoPath, 0, 0)
            return this
        }


        /**
         * Loads an endpoint or file with a single Playable Item.
         * @param videoPath
         */
        fun load(videoPath:String, startOffset: Long, duration: Long): Builder2 {
            val playable = arrayListOf(Playable(videoPath, startOffset, duration))
            // Here the Clip gets an explicit second argument of 0, while load(Playable) relies on
            // Clip's default for it.
            load(Clip(playable, 0))
            return this
        }



        fun load(clip: Clip): Builder2 {
            items.add(clip)
            return this
        }

        fun load(playable: Playable): Builder2 {
            load(Clip(arrayListOf(playable)))
            return this
        }

        /**
         * Each Playable becomes its own single-item Clip, so load(a, b) yields two clips, not one
         * clip with two playables.
         */
        fun load(vararg playables: Playable): Builder2 {
            playables.forEach {
                load(Clip((arrayListOf(it))))
            }
            return this
        }

        fun load(vararg clips: Clip): Builder2 {
            load(clips.toList())
            return this
        }

        /**
         * Each element is a Clip, so this resolves to the non-vararg load(Clip) and keeps the list
         * order.
         */
        fun load(clips: List<Clip>): Builder2 {
            clips.forEach {
                load(it)
            }
            return this
        }



        /**
         * The engine is created, and the surface and mute setting applied, inside HudlPlayer2's
         * init, so all settings must be made before this call.
         */
        fun build(): HudlPlayer2 {
            return HudlPlayer2(this)
        }

        fun into(surface: Surface): Builder2 {
            this.surface = surface
            return this
        }

        /**
         * Only records the flag; the engine's startMuted is called during construction, and only
         * when the flag is true.
         */
        fun startMuted(startMuted: Boolean): Builder2 {
            this.shouldStartMuted = startMuted
            return this
        }

        fun withErrorCallback(callback: PlayerErrorCallback): Builder2 {
            this.errorCallback = callback
            return this
        }

        fun withPlaybackCallback(callback: PlaybackCallback): Builder2 {
            this.playbackCallback = callback
            return this
        }

        fun withPlaylistCallback(callback: PlaylistCallback): Builder2 {
            this.playlistCallback = callback
            return this
        }

        /**
         * Replaces any earlier list rather than appending; if this is never called, null is passed
         * to the engine.
         */
        fun withPlugins(pluginList: List<HudlPlayerPlugin>): Builder2 {
            this.plugins = pluginList
            return this
        }
    }


}
