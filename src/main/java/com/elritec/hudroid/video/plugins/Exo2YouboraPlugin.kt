package com.elritec.hudroid.video.plugins

import android.app.Activity
import ck.a_2
import ck.b_2
import com.elritec.legacy_playback.core.interfaces.HudlPlayerPlugin
import wb.d1_2
import wb.m1_2

class Exo2YouboraPlugin(val config: YouboraConfig) : HudlPlayerPlugin {

    private val isPluginEnabled = config.isYouboraEnabled
    private var exo2Plugin: b_2? = null
    private var playlistSources: List<String> = ArrayList()

    private val exo2Options: a_2 = a_2().apply {
        N1(config.accountCode)
        X1(config.userId)
        O1(config.platform)
        P1(config.entityType)
        U1(true)
        V1(true)
        W1(true)
        R1(false)
    }

    override fun attach(activity: Activity, view: Any?) {
        // When disabled, attach does nothing, so no plugin exists and updateCurrentResource stays
        // a no-op.
        if (!isPluginEnabled) {
            return
        }
        if (view is m1_2) {
            // Only the first matching attach builds the plugin; later attaches reuse it.
            if (exo2Plugin == null) {
                val plugin = b_2(exo2Options, activity.applicationContext)
                exo2Plugin = plugin
                plugin.l4(activity)

                val exoplayerAdapter = uj.a_2(view as d1_2).apply {
                    F0(object : uj.a_2.a_3 {
                        override fun onExoplayerWindowChanged(currentIndex: Int) {
                            updateCurrentResource(currentIndex)
                        }
                    })
                }

                exo2Plugin?.m4(exoplayerAdapter)
            }
        } else {
            // Any other view type drops the plugin, so resource updates stop until a matching view
            // is attached again.
            exo2Plugin = null
        }
    }

    private fun updateCurrentResource(activeIndex: Int) {
        exo2Plugin?.apply {
            // activeIndex must be within playlistSources; setPlaylist passes 0, so the playlist
            // must be non-empty once a plugin exists.
            val resource = playlistSources[activeIndex]
            E2().S1(resource)
            E2().T1(resource)
        }
    }

    override fun setPlaylist(resource: List<String>) {
        playlistSources = resource
        updateCurrentResource(0)
    }
}
