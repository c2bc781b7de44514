/*
 * Pairs a required numeric id with an optional title and encodes both as JSON.
 */
package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFCustomer(var id: Long,
				var title: String? = null
) : BFSerializable{

	override fun toJsonString(): String{
		val json = BFSerializable.serializer
		// The reified type selects BFCustomer's generated serializer.
		return json.encodeToString(this)
	}
}
