/*
 * Represents a notifications-editing setting that carries only a title and description, and turns
 * itself into JSON through the shared BFSerializable serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFEditNotifications(override val title: String, override val description: String): BFSetting,
    BFSerializable {
        override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
    }
