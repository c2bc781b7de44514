// Stand-in for the Snowplow tracker's self-describing JSON (tracker 5.x API): a schema URI with its
// data, written as {"schema": ..., "data": ...}.
package com.snowplowanalytics.snowplow.payload

import org.json.JSONObject

open class SelfDescribingJson(schema: String, data: Any?) {
    val map = HashMap<String, Any?>()

    init {
        map["schema"] = schema
        map["data"] = data
    }

    val schema: String
        get() = map["schema"] as String

    val data: Any?
        get() = map["data"]

    override fun toString(): String = JSONObject(map as Map<*, *>).toString()
}
