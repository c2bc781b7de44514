/*
 * Converts between JSON and the Android_Library_FetchDefaultView_r1Query model for a default
 * library view. Data is the root object. Its groupStorageUsage, playlists and videos fields are
 * read through nested object adapters, and those reach PlaylistItem, Clips, VideoItem and
 * LabelObject in turn. Each adapter's fromJson matches keys by position in its RESPONSE_NAMES
 * list, so input keys may come in any order. Its toJson writes the same keys back in that list's
 * fixed order. DateTime fields are converted by the adapter that the caller's CustomScalarAdapters
 * holds for DateTime.type, so the date text format is set there and not in this code.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.Adapter
import c7.Adapters
import c7.Assertions
import c7.CustomScalarAdapters
import com.elritec.hudroid.graphql.clips.Android_Library_FetchDefaultView_r1Query
import com.elritec.hudroid.graphql.clips.type.DateTime
import g7.JsonReader
import g7.JsonWriter
import java.util.Date

/**
 * Holds no state of its own. Each nested adapter is a stateless singleton, so one instance serves
 * every parse and write.
 */
public object Android_Library_FetchDefaultView_r1Query_ResponseAdapter {
  public object Clips: Adapter<Android_Library_FetchDefaultView_r1Query.Clips> {
    /**
     * The index of each name here is the number that selectName returns for it, so reordering this
     * list means renumbering the when branches in fromJson to match.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
            "totalCount"
    )

    /**
     * Reads fields until selectName returns something other than 0. A missing totalCount stays
     * null, and a repeated key keeps its last value.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Library_FetchDefaultView_r1Query.Clips {
      var totalCount: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Library_FetchDefaultView_r1Query.Clips(
        totalCount = totalCount
      )
    }

    /**
     * Writes only the field name and its value. Like the loops in fromJson, it never opens or
     * closes the JSON object itself, which is why callers reach it through Adapters.obj.
     */
    public override fun toJson(
      jsonWriter: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_FetchDefaultView_r1Query.Clips,
    ) {
      jsonWriter.name("totalCount")
      Adapters.NullableIntAdapter.toJson(jsonWriter, customScalarAdapters, value.totalCount)
    }
  }

