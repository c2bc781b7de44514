/*
 * Holds a simulated-live title, optional description and auto-mute flag, and encodes itself to
 * JSON via the serializer on BFSerializable.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFSimulatedLive (
    var title: String,
    var description: String? = null,
    var isAutoMute: Boolean = false
) : BFSerializable {

    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
}
