/*
 * Builds and parses Bundle keys for PlayerViewModelValueID entries. Each key is the package name
 * plus "PlayerViewModelValueID-" plus the ordinal. The overlay and poster keys share the prefix
 * but are never treated as value keys.
 */
@file:JvmName("PlayerViewModelValueIDKt")

package com.brivaza.bfsdk.player.ui

import android.os.Bundle

private val packageName = "com.brivaza.bfsdk.player.ui"
val overlayDataKey = "$packageName.overlayData"
val posterUrlKey = "$packageName.posterUrl"

fun Bundle.containsAnyPlayerViewModelValueIDKeys(): Boolean {
    // An empty bundle gives false.
    return keySet().takeIf { it.isNotEmpty() }?.any { it.isPlayerViewModelValueIDKey() } ?: false
}

fun String.isPlayerViewModelValueIDKey(): Boolean {
    return contains("$packageName.PlayerViewModelValueID")
}

fun PlayerViewModelValueID.toKey(): String {
    // For example, IsUIVisible (ordinal 1) gives
    // "com.brivaza.bfsdk.player.ui.PlayerViewModelValueID-1".
    return "$packageName.PlayerViewModelValueID-${this.ordinal}"
}

/**
 * The parsed ordinal must be below the number of enum constants for the array lookup to succeed.
 */
fun String.toPlayerViewModelValueID(): PlayerViewModelValueID? {
    return toPlayerViewModelValueIDOrdinalValue()?.let {
        PlayerViewModelValueID.values()[it]
    }
}

fun Int.toPlayerViewModelValueIDKey(): String {
    return "$packageName.PlayerViewModelValueID-${this}"
}

fun String.toPlayerViewModelValueIDOrdinalValue(): Int? {
    // For example, "com.brivaza.bfsdk.player.ui.PlayerViewModelValueID-3" gives
    // ["PlayerViewModelValueID", "3"], so 3; a key with no dash gives null.
    val parts = split(".").lastOrNull()?.split("-") ?: emptyList()
    if (parts.size > 1) {
        return parts[1].toIntOrNull()
    }
    return null
}
