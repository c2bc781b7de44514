/*
 * Converts the team-fetch query's JSON response into typed result objects and back, with one
 * adapter object per level of the result tree. Data holds an optional Team, Team holds optional
 * Members and Groups wrappers, and each wrapper holds an optional list of optional Item or Item1
 * rows. Every fromJson runs the same loop: it asks the reader which listed name comes next, routes
 * that name to the field's adapter, and stops on any other result. It then builds the value,
 * failing through missingField when a required field was never seen. Nested levels are reached
 * through obj(), nullable() and list() wrappers, and each toJson writes fields in the same order
 * as RESPONSE_NAMES.
 */
package com.elritec.hudroid.graphql.teams.adapter

import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.missingField
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.elritec.hudroid.graphql.teams.Android_Team_Fetch_r1Query
import com.elritec.hudroid.graphql.teams.type.Gender
import com.elritec.hudroid.graphql.teams.type.Role
import com.elritec.hudroid.graphql.teams.type.adapter.Gender_ResponseAdapter
import com.elritec.hudroid.graphql.teams.type.adapter.Role_ResponseAdapter

public object Android_Team_Fetch_r1Query_ResponseAdapter {
  public object Data : com.apollographql.apollo3.api.Adapter<Android_Team_Fetch_r1Query.Data> {
    /**
     * The position of each name in this list is the index selectName returns, so the list must
     * stay aligned with the branches in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "team"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        Android_Team_Fetch_r1Query.Data {
      var _team: Android_Team_Fetch_r1Query.Team? = null
      // The loop keeps reading fields until selectName yields an index not handled below, so
      // fields may arrive in any order, and a repeated field overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _team =
              Team.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response with no "team" key and one with "team": null both produce Data with team null,
      // because this field is not required.
      return Android_Team_Fetch_r1Query.Data(
        team = _team
      )
    }

    override fun toJson(
      writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
      value: Android_Team_Fetch_r1Query.Data
    ) {
      // Writes only the member name and its value; no object is opened or closed here, so the
      // enclosing JSON object is left to the caller.
      writer.name("team")
      Team.obj().nullable().toJson(writer, customScalarAdapters, value.team)
    }
  }

  public object Team : com.apollographql.apollo3.api.Adapter<Android_Team_Fetch_r1Query.Team> {
    /**
     * Indices 0 to 4 map to the branches below; for example, "groups" is index 3.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "name",
      "logoUrl",
      "members",
      "groups",
      "gender"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        Android_Team_Fetch_r1Query.Team {
      var _name: String? = null
      var _logoUrl: String? = null
      var _members: Android_Team_Fetch_r1Query.Members? = null
      var _groups: Android_Team_Fetch_r1Query.Groups? = null
      // Gender is the only field here with no null fallback in the result, so null serves only as
      // a "not yet seen" marker.
      var _gender: Gender? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _logoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _members =
              Members.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _groups =
              Groups.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _gender = Gender_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, {"name":"A","gender":...} with no members or groups yields a Team with name
      // "A" and logoUrl, members and groups all null. If "gender" is absent, missingField fails
      // the whole parse instead of returning a Team.
      return Android_Team_Fetch_r1Query.Team(
        name = _name,
        logoUrl = _logoUrl,
        members = _members,
        groups = _groups,
        gender = _gender ?: missingField(reader, "gender")
      )
    }

    override fun toJson(
      writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
      value: Android_Team_Fetch_r1Query.Team
    ) {
      // Every field is written, including null ones, so a serialized Team always carries all five
      // keys.
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("logoUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logoUrl)
      writer.name("members")
      Members.obj().nullable().toJson(writer, customScalarAdapters,
          value.members)
      writer.name("groups")
      Groups.obj().nullable().toJson(writer, customScalarAdapters,
          value.groups)
      writer.name("gender")
      Gender_ResponseAdapter.toJson(writer, customScalarAdapters, value.gender)
    }
  }

  public object Members : com.apollographql.apollo3.api.Adapter<Android_Team_Fetch_r1Query.Members>
      {
    public val RESPONSE_NAMES: List<String> = listOf(
      "items"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        Android_Team_Fetch_r1Query.Members {
      // There are two levels of nullability: the list itself may be null, and each entry in it may
      // be null.
      var _items: List<Android_Team_Fetch_r1Query.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For example, "items": [null, {...}] yields a two-element list whose first entry is
          // null, while "items": null leaves _items null.
          0 -> _items =
              Item.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Team_Fetch_r1Query.Members(
        items = _items
      )
    }

    override fun toJson(
      writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
      value: Android_Team_Fetch_r1Query.Members
    ) {
      writer.name("items")
      Item.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.items)
    }
  }

  public object Item : com.apollographql.apollo3.api.Adapter<Android_Team_Fetch_r1Query.Item> {
    /**
     * Eight names map to indices 0 to 7; only "id" and "role" are required when building an Item.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "internalId",
      "firstName",
      "lastName",
      "picture",
      "pictureUrl",
      "jersey",
      "role"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        Android_Team_Fetch_r1Query.Item {
      var _id: String? = null
      var _internalId: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _picture: String? = null
      var _pictureUrl: String? = null
      var _jersey: String? = null
      var _role: Role? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The id field uses the non-null StringAdapter, which matches the missingField check
          // below; every other string field here uses NullableStringAdapter.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _internalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _picture = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _pictureUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _jersey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _role = Role_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing "id" or "role" fails the parse via missingField, while the six optional strings
      // simply stay null when absent.
      return Android_Team_Fetch_r1Query.Item(
        id = _id ?: missingField(reader, "id"),
        internalId = _internalId,
        firstName = _firstName,
        lastName = _lastName,
        picture = _picture,
        pictureUrl = _pictureUrl,
        jersey = _jersey,
        role = _role ?: missingField(reader, "role")
      )
    }

    override fun toJson(
      writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
      value: Android_Team_Fetch_r1Query.Item
    ) {
      // Output order matches RESPONSE_NAMES, and id and role are written with adapters that take
      // non-null values, because the Item type requires both fields.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("internalId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.internalId)
      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("picture")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.picture)
      writer.name("pictureUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.pictureUrl)
      writer.name("jersey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.jersey)
      writer.name("role")
      Role_ResponseAdapter.toJson(writer, customScalarAdapters, value.role)
    }
  }

  public object Groups : com.apollographql.apollo3.api.Adapter<Android_Team_Fetch_r1Query.Groups> {
    /**
     * Groups has the same shape as Members, but its rows are Item1 values carrying only id,
     * internalId and name.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "items"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        Android_Team_Fetch_r1Query.Groups {
      var _items: List<Android_Team_Fetch_r1Query.Item1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Nullability mirrors Members.items, so a null list and null entries are both kept as
          // null.
          0 -> _items =
              Item1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Team_Fetch_r1Query.Groups(
        items = _items
      )
    }

    override fun toJson(
      writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
      value: Android_Team_Fetch_r1Query.Groups
    ) {
      writer.name("items")
      Item1.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.items)
    }
  }

  public object Item1 : com.apollographql.apollo3.api.Adapter<Android_Team_Fetch_r1Query.Item1> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "internalId",
      "name"
    )

    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters):
        Android_Team_Fetch_r1Query.Item1 {
      var _id: String? = null
      var _internalId: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _internalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is required; for example, a row such as {"id":"g1"} yields internalId and name as
      // null.
      return Android_Team_Fetch_r1Query.Item1(
        id = _id ?: missingField(reader, "id"),
        internalId = _internalId,
        name = _name
      )
    }

    override fun toJson(
      writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
      value: Android_Team_Fetch_r1Query.Item1
    ) {
      // All three keys are written unconditionally, with id written through the non-null adapter.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("internalId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.internalId)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
