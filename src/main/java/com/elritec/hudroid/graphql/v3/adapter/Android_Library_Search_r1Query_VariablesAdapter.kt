/*
 * Writes the search query's variables as JSON pairs. teamId and first are always written. after
 * and query are written only when they are Optional.Present, so an absent value drops its key and
 * a present null sends an explicit null.
 */
package com.elritec.hudroid.graphql.v3.adapter

import c7.CustomScalarAdapters
import c7.IntAdapter
import c7.Optional
import c7.StringAdapter
import c7.list
import c7.nullable
import c7.obj
import c7.optional
import com.elritec.hudroid.graphql.v3.Android_Library_Search_r1Query
import com.elritec.hudroid.graphql.v3.type.Cursor
import com.elritec.hudroid.graphql.v3.type.adapter.SearchPredicateInput_InputAdapter
import g7.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object Android_Library_Search_r1Query_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: Android_Library_Search_r1Query,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("teamId")
    StringAdapter.toJson(writer, customScalarAdapters, value.teamId)

    // first is a non-null Int and is always sent.
    writer.name("first")
    IntAdapter.toJson(writer, customScalarAdapters, value.first)

    if (value.after is Optional.Present) {
      writer.name("after")
      // after is a Cursor scalar held as a String and converted by the adapter registered for
      // Cursor.type.
      optional(nullable(customScalarAdapters.adapterFor<String>(Cursor.type))).toJson(writer,
          customScalarAdapters, (value.after as Optional.Present<String?>))
    }

    if (value.query is Optional.Present) {
      writer.name("query")
      // query is a nullable list of nullable SearchPredicateInput objects, and each element is
      // written by SearchPredicateInput_InputAdapter.
      optional(nullable(list(nullable(obj(SearchPredicateInput_InputAdapter)))))
          .toJson(writer, customScalarAdapters, (value.query as
          Optional.Present<List<com.elritec.hudroid.graphql.v3.type.SearchPredicateInput?>?>))
    }
  }
}
