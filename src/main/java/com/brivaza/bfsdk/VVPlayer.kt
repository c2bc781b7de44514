/*
 * Builds an identification string: a fixed player name and version, followed by JSON holding
 * context.deviceType as os and the Android release string as osVer.
 */
package com.brivaza.bfsdk

import android.content.Context
import android.os.Build

import com.brivaza.bfsdk.extensions.deviceType

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object VVPlayer {
    @Serializable
    data class VVPlayerInfo(val os: String, val osVer: String)

    fun info(context: Context): String {
        val ctxType = context.deviceType
        val version = Build.VERSION.RELEASE
        val data = VVPlayerInfo(ctxType, version)
        return "VVPlayer/2.1.9 ${Json.encodeToString(data)}"
    }
}
