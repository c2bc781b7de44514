/*
 * Writes the offline video refresh query's variables as JSON pairs. teamId is always written, but
 * updatedAfter and videoIds are written only when they are Optional.Present. An absent variable
 * leaves its key out, while a present null sends null.
 */
package com.elritec.hudroid.graphql.v3.adapter

import c7.CustomScalarAdapters
import c7.NullableStringAdapter
import c7.Optional
import c7.StringAdapter
import c7.list
import c7.nullable
import c7.optional
import com.elritec.hudroid.graphql.v3.Android_Library_Offline_Video_Refresh_r2Query
import com.elritec.hudroid.graphql.v3.type.DateTime
import g7.JsonWriter
import java.util.Date

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object Android_Library_Offline_Video_Refresh_r2Query_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: Android_Library_Offline_Video_Refresh_r2Query,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("teamId")
    StringAdapter.toJson(writer, customScalarAdapters, value.teamId)

    if (value.updatedAfter is Optional.Present) {
      writer.name("updatedAfter")
      // The Date goes through the adapter registered for DateTime.type.
      optional(nullable(customScalarAdapters.adapterFor<Date>(DateTime.type)))
          .toJson(writer, customScalarAdapters, (value.updatedAfter as Optional.Present<Date?>))
    }

    if (value.videoIds is Optional.Present) {
      // Both the list and each id in it may be null.
      writer.name("videoIds")
      optional(nullable(list(NullableStringAdapter))).toJson(writer, customScalarAdapters,
          (value.videoIds as Optional.Present<List<String?>?>))
    }
  }
}
