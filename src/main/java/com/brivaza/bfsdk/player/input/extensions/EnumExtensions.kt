/*
 * Looks up an enum constant by its exact name, giving null for null or unmatched input.
 */
package com.brivaza.bfsdk.player.input.extensions

inline fun<reified T : Enum<T>> safeValueOf(type: String?): T? {
    return try {
        if (type == null) null else enumValueOf<T>(type)
    } catch (e: Exception) {
        null
    }
}
