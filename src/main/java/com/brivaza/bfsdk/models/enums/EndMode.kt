/*
 * Serializable enum whose two constants read and write as "game_detection" and "schedule" in JSON.
 */
package com.brivaza.bfsdk.models.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EndMode {
    @SerialName("game_detection")
    GameDetection,

    @SerialName("schedule")
    Schedule,
}
