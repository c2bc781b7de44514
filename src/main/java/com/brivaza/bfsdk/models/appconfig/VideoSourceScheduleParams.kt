/*
 * Carries four optional, mutable lists of Long ids, each null by default, and writes them as JSON
 * through the shared BFSerializable serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable

import java.util.ArrayList

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class VideoSourceScheduleParams(
        var videoSourceId: ArrayList<Long>? = null,
        var customer: ArrayList<Long>? = null,
        var site: ArrayList<Long>? = null,
        var section: ArrayList<Long>? = null,
) : BFSerializable {
    /**
     * Whether lists left at their null default appear in the output depends on that shared
     * serializer's settings, such as encodeDefaults.
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
