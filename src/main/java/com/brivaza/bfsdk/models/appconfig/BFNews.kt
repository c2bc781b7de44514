/*
 * Holds one optional URL and encodes itself as JSON through the shared BFSerializable serializer,
 * writing the URL via URLSerializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import java.net.URL
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
public class BFNews : BFSerializable {
	@Serializable(URLSerializer::class)
	public var networkRssUrl: URL? = null

	override fun toJsonString(): String {
		val json = BFSerializable.serializer
		return json.encodeToString(json.serializersModule.serializer(typeOf<BFNews>()), this)
	}
}
