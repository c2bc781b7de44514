/*
 * Creates one of two plugin objects, chosen by the runtime type of the player passed to
 * startOrResume, and configures it with an option map built from the config plus caller options.
 * release clears both fields, so a later startOrResume builds fresh objects. For the q branch, a
 * window-change callback passes per-item media options taken from the stored playlist.
 */
package com.elritec.hudroid.video.plugins

import com.elritec.playback.core.interfaces.HudlPlayerPlugin
import e.l.b.c.g_2
import e.l.b.d.q
import e.r.a.b.b.a_2

class YouboraPlugin(val config: YouboraConfig, val options: Map<String, Any>) : HudlPlayerPlugin {

    private val isPluginEnabled: Boolean = config.isYouboraEnabled
    private var pluginExoplayer: a_2? = null
    private var pluginExoplayer2: e.r.a.b.c.a_2? = null

    private var playlistSources = listOf<String>()

    /**
     * The map is rebuilt on every access, and options is added after the fixed entries, so a
     * caller key such as "httpSecure" overrides the default.
     */
    private val optionsMap: MutableMap<String, Any>
        get() {
            val customConfig = mapOf(
                    "username" to config.userId.orEmpty(),
                    "accountCode" to config.accountCode,
                    "parseCDNNodeHost" to true,
                    "parseCDNFromParser" to true,
                    "parseHLS" to true,
                    "httpSecure" to true
            )

            val optionsMap = mutableMapOf<String, Any>()
            optionsMap.putAll(customConfig)
            optionsMap.putAll(options)
            return optionsMap
        }

    /**
     * Pausing does a full teardown, so resuming creates new plugin objects.
     */
    override fun pause() {
        release()
    }

    /**
     * The fields are nulled so that the null checks in startOrResume allow re-creation.
     */
    override fun release() {
        pluginExoplayer?.D()
        pluginExoplayer2?.D()
        pluginExoplayer = null
        pluginExoplayer2 = null
    }

    override fun setPlaylist(resource: List<String>) {
        this.playlistSources = resource
    }

    override fun startOrResume(player: Any?) {
        if (!isPluginEnabled) return

        when (player) {
            is g_2 -> {
                // Repeated calls with the same player kind do nothing while an object already
                // exists.
                if (pluginExoplayer == null) {
                    pluginExoplayer = a_2(optionsMap)
                    pluginExoplayer?.C(player)
                }
            }
            is q -> {
                if (pluginExoplayer2 == null) {
                    pluginExoplayer2 = e.r.a.b.c.a_2(optionsMap)
                    pluginExoplayer2?.C(player)
                    pluginExoplayer2?.G(
                        object : e.r.a.b.c.a_2.b_2 {
                            override fun onExoplayerWindowChanged(plugin: e.r.a.b.c.a_2?, windowIndex: Int) {
                                // Indexes past the playlist are skipped: with 2 sources, window 2
                                // sends no update.
                                if (playlistSources.size > windowIndex) {
                                    val mediaOptions = mutableMapOf<String, Any>()
                                        mediaOptions.putAll(optionsMap)
                                    mediaOptions.put("media", mutableMapOf<String, String>().apply {
                                        put("resource", playlistSources[windowIndex])
                                        put("title", playlistSources[windowIndex])
                                    })
                                    plugin!!.B(mediaOptions)
                                }
                            }
                        }
                    )
                }
            }
            else -> {
                // Any other player type, including null, tears down both objects.
                release()
            }
        }
    }
}
