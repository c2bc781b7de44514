/*
 * Holds a user-management setting's title, description and optional no-users message, and encodes
 * itself to JSON through the shared BFSerializable serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
class BFUserManagement(@SerialName("noUsers") var noUsersMessage: String?, override val title: String, override val description: String) : BFSetting, BFSerializable {

    override fun toJsonString(): String {
        val json = BFSerializable.serializer
        return json.encodeToString(json.serializersModule.serializer(typeOf<BFUserManagement>()), this)
    }
}
