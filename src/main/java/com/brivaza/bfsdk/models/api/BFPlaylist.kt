/*
 * Describes a playlist by title, id, section and optional description, and encodes it as JSON.
 */
package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFPlaylist(var title: String,
				var id: Long,
				@SerialName("section_id")
                 var sectionId: Long,
				 var description: String? = null
) : BFSerializable{

	override fun toJsonString(): String{
		val json = BFSerializable.serializer
		return json.encodeToString(this)
	}
}
