/*
 * Builds a request body by encoding the message list with BaseMessage's shared
 * kinesisMessageFormat, logging that JSON, and then passing it through Crypto.base64.
 */
package com.brivaza.bfsdk.player.kinesis.v7.messages

import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.adapters.Crypto
import com.brivaza.bfsdk.player.kinesis.KinesesRequestBody
import com.brivaza.bfsdk.player.kinesis.v7.KinesisManager
import kotlinx.serialization.encodeToString

data class KinesesRequestBodyBuilder(
    val data: ArrayList<BaseMessage>,
    val partitionKey: String,
    val streamName: String
) {

    fun toJsonString(): String {
        BFLog.d(  KinesisManager.TAG, BaseMessage.kinesisMessageFormat.encodeToString(data) )

        // The encoded text is wrapped together with partitionKey and streamName.
        return  KinesesRequestBody(
                    Crypto.base64(BaseMessage.kinesisMessageFormat.encodeToString(data)), partitionKey, streamName
                ).toJsonString()
    }
}