  public object Data: Adapter<Android_Library_FetchDefaultView_r1Query.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
            "groupStorageUsage",
            "playlists",
            "videos"
    )

    /**
     * None of the three root fields is required, so an empty object yields a Data whose fields are
     * all null. For example, {"videos":null} makes selectName return 2, and videos is set to null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Library_FetchDefaultView_r1Query.Data {
      var groupStorageUsage: Android_Library_FetchDefaultView_r1Query.GroupStorageUsage? = null
      var playlists: Android_Library_FetchDefaultView_r1Query.Playlists? = null
      var videos: Android_Library_FetchDefaultView_r1Query.Videos? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Adapters.obj wraps this adapter because the nested fromJson reads field names straight
          // away and needs the reader to be inside the object already. Adapters.nullable lets a
          // JSON null pass through as null.
          0 -> groupStorageUsage = Adapters.nullable(Adapters.obj(GroupStorageUsage)).fromJson(reader, customScalarAdapters)
          1 -> playlists = Adapters.nullable(Adapters.obj(Playlists)).fromJson(reader, customScalarAdapters)
          2 -> videos = Adapters.nullable(Adapters.obj(Videos)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Library_FetchDefaultView_r1Query.Data(
        groupStorageUsage = groupStorageUsage,
        playlists = playlists,
        videos = videos
      )
    }

    /**
     * Output key order is fixed as groupStorageUsage, playlists, videos, whatever order the input
     * had. Null fields are still written, by name, through the nullable wrappers.
     */
    public override fun toJson(
      jsonWriter: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_FetchDefaultView_r1Query.Data,
    ) {
      jsonWriter.name("groupStorageUsage")
      Adapters.nullable(Adapters.obj(GroupStorageUsage)).toJson(jsonWriter, customScalarAdapters, value.groupStorageUsage)
      jsonWriter.name("playlists")
      Adapters.nullable(Adapters.obj(Playlists)).toJson(jsonWriter, customScalarAdapters, value.playlists)
      jsonWriter.name("videos")
      Adapters.nullable(Adapters.obj(Videos)).toJson(jsonWriter, customScalarAdapters, value.videos)
    }
  }

  public object GroupStorageUsage: Adapter<Android_Library_FetchDefaultView_r1Query.GroupStorageUsage> {
    public val RESPONSE_NAMES: List<String> = listOf(
            "timeOfLastVideoUnderStorageLimit"
    )

    /**
     * Has one optional timestamp. If the key is absent or null, the result holds a null Date.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Library_FetchDefaultView_r1Query.GroupStorageUsage {
      var timeOfLastVideoUnderStorageLimit: Date? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The scalar adapter is looked up from customScalarAdapters on every read, and nullable
          // lets a JSON null through without reaching that Date adapter.
          0 -> timeOfLastVideoUnderStorageLimit =
              Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Library_FetchDefaultView_r1Query.GroupStorageUsage(
        timeOfLastVideoUnderStorageLimit = timeOfLastVideoUnderStorageLimit
      )
    }

    public override fun toJson(
      jsonWriter: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_FetchDefaultView_r1Query.GroupStorageUsage,
    ) {
      jsonWriter.name("timeOfLastVideoUnderStorageLimit")
      Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).toJson(jsonWriter, customScalarAdapters, value.timeOfLastVideoUnderStorageLimit)
    }
  }

  public object LabelObject: Adapter<Android_Library_FetchDefaultView_r1Query.LabelObject> {
    public val RESPONSE_NAMES: List<String> = listOf(
            "key",
            "value"
    )

    /**
     * Both key and value are optional strings, so a label may come back with either or both null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Library_FetchDefaultView_r1Query.LabelObject {
      var key: String? = null
      var value: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> key = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Library_FetchDefaultView_r1Query.LabelObject(
        key = key,
        value = value
      )
    }

    public override fun toJson(
      jsonWriter: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_FetchDefaultView_r1Query.LabelObject,
    ) {
      jsonWriter.name("key")
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.key)
      jsonWriter.name("value")
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.value)
    }
  }

  public object PlaylistItem: Adapter<Android_Library_FetchDefaultView_r1Query.PlaylistItem> {
    public val RESPONSE_NAMES: List<String> = listOf(
            "id",
            "title",
            "createdAt",
            "updatedAt",
            "thumbnailUri",
            "isDeleted",
            "clips"
    )

    /**
     * Reads all seven fields in whatever order they arrive. The checks afterwards then require id,
     * title, createdAt, updatedAt and isDeleted. thumbnailUri and clips may stay null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Library_FetchDefaultView_r1Query.PlaylistItem {
      var id: String? = null
      var title: String? = null
      var createdAt: Date? = null
      var updatedAt: Date? = null
      var thumbnailUri: String? = null
      var isDeleted: Boolean? = null
      var clips: Android_Library_FetchDefaultView_r1Query.Clips? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The id and title use the non-null StringAdapter, unlike thumbnailUri, which uses the
          // nullable one.
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // createdAt and updatedAt use the DateTime adapter without a nullable wrapper, unlike
          // timeOfLastVideoUnderStorageLimit in GroupStorageUsage.
          2 -> createdAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          3 -> updatedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          4 -> thumbnailUri = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> isDeleted = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          // A null or absent clips leaves no count. A present object is parsed by Clips, so
          // {"totalCount":3} gives Clips(totalCount = 3).
          6 -> clips = Adapters.nullable(Adapters.obj(Clips)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A field never seen in the object is still null here. Assertions.missingField reports it
      // with the reader, and the exception stops the parse, so no PlaylistItem is built with a
      // missing required value. Passing these checks also lets Kotlin treat these locals as
      // non-null in the constructor call below.
      if (id == null) {
        Assertions.missingField(reader, "id")
        throw yz.DataAssertionException()
      }

      if (title == null) {
        Assertions.missingField(reader, "title")
        throw yz.DataAssertionException()
      }

      if (createdAt == null) {
        Assertions.missingField(reader, "createdAt")
        throw yz.DataAssertionException()
      }

      if (updatedAt == null) {
        Assertions.missingField(reader, "updatedAt")
        throw yz.DataAssertionException()
      }

      if (isDeleted == null) {
        Assertions.missingField(reader, "isDeleted")
        throw yz.DataAssertionException()
      }

      // Reaching this point means the five required fields are set. Any field the input repeated
      // carries its last value.
      return Android_Library_FetchDefaultView_r1Query.PlaylistItem(
        id = id,
        title = title,
        createdAt = createdAt,
        updatedAt = updatedAt,
        thumbnailUri = thumbnailUri,
        isDeleted = isDeleted,
        clips = clips
      )
    }

    /**
     * Writes every field, including the nullable thumbnailUri and clips. Output order follows
     * RESPONSE_NAMES: id, title, createdAt, updatedAt, thumbnailUri, isDeleted, clips.
     */
    public override fun toJson(
      jsonWriter: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_FetchDefaultView_r1Query.PlaylistItem,
    ) {
      jsonWriter.name("id")
      Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.id)
      jsonWriter.name("title")
      Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.title)
      jsonWriter.name("createdAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(jsonWriter, customScalarAdapters, value.createdAt)
      jsonWriter.name("updatedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(jsonWriter, customScalarAdapters, value.updatedAt)
      jsonWriter.name("thumbnailUri")
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.thumbnailUri)
      jsonWriter.name("isDeleted")
      Adapters.BooleanAdapter.toJson(jsonWriter, customScalarAdapters, value.isDeleted)
      jsonWriter.name("clips")
      Adapters.nullable(Adapters.obj(Clips)).toJson(jsonWriter, customScalarAdapters, value.clips)
    }
  }

  public object Playlists: Adapter<Android_Library_FetchDefaultView_r1Query.Playlists> {
    public val RESPONSE_NAMES: List<String> = listOf(
            "totalCount",
            "playlistItems"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Library_FetchDefaultView_r1Query.Playlists {
      var totalCount: Int? = null
      var playlistItems: List<Android_Library_FetchDefaultView_r1Query.PlaylistItem?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // There are two levels of nullability: the whole list may be null, and so may each
          // entry. For example, [null, {...}] gives a two-element list whose first element is
          // null, and totalCount is read separately, so it is not checked against the list's size.
          1 -> playlistItems = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PlaylistItem)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Library_FetchDefaultView_r1Query.Playlists(
        totalCount = totalCount,
        playlistItems = playlistItems
      )
    }

    public override fun toJson(
      jsonWriter: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_FetchDefaultView_r1Query.Playlists,
    ) {
      jsonWriter.name("totalCount")
      Adapters.NullableIntAdapter.toJson(jsonWriter, customScalarAdapters, value.totalCount)
      jsonWriter.name("playlistItems")
      // The same nested wrapper as in fromJson keeps the written shape equal to the read shape,
      // with null entries written as nulls in place.
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PlaylistItem)))).toJson(jsonWriter, customScalarAdapters, value.playlistItems)
    }
  }

  public object VideoItem: Adapter<Android_Library_FetchDefaultView_r1Query.VideoItem> {
    public val RESPONSE_NAMES: List<String> = listOf(
            "id",
            "title",
            "uploadedAt",
            "updatedAt",
            "thumbnailUri",
            "isDeleted",
            "status",
            "downloadUri",
            "labelObjects"
    )

    /**
     * Works like PlaylistItem.fromJson, with status, downloadUri and labelObjects added as
     * optional fields and uploadedAt in place of createdAt.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Library_FetchDefaultView_r1Query.VideoItem {
      var id: String? = null
      var title: String? = null
      var uploadedAt: Date? = null
      var updatedAt: Date? = null
      var thumbnailUri: String? = null
      var isDeleted: Boolean? = null
      var status: String? = null
      var downloadUri: String? = null
      var labelObjects: List<Android_Library_FetchDefaultView_r1Query.LabelObject?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> uploadedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          3 -> updatedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          4 -> thumbnailUri = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // isDeleted uses the non-null BooleanAdapter, and the check below makes it required.
          5 -> isDeleted = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> downloadUri = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each entry is a LabelObject or null, and the list itself may be null. For example,
          // [{"key":"a","value":"b"}] gives one LabelObject(key = "a", value = "b").
          8 -> labelObjects = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(LabelObject)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The required set is id, title, uploadedAt, updatedAt and isDeleted. The first one found
      // missing, in this order, is the one reported.
      if (id == null) {
        Assertions.missingField(reader, "id")
        throw yz.DataAssertionException()
      }

      if (title == null) {
        Assertions.missingField(reader, "title")
        throw yz.DataAssertionException()
      }

      if (uploadedAt == null) {
        Assertions.missingField(reader, "uploadedAt")
        throw yz.DataAssertionException()
      }

      if (updatedAt == null) {
        Assertions.missingField(reader, "updatedAt")
        throw yz.DataAssertionException()
      }

      if (isDeleted == null) {
        Assertions.missingField(reader, "isDeleted")
        throw yz.DataAssertionException()
      }

      return Android_Library_FetchDefaultView_r1Query.VideoItem(
        id = id,
        title = title,
        uploadedAt = uploadedAt,
        updatedAt = updatedAt,
        thumbnailUri = thumbnailUri,
        isDeleted = isDeleted,
        status = status,
        downloadUri = downloadUri,
        labelObjects = labelObjects
      )
    }

    /**
     * Writes all nine fields in RESPONSE_NAMES order, and the optional status, downloadUri and
     * labelObjects are written even when null.
     */
    public override fun toJson(
      jsonWriter: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_FetchDefaultView_r1Query.VideoItem,
    ) {
      jsonWriter.name("id")
      Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.id)
      jsonWriter.name("title")
      Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.title)
      jsonWriter.name("uploadedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(jsonWriter, customScalarAdapters, value.uploadedAt)
      jsonWriter.name("updatedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(jsonWriter, customScalarAdapters, value.updatedAt)
      jsonWriter.name("thumbnailUri")
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.thumbnailUri)
      jsonWriter.name("isDeleted")
      Adapters.BooleanAdapter.toJson(jsonWriter, customScalarAdapters, value.isDeleted)
      jsonWriter.name("status")
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.status)
      jsonWriter.name("downloadUri")
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.downloadUri)
      jsonWriter.name("labelObjects")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(LabelObject)))).toJson(jsonWriter, customScalarAdapters, value.labelObjects)
    }
  }

  public object Videos: Adapter<Android_Library_FetchDefaultView_r1Query.Videos> {
    public val RESPONSE_NAMES: List<String> = listOf(
            "totalCount",
            "videoItems"
    )

    /**
     * Works like Playlists.fromJson over video entries. totalCount and videoItems are independent
     * and both optional.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Library_FetchDefaultView_r1Query.Videos {
      var totalCount: Int? = null
      var videoItems: List<Android_Library_FetchDefaultView_r1Query.VideoItem?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // A null entry in videoItems stays null in the list. A non-null entry must pass
          // VideoItem's required-field checks, or the whole parse fails.
          1 -> videoItems = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(VideoItem)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Library_FetchDefaultView_r1Query.Videos(
        totalCount = totalCount,
        videoItems = videoItems
      )
    }

    public override fun toJson(
      jsonWriter: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_FetchDefaultView_r1Query.Videos,
    ) {
      jsonWriter.name("totalCount")
      Adapters.NullableIntAdapter.toJson(jsonWriter, customScalarAdapters, value.totalCount)
      jsonWriter.name("videoItems")
      // Writes the video list through the same nested wrapper used for reading, so each entry is
      // written by VideoItem.toJson, or as null.
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(VideoItem)))).toJson(jsonWriter, customScalarAdapters, value.videoItems)
    }
  }
}
