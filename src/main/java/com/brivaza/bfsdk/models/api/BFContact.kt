/*
 * Holds optional contact fields for a person and encodes them as a JSON string.
 */
package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFContact :
	BFSerializable{

	var name: String? = null
	var email: String? = null
	var phone: String? = null
	var sms: String? = null

	override fun toJsonString(): String{
		// Output settings come from the serializer shared through BFSerializable.
		val json = BFSerializable.serializer
		return json.encodeToString(this)
	}
}
