@file:JvmName("VCloudPlayerServiceConnectionBridgeModuleKt")

package com.elritec.jarvis.vcloud

/**
 * Log tag for this module's debug messages.
 */
internal const val TAG = "VCloudBridgeModule"

// marker for an unset seek position, passed when starting a broadcast
internal const val TIME_UNSET: Long = -9223372036854775807L;
