/*
 * Reports ExoPlayer playback to Youbora analytics when the config enables it. attach builds one
 * Plugin from the preset options the first time it receives a SimpleExoPlayer. It also installs an
 * adapter whose window-change events call updateCurrentResource. setPlaylist stores the source
 * list and applies entry 0 right away. If it runs before attach there is no plugin yet, so the
 * list is only stored until updateCurrentResource next runs with a plugin present.
 */
package com.elritec.hudroid.video.plugins

import android.app.Activity
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin
import com.elritec.legacy_playback.core.interfaces.HudlPlayerPlugin
import androidx.media3.common.Player
import androidx.media3.exoplayer.SimpleExoPlayer

class Exo2YouboraPlugin(val config: YouboraConfig) : HudlPlayerPlugin {

    /**
     * Read once at construction, so the config's lazy flag is evaluated here rather than at
     * attach.
     */
    private val isPluginEnabled = config.isYouboraEnabled
    private var exo2Plugin: Plugin? = null
    private var playlistSources: List<String> = ArrayList()

    private val exo2Options: Options = Options().apply {
        setAccountCode(config.accountCode)
        setUsername(config.userId)
        setContentCustomDimension1(config.platform)
        setContentCustomDimension2(config.entityType)
        setParseCdnNode(true)
        setParseManifest(true)
        setParseResource(true)
        setContentIsLive(false)
    }

    override fun attach(activity: Activity, view: Any) {
        if (!isPluginEnabled) {
            return
        }
        if (view is SimpleExoPlayer) {
            // A repeat attach with a player keeps the first plugin and adapter.
            if (exo2Plugin == null) {
                val plugin = Plugin(exo2Options, activity.applicationContext)
                exo2Plugin = plugin
                plugin.setActivity(activity)

                val exoplayerAdapter = com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter(view as Player).apply {
                    setWindowChangedListener(object : com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter.ExoplayerWindowChangedListener {
                        override fun onExoplayerWindowChanged(currentIndex: Int) {
                            updateCurrentResource(currentIndex)
                        }
                    })
                }

                exo2Plugin?.setAdapter(exoplayerAdapter)
            }
        } else {
            // Any other view drops the plugin, so the next player attach builds a new one.
            exo2Plugin = null
        }
    }

    private fun updateCurrentResource(activeIndex: Int) {
        exo2Plugin?.apply {
            // An index beyond playlistSources (0 of an empty playlist too) keeps the last resource.
            val resource = playlistSources.getOrNull(activeIndex) ?: return@apply
            options.setContentResource(resource)
            options.setContentTitle(resource)
        }
    }

    override fun setPlaylist(resource: List<String>) {
        playlistSources = resource
        updateCurrentResource(0)
    }
}
