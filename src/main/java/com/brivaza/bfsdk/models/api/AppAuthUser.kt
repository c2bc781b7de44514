/*
 * Models an authenticated user decoded from JSON. It stores the "lastAuthenticated" value as raw
 * text, converts it to a Date on request, and re-encodes itself with the shared BFSerializable
 * Json instance.
 */
package com.brivaza.bfsdk.models.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.json.Json
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.reflect.typeOf

@Serializable
class AppAuthUser : BFSerializable {
	var id: Long = 0
	var name: String? = null
	var email: String? = null
	var provider: String? = null
	@SerialName("lastAuthenticated")
	var lastAuthenticatedStr: String? = null

	@Throws(ParseException::class)
	fun getLastAuthenticated(): Date? {
		val lastAuthenticated = lastAuthenticatedStr ?: return null
		// Uses the default time zone. A null string yields null, while malformed text throws
		// ParseException.
		return SimpleDateFormat(
				"yyyy'-'MM'-'dd' 'HH':'mm':'ss",
				Locale.US
			).parse(lastAuthenticated)
	}

	override fun toJsonString(): String {
		val serializer: Json = BFSerializable.serializer
		// The type-based lookup returns KSerializer<Any?>, so it is cast to the concrete type
		// before encoding.
		@Suppress("UNCHECKED_CAST")
		return serializer.encodeToString(serializer.serializersModule.serializer(typeOf<AppAuthUser>()) as KSerializer<AppAuthUser>, this)
	}
}
