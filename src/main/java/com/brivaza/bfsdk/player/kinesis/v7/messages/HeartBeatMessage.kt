/*
 * Describes the heartbeat record that is serialized with kotlinx.serialization and sent in a
 * BaseMessage batch. It supplies every field its BaseMessage parent overrides, and defaults
 * version to 7 and messageType to HeartBeat.
 */
package com.brivaza.bfsdk.player.kinesis.v7.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When encoded as a BaseMessage, "heartbeat" marks this subclass; several properties take shorter
 * JSON names, such as timeStampInSec becoming timestamp and appName becoming app.
 */
@Serializable
@SerialName("heartbeat")
class HeartBeatMessage(
    @SerialName("heartbeatInterval")
    val heartbeatIntervalInSec: Long,
    @SerialName("timeViewed")
    val timeViewedInSec: Long,
    override val version: Long = 7,
    @SerialName("timestamp")
    override val timeStampInSec: Long,
    override val domain: String,

    override val broadcastID: Long,
    override val siteID: Long,
    override val customerID: Long,
    override val playbackType: String,
    override val os: String,
    override val osVersion: String,
    @SerialName("app")
    override val appName: String,
    override val appVersion: String,
    override val sdk: String,
    override val sdkVersion: String,
    override val country: String?,
    override val province: String?,
    override val city: String?,
    override val purchaseOrderNumber: String?,
    override val playerUUID: String,
    override val messageType: KinesisMessageType = KinesisMessageType.HeartBeat,
) : BaseMessage()
