/*
 * Converts the JSON response of the offline video refresh query into
 * Android_Library_Offline_Video_Refresh_r2Query objects and back. Data holds an optional videos
 * object, Videos holds an optional items array, and each non-null item is parsed by Item, so
 * control goes from Data to Videos to Item. At the outer levels everything is nullable. Item,
 * however, requires id, isDeleted, title and updatedAt, while thumbnailUri may be null. updatedAt
 * is a DateTime custom scalar that is converted to and from java.util.Date by the adapter that
 * customScalarAdapters holds for DateTime.type.
 */
package com.elritec.hudroid.graphql.v3.adapter

import c7.Adapter
import c7.BooleanAdapter
import c7.CustomScalarAdapters
import c7.NullableStringAdapter
import c7.StringAdapter
import c7.list
import c7.missingField
import c7.nullable
import c7.obj
import com.elritec.hudroid.graphql.v3.Android_Library_Offline_Video_Refresh_r2Query
import com.elritec.hudroid.graphql.v3.type.DateTime
import g7.JsonReader
import g7.JsonWriter
import java.util.Date

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object Android_Library_Offline_Video_Refresh_r2Query_ResponseAdapter {
  object Data : Adapter<Android_Library_Offline_Video_Refresh_r2Query.Data> {
    val RESPONSE_NAMES: List<String> = listOf("videos")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): Android_Library_Offline_Video_Refresh_r2Query.Data {
      var videos: Android_Library_Offline_Video_Refresh_r2Query.Videos? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null videos key leaves videos null; otherwise Videos parses the object.
          0 -> videos = nullable(obj(Videos)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Android_Library_Offline_Video_Refresh_r2Query.Data(
        videos = videos
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Library_Offline_Video_Refresh_r2Query.Data,
    ) {
      writer.name("videos")
      nullable(obj(Videos)).toJson(writer, customScalarAdapters, value.videos)
    }
  }

  object Item : Adapter<Android_Library_Offline_Video_Refresh_r2Query.Item> {
    /**
     * The when indices 0 to 4 follow this order exactly, so the list and the branches must change
     * together.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "isDeleted", "title", "thumbnailUri",
        "updatedAt")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): Android_Library_Offline_Video_Refresh_r2Query.Item {
      // These locals are nullable only so the code can track whether each key was seen; the
      // constructor call below decides which of them may stay null.
      var id: String? = null
      var isDeleted: Boolean? = null
      var title: String? = null
      var thumbnailUri: String? = null
      var updatedAt: Date? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // id and title use the non-null StringAdapter and isDeleted uses BooleanAdapter; only
          // thumbnailUri is read through a nullable adapter.
          1 -> isDeleted = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> thumbnailUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The Date adapter is looked up in customScalarAdapters by the DateTime scalar type on
          // every read.
          4 -> updatedAt = customScalarAdapters.adapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each required field that never appeared goes to missingField with the reader and the field
      // name instead of a value, while thumbnailUri is passed through and may be null.
      return Android_Library_Offline_Video_Refresh_r2Query.Item(
        id = id ?: missingField(reader, "id"),
        isDeleted = isDeleted ?: missingField(reader, "isDeleted"),
        title = title ?: missingField(reader, "title"),
        thumbnailUri = thumbnailUri,
        updatedAt = updatedAt ?: missingField(reader, "updatedAt")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Library_Offline_Video_Refresh_r2Query.Item,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("isDeleted")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isDeleted)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("thumbnailUri")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailUri)

      writer.name("updatedAt")
      // Writing uses the same DateTime lookup, so the registered adapter serves both directions.
      customScalarAdapters.adapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)
    }
  }

  object Videos : Adapter<Android_Library_Offline_Video_Refresh_r2Query.Videos> {
    val RESPONSE_NAMES: List<String> = listOf("items")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): Android_Library_Offline_Video_Refresh_r2Query.Videos {
      var items: List<Android_Library_Offline_Video_Refresh_r2Query.Item?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The items array and each element may be null; for example, [{...}, null] yields two
          // entries, and the second is null.
          0 -> items = nullable(list(nullable(obj(Item)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Android_Library_Offline_Video_Refresh_r2Query.Videos(
        items = items
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Library_Offline_Video_Refresh_r2Query.Videos,
    ) {
      // A null items property is still written under its key, with a null value.
      writer.name("items")
      nullable(list(nullable(obj(Item)))).toJson(writer, customScalarAdapters, value.items)
    }
  }
}
