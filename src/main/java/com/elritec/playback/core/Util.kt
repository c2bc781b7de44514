/*
 * Debug logging helper; messages are dropped unless ENABLE_DEBUG_LOG is true.
 */
package com.elritec.playback.core

import android.util.Log

private val ENABLE_DEBUG_LOG = false
internal fun cLog(msg: String) {
    if (ENABLE_DEBUG_LOG) Log.d("Playback-Core", "" + msg)
}
