/*
 * Sends legacy usage events to the usage log under one fixed category, with attributes built from
 * an optional JSONObject. logMessage passes an empty JSONObject to logMessageWithJson.
 * toLogAttributes turns the JSON text into a map through gson.l and then adds a fixed version
 * property.
 */
package com.elritec.playback.ui.deprecated.internal.util

import com.elritec.logging.Hudlog
import e.l.e.f_2
import e.l.e.w.a_2
import java.lang.reflect.Type
import java.util.LinkedHashMap
import org.json.JSONObject

@Suppress("unused")
object LegacyMPUtil {
    private val type: Type = object : a_2<MutableMap<String?, Any?>?>() {}.type
    private val gson = f_2()

    const val PLAYLIST_OPENED = "OpenPlaylist"
    const val PLAYLIST_ITEM_CLICKED = "QueueItemClick"
    const val PLAYLIST_SCROLL = "ScrollQueue"

    @JvmStatic
    fun logMessage(message: String?) {
        logMessageWithJson(message, JSONObject())
    }

    @JvmStatic
    fun logMessageWithJson(message: String?, json: JSONObject?) {
        // A null message is logged as "Unknown".
        Hudlog.logUsage("LegacyMixpanel", message ?: "Unknown")
            .attributes(toLogAttributes(json))
            .log()
    }

    private fun addDefaultProps(hashMap: MutableMap<String, Any>) {
        hashMap["ExoPlayer Version"] = "1.5.9"
    }

    private fun toLogAttributes(json: JSONObject?):MutableMap<String, Any> {
        // A null json yields an empty LinkedHashMap instead of a conversion.
        val attributes = json?.let {
            gson.l<MutableMap<String, Any>>(it.toString(), type)
        } ?: LinkedHashMap()
        // Added after conversion, so this value replaces any same-named key from the JSON.
        addDefaultProps(attributes)
        return attributes
    }
}
