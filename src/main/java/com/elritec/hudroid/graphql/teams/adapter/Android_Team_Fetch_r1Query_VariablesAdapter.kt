/*
 * Writes the query's variables as JSON name/value pairs, emitting teamId only when it was
 * explicitly set.
 */
package com.elritec.hudroid.graphql.teams.adapter

import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present
import com.elritec.hudroid.graphql.teams.Android_Team_Fetch_r1Query

public object Android_Team_Fetch_r1Query_VariablesAdapter {
  public fun serializeVariables(
    writer: com.apollographql.apollo3.api.json.JsonWriter,
    value: Android_Team_Fetch_r1Query,
    customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // An Absent teamId leaves the key out entirely, while Present(null) still writes "teamId":
    // null through the nullable adapter.
    if (value.teamId is com.apollographql.apollo3.api.Optional.Present) {
      writer.name("teamId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.teamId)
    }
  }
}
