package com.brivaza.bfsdk.models.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
Tracking-type: Enum representing the type of tracking event
 */
@Serializable
enum class MessageType {
    /**
     * These SerialName strings are the wire values; renaming a constant is harmless, but changing
     * a string breaks decoding.
     */
    @SerialName("firstload")
    FirstLoad, // First document load event
    @SerialName("m3u8download")
    M3U8Download, // Manifest download event
    @SerialName("tsdownload")
    TSDownload, // Chunk download event
    @SerialName("firstplay")
    FirstPlay, // video first play event
    @SerialName("heartbeat")
    Heartbeat, // heart beat event
    @SerialName("meta")
    Meta, // additional report for each session
}
