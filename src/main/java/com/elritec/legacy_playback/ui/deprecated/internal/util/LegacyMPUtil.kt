/*
 * Sends usage events under the "LegacyMixpanel" category through Hudlog and attaches an attribute
 * map built from optional JSON. Gson parses the JSON into that map, and every event also gets a
 * fixed ExoPlayer version entry. logMessage passes an empty JSONObject to logMessageWithJson.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.util

import com.google.gson.Gson

import com.google.gson.reflect.TypeToken
import com.elritec.logging.Hudlog

import java.lang.reflect.Type

import org.json.JSONObject

object LegacyMPUtil {
    const val PLAYLIST_ITEM_CLICKED = "QueueItemClick"
    const val PLAYLIST_OPENED = "OpenPlaylist"
    const val PLAYLIST_SCROLL = "ScrollQueue"


    /**
     * The TypeToken keeps the generic Map type so Gson returns a string-keyed map.
     */
    private val type: Type = object : TypeToken<Map<String, Any>>() {}.type

    private val gson = Gson()

    private fun addDefaultProps(props: MutableMap<String, Any>) {
        // This runs after parsing, so it overwrites a caller-supplied value under the same key.
        props["ExoPlayer Version"] = "1.5.9"
    }


    @JvmStatic
    fun logMessage(message: String?) {
        logMessageWithJson(message, JSONObject())
    }

    @JvmStatic
    fun logMessageWithJson(message: String?, jsonObject: JSONObject?) {
        // A null message is logged as "Unknown".
        Hudlog.logUsage("LegacyMixpanel", message ?: "Unknown").attributes(jsonObject.toLogAttributes()).log()
    }

    // Parses the JSON into a map (empty when missing) and adds the default properties.
    private fun JSONObject?.toLogAttributes(): MutableMap<String, Any> {
        return ((this?.let { gson.fromJson<Any>(it.toString(), type) as MutableMap<String, Any>? }) ?: mutableMapOf()).also {
            addDefaultProps(it)
        }
    }
}
