/*
 * Wraps a mutable list of BFApp entries that starts empty, and turns the whole wrapper into JSON
 * through the shared serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import java.util.ArrayList
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFEmbeddedApp(var embeddedApps: ArrayList<BFApp> = ArrayList()): BFSerializable {
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
