/*
 * Models a token-bearing user decoded from JSON. It keeps the "expires" value as raw text and
 * parses it into a Date only when getExpires or isExpired asks for it.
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
class AppAuthTokenUser(
	var token: String,
	var id: Long,
	var name: String?,
	var email: String?,
	var provider: String?,
	@SerialName("expires")
	var expiresStr: String? = null,
	var type: Long = 0
) : BFSerializable {
	@Throws(ParseException::class)
	fun getExpires(): Date? {
		val expiresStr = expiresStr ?: return null
		// Expects year-month-day, a space, then 24-hour time with seconds, read in the default
		// time zone. Text that cannot be parsed throws ParseException.
		return SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss", Locale.US).parse(expiresStr)
	}

	// A token without an expiry date counts as expired
	val isExpired: Boolean
		@Throws(ParseException::class)
		get() {
			val ex = getExpires()
			// Compares epoch milliseconds with the current clock, so an expiry equal to now still
			// counts as valid.
			return ex == null || ex.time < Date().time
		}

	override fun toJsonString(): String {
		val serializer: Json = BFSerializable.serializer
		@Suppress("UNCHECKED_CAST")
		return serializer.encodeToString(serializer.serializersModule.serializer(typeOf<AppAuthTokenUser>()) as KSerializer<AppAuthTokenUser>, this)
	}
}
