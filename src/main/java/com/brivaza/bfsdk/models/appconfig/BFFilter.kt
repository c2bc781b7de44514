/*
 * Holds four on/off flags, all false unless set, one per filter, and turns them into a JSON
 * string.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFFilter(

    var isShowSitesFilter: Boolean = false,
    var isShowSectionsFilter: Boolean = false,
    var isShowDateFilter: Boolean = false,
    var isShowTitleFilter: Boolean = false

): BFSerializable {
    /**
     * Encodes this object with the serializer exposed by BFSerializable, the same one BFLabels
     * uses.
     */
    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
}
