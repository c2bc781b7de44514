/*
 * Holds a text label with an optional URL and encodes itself as JSON through the shared
 * BFSerializable serializer, with URLSerializer handling the URL.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import java.net.URL
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
public class BFLink(
	public var label: String,

	@Serializable(URLSerializer::class)
	public var url: URL? = null
) : BFSerializable {
	override fun toJsonString(): String {
		val json = BFSerializable.serializer
		// The serializer is looked up from the reified type, so encoding follows whatever
		// serializers module BFSerializable.serializer carries.
		return json.encodeToString(json.serializersModule.serializer(typeOf<BFLink>()), this)
	}
}
