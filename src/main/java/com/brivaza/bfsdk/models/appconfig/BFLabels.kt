/*
 * Carries a singular and a plural text for each of four kinds of label, all null unless set, and
 * turns them into a JSON string.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFLabels(

    var broadcastLabel: String? = null, var broadcastLabelPlural: String? = null,
    var siteLabel: String? = null, var siteLabelPlural: String? = null,
    var sectionLabel: String? = null, var sectionLabelPlural: String? = null,

    var appLabel: String? = null, var appLabelPlural: String? = null

): BFSerializable {
    /**
     * Uses the same shared serializer as BFFilter.
     */
    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }

}
