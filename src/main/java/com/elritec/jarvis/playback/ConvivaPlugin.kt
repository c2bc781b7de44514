/*
 * Reports playback sessions to Conviva for one player. attach must run first to initialise the SDK
 * and build the video analytics object; before that, every report is skipped by the null-safe
 * calls. Each new playable ends the previous session and requests a new one.
 */
package com.elritec.jarvis.playback

import android.app.Activity
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import fg.t3_2

class ConvivaPlugin(private val customerKey: String, private val debug: Boolean, private val metadata: MutableMap<String, Any>) : HudlPlayerPlugin {
    private var videoAnalytics: ConvivaVideoAnalytics? = null

    /**
     * A null URL removes the key, so an earlier stream URL is not sent with this request.
     */
    private fun reportPlaybackRequested(playableURL: String? = null) {
        playableURL?.let {
            metadata["Conviva.streamUrl"] = it
        } ?: run {
            metadata.remove("Conviva.streamUrl")
        }
        videoAnalytics?.reportPlaybackRequested(metadata)
    }

    override fun attach(player: t3_2, activity: Activity) {
        val context = activity.applicationContext

        // Debug mode sends to a test gateway built from the customer key, with debug logging.
        if (debug) {
            val configuration = HashMap<String, Any>().apply {
                put("gatewayUrl", "https://$customerKey.ts-testonly.conviva.com")
                put("logLevel", ConvivaSdkConstants.LogLevel.DEBUG)
            }

            ConvivaAnalytics.init(context, customerKey, configuration)
        } else {
            ConvivaAnalytics.init(context, customerKey)
        }

        videoAnalytics = ConvivaAnalytics.buildVideoAnalytics(context)
        videoAnalytics?.setPlayer(player)
    }

    override fun onPlayableChange(playableURL: String) {
        videoAnalytics?.reportPlaybackEnded()
        reportPlaybackRequested(playableURL)
    }

    override fun release() {
        videoAnalytics?.reportPlaybackEnded()
    }
}
