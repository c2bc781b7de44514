/*
 * Builds the plugin list from a loosely typed map: only a "youbora" entry that is itself a HashMap
 * yields a plugin, otherwise the list is empty.
 */
package com.elritec.jarvis.playback

/**
 * Utility class for converting a HashMap to HudlPlayerPlugin objects
 */
object PlayerPlugins {

    fun from(pluginsMap: HashMap<String, Any>): List<HudlPlayerPlugin> {
        val plugins: MutableList<HudlPlayerPlugin> = mutableListOf()

        (pluginsMap["youbora"] as? HashMap<*, *>)?.let {
            // These four casts throw if a key is missing or not a String; only sport may be absent
            // or null.
            val accountCode = it["accountCode"] as String
            val userID = it["userID"] as String
            val platform = it["platform"] as String
            val entityType = it["entityType"] as String
            val sport = it["sport"] as String?

            plugins.add(
                YouboraPlugin(accountCode, userID, platform, entityType, sport)
            )
        }

        return plugins
    }
}
