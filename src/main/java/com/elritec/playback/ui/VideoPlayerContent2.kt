/*
 * Collects the user id, auth token, imp version, player type, clips, options and plugins for a
 * player, filled in through the nested fluent Builder. Every clip-adding overload ends in
 * load(clip), which appends to the shared clips list, so clips keep call order and duplicates are
 * kept. build() passes four conditions to m_2.i and returns the same config instance the builder
 * has been changing, so builder calls made afterwards still change that returned object.
 */
package com.elritec.playback.ui

import com.elritec.playback.core.HudlPlayer
import com.elritec.playback.core.HudlPlayer2
import com.elritec.playback.core.interfaces.HudlPlayerPlugin
import com.elritec.playback.core.model.Clip
import com.elritec.playback.core.model.Playable

import e.l.c.a.m_2

import java.util.EnumSet

class VideoPlayerContent2 {
    var userId: Int = 0
    var authToken: String = ""
    var impVersion: String = ""

    var playerType = HudlPlayer2.PlayerType.DEFAULT
    val clips: ArrayList<Clip> = ArrayList()
    /**
     * Starts empty, and withOptions only adds to it, so repeated calls union the options rather
     * than replacing them.
     */
    val options: EnumSet<HudlPlayer.Option> = EnumSet.noneOf(HudlPlayer.Option::class.java)
    val plugins: ArrayList<HudlPlayerPlugin> = ArrayList<HudlPlayerPlugin>()

    class Builder(
        val userId: Int,
        val authToken: String,
        val impVersion: String
    ) {

        // Created once per builder, so every call on one builder edits this one object.
        val config: VideoPlayerContent2 = VideoPlayerContent2()

        init {
            config.userId = userId
            config.authToken = authToken
            config.impVersion = impVersion
        }

        fun load(videoPath: String): Builder {
            // Delegates with both start and end set to 0.
            load(videoPath, 0, 0)
            return this
        }

        fun load(videoPath: String, startTime: Long, endTime: Long): Builder {
            // Wraps the single Playable in a one-element Clip, passing 0 as the Clip's second
            // argument.
            load(Clip(listOf(Playable(videoPath, startTime, endTime)), 0))
            return this
        }

        fun load(clip: Clip): Builder {
            config.clips.add(clip)
            return this
        }

        fun load(clips: List<Clip>): Builder {
            for (clip in clips) {
                load(clip)
            }
            return this
        }

        fun load(playable: Playable): Builder {
            // Uses Clip's one-argument constructor, unlike the three-argument load above, which
            // passes 0 explicitly.
            load(Clip(listOf(playable)))
            return this
        }

        fun load(vararg playables: Playable): Builder {
            for (playable in playables) {
                // Each playable becomes its own Clip, so three playables add three clips rather
                // than one clip of three.
                load(Clip(listOf(playable)))
            }
            return this
        }

        fun load(vararg clips: Clip): Builder {
            load(clips.asList())
            return this
        }

        fun withFeatureSet(playerType: HudlPlayer2.PlayerType): Builder {
            // Replaces any earlier player type, so the last call wins.
            config.playerType = playerType
            return this
        }

        fun withOptions(options: EnumSet<HudlPlayer.Option>): Builder {
            config.options.addAll(options)
            return this
        }

        fun withOptions(vararg options: HudlPlayer.Option): Builder {
            for (option in options) {
                config.options.add(option)
            }

            return this
        }

        fun withPlugin(plugin: HudlPlayerPlugin): Builder {
            config.plugins.add(plugin)
            return this
        }

        fun withPlugins(plugins: List<HudlPlayerPlugin>): Builder {
            config.plugins.addAll(plugins)
            return this
        }

        fun build(): VideoPlayerContent2 {
            m_2.i(
                config.clips.isNotEmpty(),
                "Attempted to create without any clips."
            )
            // Each call gets a condition and a message; a userId of 0, or an empty authToken or
            // impVersion, makes its condition false.
            m_2.i(config.userId != 0, "UserId Cannot be 0")
            m_2.i(!config.authToken.isNullOrEmpty(), "authToken cannot be null")
            m_2.i(!config.impVersion.isNullOrEmpty(), "impVersion cannot be null")

            return config
        }
    }
}
