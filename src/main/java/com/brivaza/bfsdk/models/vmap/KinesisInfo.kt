/*
 * Builds stream credentials, heartbeat interval and status from the Kinesis and Data children of a
 * VMAP XML node. Placeholder strings stand in for absent attributes.
 */
package com.brivaza.bfsdk.models.vmap

import com.brivaza.bfsdk.adapters.XML
import kotlinx.serialization.Serializable

@Serializable
class KinesisInfo private constructor (
    var streamName : String? = null,
    var region: String? = null,
    var key: String? = null,
    var secret: String? = null,
    var heartBeatIntervalInMs : Int = 60000,
    var status : String = "invalid_status",
) {
    companion object {
        /**
         * Children with other tags are skipped. A repeated Kinesis or Data child overwrites the
         * values from the earlier one.
         */
        fun fromXML(input: XML.XMLNode) : KinesisInfo {
            val info = KinesisInfo()
            for (node in input.children) {
                when (node.tagName) {
                    "Kinesis" -> {
                        info.streamName = node.attributes["streamName"] ?: "invalid_stream_name"
                        info.region = node.attributes["region"] ?: "invalid_region"
                        info.key = node.attributes["key"] ?: "invalid_key"
                        info.secret = node.attributes["secret"] ?: "invalid_secret"
                        // A missing heartbeat falls back to 60000 ms. Non-numeric text throws
                        // NumberFormatException.
                        info.heartBeatIntervalInMs = (node.attributes["heartbeat"] ?: "60000").toInt()
                    }
                    "Data" -> {
                        info.status = node.attributes["status"] ?: "invalid_status"
                    }
                }
            }
            return info
        }
    }
}
