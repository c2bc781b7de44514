/*
 * Holds a title and broadcast id, with optional description, source and token strings, a site id
 * defaulting to zero and a mute flag, and encodes them as JSON through the shared BFSerializable
 * serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
public class BFLiveLinear(
	public var title: String,
	public var proxyBroadcastId: Long,
	public var description: String? = null,
	public var srcUrl: String? = null,
	public var proxyBroadcastSiteId: Long = 0,
	public var isAutoMute: Boolean = false,
	public var livestreamTokenUrl: String? = null
) : BFSerializable {
	override fun toJsonString(): String {
		val json = BFSerializable.serializer
		return json.encodeToString(json.serializersModule.serializer(typeOf<BFLiveLinear>()), this)
	}
}
