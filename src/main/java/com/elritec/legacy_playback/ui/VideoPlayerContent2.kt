/*
 * Collects playback settings (credentials, clips, player type, options and plugins) through a
 * fluent builder that writes straight into one VideoPlayerContent2 instance. Every load overload
 * ends in load(clip), which appends to the clips list, so the order of the calls sets the clip
 * order. build() checks that at least one clip was added and that the user id, token and version
 * are set, then returns that same instance. Because the builder keeps its single config, loads
 * made after build() still reach the object it returned.
 */
package com.elritec.legacy_playback.ui

import com.elritec.legacy_playback.core.HudlPlayer
import com.elritec.legacy_playback.core.HudlPlayer2
import com.elritec.legacy_playback.core.interfaces.HudlPlayerPlugin
import com.elritec.legacy_playback.core.model.Clip
import com.elritec.legacy_playback.core.model.Playable

import com.google.common.base.Preconditions

import java.util.EnumSet

class VideoPlayerContent2 {
    class Builder(val userId: Int,
                  val authToken: String,
                  val impVersion: String) {
        /**
         * The one instance every builder call mutates; build() returns this object itself.
         */
        val config = VideoPlayerContent2()

        init {
            with(config) {
                // this@Builder is needed because inside with(config) the bare names resolve to the
                // config's own fields.
                this.userId = this@Builder.userId
                this.authToken = this@Builder.authToken
                this.impVersion = this@Builder.impVersion
            }
        }

        fun load(videoPath: String): Builder {
            // Offset and duration of zero are passed through unchanged; their meaning is left to
            // Playable.
            return this.load(videoPath, 0, 0)
        }

        fun load(videoPath: String, startOffset: Long, duration: Long): Builder {
            val playables = arrayListOf(Playable(videoPath, startOffset, duration))
            // Wraps the single playable in a clip whose active playable is index 0.
            val clip = Clip(playables = playables, activePlayable = 0)
            return this.load(clip)
        }

        fun load(clip: Clip): Builder {
            with(config) {
                clips.add(clip)
            }
            return this
        }

        fun load(playable: Playable): Builder {
            // activePlayable is not given here, so Clip's default applies, unlike the path
            // overload.
            val clip = Clip(arrayListOf(playable))
            return this.load(clip)
        }

        /**
         * Each playable becomes its own one-item clip, so three playables add three clips, not one
         * clip holding three.
         */
        fun load(vararg playables: Playable): Builder {
            for (playable in playables) {
                this.load(Clip(arrayListOf(playable)))
            }
            return this
        }

        fun load(vararg clips: Clip): Builder {
            // A vararg arrives as an Array, so asList adapts it to the List overload.
            return load(clips.asList())
        }

        fun load(clips: List<Clip>): Builder {
            for (clip in clips) {
                this.load(clip)
            }
            return this
        }

        fun withFeatureSet(playerType: HudlPlayer2.PlayerType): Builder {
            // Overwrites any earlier choice, so the last call wins; if it is never called,
            // PlayerType.DEFAULT stays.
            config.playerType = playerType
            return this
        }

        fun withPlugin(plugin: HudlPlayerPlugin): Builder {
            // Plugins keep call order, and the same plugin added twice is kept twice.
            config.plugins.add(plugin)
            return this
        }

        fun withPlugins(plugins: List<HudlPlayerPlugin>): Builder {
            config.plugins.addAll(plugins)
            return this
        }

        fun withOptions(options: EnumSet<HudlPlayer.Option>): Builder {
            // Options are only added, never removed, and the EnumSet keeps a repeated option once.
            config.options.addAll(options)
            return this
        }

        fun withOptions(vararg options: HudlPlayer.Option): Builder {
            for (option in options) {
                config.options.add(option)
            }
            return this
        }

        fun build(): VideoPlayerContent2 {
            // checkArgument throws IllegalArgumentException with this message when the condition
            // is false, so a bad setup fails here instead of during playback.
            Preconditions.checkArgument(config.clips.isNotEmpty(), "Attempted to create without any clips.")
            Preconditions.checkArgument(config.userId != 0, "UserId Cannot be 0")
            Preconditions.checkArgument(!config.authToken.isNullOrEmpty(), "authToken cannot be null")
            Preconditions.checkArgument(!config.impVersion.isNullOrEmpty(), "impVersion cannot be null")
            return config
        }
    }

    /**
     * Zero counts as unset, and build() rejects it.
     */
    var userId: Int = 0

    var authToken: String = ""

    var impVersion: String = ""

    var playerType: HudlPlayer2.PlayerType = HudlPlayer2.PlayerType.DEFAULT

    val clips = ArrayList<Clip>()

    val options: EnumSet<HudlPlayer.Option> = EnumSet.noneOf(HudlPlayer.Option::class.java)

    val plugins = ArrayList<HudlPlayerPlugin>()
}
