/*
 * Holds a domain, its app config, site and section lists, layout, two theme colors and a content
 * view-model key in one immutable record that can be written out as JSON.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.api.BFSection
import com.brivaza.bfsdk.models.api.BFSite
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.viewmodels.content.ContentViewModelKey

import java.util.ArrayList

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class SerializableContentData(
    val domain: String,
    val appConfig: BFAppConfig,
    val sites: ArrayList<BFSite>,
    val sections: ArrayList<BFSection>,
    val layout: BFLayout,
    val primaryThemeColor: Int,
    val secondaryThemeColor: Int,
    val key: ContentViewModelKey
) : BFSerializable {
    /**
     * encodeToString picks the serializer from the static type of this, so each property type,
     * ContentViewModelKey included, must itself be serializable.
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
