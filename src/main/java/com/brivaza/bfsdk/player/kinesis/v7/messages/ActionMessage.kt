/*
 * Carries one player action event together with the session, device, app and location details that
 * every message subtype overrides from BaseMessage, for serialization with kotlinx.serialization.
 */
package com.brivaza.bfsdk.player.kinesis.v7.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "action" identifies this subtype when BaseMessage is serialized polymorphically.
 * The JSON keys "timestamp" and "app" map to timeStampInSec and appName. Version and messageType
 * have defaults, so callers omit them.
 */
@Serializable
@SerialName("action")
class ActionMessage (
    val action: Action,
    override val version: Long = 7,
    @SerialName("timestamp") override val timeStampInSec: Long,
    override val domain: String,
    override val broadcastID: Long,
    override val siteID: Long,
    override val customerID: Long,
    override val playbackType: String,
    override val os: String,
    override val osVersion: String,
    @SerialName("app") override val appName: String,
    override val appVersion: String,
    override val sdk: String,
    override val sdkVersion: String,
    override val country: String?,
    override val province: String?,
    override val city: String?,
    override val purchaseOrderNumber: String?,
    override val playerUUID: String,
    override val messageType: KinesisMessageType = KinesisMessageType.Action
) : BaseMessage()
