package com.brivaza.bfsdk.models.general

import kotlinx.serialization.json.Json

/**
 * BFSerializable [Interface]
 * Predetermined serializer configuration to decode unknown keys of response data
 */
interface BFSerializable {
    fun toJsonString(): String

    companion object {
        /**
         * Shared config: skips unknown response keys, accepts lenient JSON, still writes defaults.
         */
        val serializer = Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
        }
    }
}
