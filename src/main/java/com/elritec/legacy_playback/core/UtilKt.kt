/*
 * Debug logging helper; cLog writes only when the private flag is true.
 */
@file:JvmName("UtilKt")

package com.elritec.legacy_playback.core

import android.util.Log

private val ENABLE_DEBUG_LOG: Boolean = false

fun cLog(msg: String) {
    if(ENABLE_DEBUG_LOG) Log.d("Playback-Core", "$msg")
}
