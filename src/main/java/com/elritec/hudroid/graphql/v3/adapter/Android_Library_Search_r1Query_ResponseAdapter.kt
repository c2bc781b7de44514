/*
 * Converts one search response between JSON and typed Kotlin objects, one adapter object per JSON
 * object shape. Reading starts at Data, which passes down through Library, its page info and
 * edges, into each edge's Node and the nested label, operations and storage-usage objects. Every
 * fromJson collects fields by name into local variables and then builds the immutable result.
 * Every toJson writes the fields back in the same order. Node is the only adapter that reads the
 * same JSON object more than once: it reads the type name first, rewinds, and then lets each
 * matching fragment adapter read the object again.
 */
package com.elritec.hudroid.graphql.v3.adapter

import c7.Adapter
import c7.Adapters
import c7.CustomScalarAdapters
import c7.f_2
import c7.l_2
import com.elritec.hudroid.graphql.v3.Android_Library_Search_r1Query
import com.elritec.hudroid.graphql.v3.type.Cursor
import com.elritec.hudroid.graphql.v3.type.DateTime
import g7.JsonReader
import g7.JsonWriter
import java.util.Date

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "RedundantVisibilityModifier", "USELESS_CAST", "UNCHECKED_CAST",
    "REDUNDANT_PROJECTION", "DEPRECATION", "EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_API_USAGE_ERROR",
    "RemoveExplicitTypeArguments", "ConvertArgumentToSet", "RemoveRedundantSpreadOperator")
/**
 * Holds no state of its own. Each nested object is a stateless singleton, so one adapter instance
 * can be shared by every call and every thread that parses this response.
 */
public object Android_Library_Search_r1Query_ResponseAdapter {
  public object Data : Adapter<Android_Library_Search_r1Query.Data> {
    /**
     * The position of a name in this list is the number the when branch below matches on.
     * Reordering or inserting a name without renumbering the branches would store values in the
     * wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("groupStorageUsage", "library")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.Data {
      // Both variables start as null and stay null if their key never appears. Neither field has a
      // fallback call, so a missing key and an explicit JSON null give the same result.
      var _groupStorageUsage: Android_Library_Search_r1Query.GroupStorageUsage? = null
      var _library: Android_Library_Search_r1Query.Library? = null

      // Each pass reads one name and dispatches on its index in RESPONSE_NAMES, so keys can arrive
      // in any order. If a key repeats, the later value overwrites the earlier one. Any result
      // outside the listed indices ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable wrapper turns a JSON null into a Kotlin null. A non-null value is read by
          // the GroupStorageUsage adapter below as a nested object.
          0 -> _groupStorageUsage = Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.GroupStorageUsage)).fromJson(reader, customScalarAdapters)
          1 -> _library = Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.Library)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Android_Library_Search_r1Query.Data(
        groupStorageUsage = _groupStorageUsage,
        library = _library
      )
    }

    /**
     * Writes both names even when their values are null, because the nullable wrappers serialize
     * null instead of skipping the field. The output order matches RESPONSE_NAMES.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.Data,
    ) {
      writer.name("groupStorageUsage")
      Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.GroupStorageUsage)).toJson(writer, customScalarAdapters, value.groupStorageUsage)

      writer.name("library")
      Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.Library)).toJson(writer, customScalarAdapters, value.library)

    }
  }

  /**
   * Reads one page of search results: an optional count, the required paging info and the list of
   * edges.
   */
  public object Library : Adapter<Android_Library_Search_r1Query.Library> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "pageInfo", "edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.Library {
      // For pageInfo, a missing key leaves this variable null until the fallback at construction
      // time.
      var _totalCount: Int? = null
      var _pageInfo: Android_Library_Search_r1Query.PageInfo? = null
      var _edges: List<Android_Library_Search_r1Query.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // This is the only field here read without a nullable wrapper, which matches its
          // non-null type in the result.
          1 -> _pageInfo = Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.PageInfo).fromJson(reader, customScalarAdapters)
          // Three layers of wrapping, read from the outside in. For example, "edges": null gives
          // null, "edges": [] gives an empty list, and "edges": [null, {...}] gives a two-element
          // list whose first element is null and whose second comes from the Edge adapter.
          2 -> _edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.Edge)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // pageInfo is the only required field. If its key never appeared, f_2.a is called with the
      // reader and the name "pageInfo" to supply the value instead.
      return Android_Library_Search_r1Query.Library(
        totalCount = _totalCount,
        pageInfo = _pageInfo ?: f_2.a(reader, "pageInfo"),
        edges = _edges
      )
    }

    /**
     * Uses the same adapter chains as fromJson, so a value written here is read back by fromJson
     * into an equal structure.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.Library,
    ) {
      writer.name("totalCount")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("pageInfo")
      Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.PageInfo).toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("edges")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.Edge)))).toJson(writer, customScalarAdapters, value.edges)

    }
  }

  /**
   * One search hit: a cursor string for paging and the polymorphic node it points to.
   */
  public object Edge : Adapter<Android_Library_Search_r1Query.Edge> {
    public val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.Edge {
      var _cursor: String? = null
      var _node: Android_Library_Search_r1Query.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The Cursor scalar is not built in. Its String adapter is looked up in
          // customScalarAdapters each time a cursor is read, so that adapter must be registered
          // there before parsing.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // The extra true argument is passed only here, where the Node adapter is used. Node
          // rewinds the reader during fromJson.
          1 -> _node = Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.Node, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // cursor is required, so its absence falls back to f_2.a with the name "cursor". A missing
      // node is allowed and stays null.
      return Android_Library_Search_r1Query.Edge(
        cursor = _cursor ?: f_2.a(reader, "cursor"),
        node = _node
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.Edge,
    ) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.Node, true)).toJson(writer, customScalarAdapters, value.node)

    }
  }

  /**
   * Reads a search hit whose concrete kind is known only from its __typename. It does this in two
   * stages, first the type name and then one full pass for each fragment whose type condition
   * matches.
   */
  public object Node : Adapter<Android_Library_Search_r1Query.Node> {
    /**
     * Only __typename is listed, so the first pass collects just the type name. All other fields
     * are left to the fragment adapters in the later passes.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.Node {
      var __typename: String? = null
      // Each fragment variable stays null unless its type check passes. A Node whose type matches
      // none of the three keeps only __typename.
      var _onPlaylistItem: Android_Library_Search_r1Query.OnPlaylistItem? = null
      var _onVideoItem: Android_Library_Search_r1Query.OnVideoItem? = null
      var _onFileItem: Android_Library_Search_r1Query.OnFileItem? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Checked before any fragment is tried, because every type check below takes __typename as
      // input.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Each fragment whose type condition matches re-reads the object from the start
      if (l_2.b(l_2.e("PlaylistItem"), customScalarAdapters.c, __typename, customScalarAdapters.d, null)) {
        // Without this rewind, the fragment reader would start where the __typename pass stopped
        // and could miss fields that came earlier in the object.
        reader.rewind()
        _onPlaylistItem = OnPlaylistItem.fromJson(reader, customScalarAdapters)
      }

      // This is a separate if, not an else-if. Each check runs on its own, so any fragment whose
      // check passes is filled in, however many that turns out to be.
      if (l_2.b(l_2.e("VideoItem"), customScalarAdapters.c, __typename, customScalarAdapters.d, null)) {
        reader.rewind()
        _onVideoItem = OnVideoItem.fromJson(reader, customScalarAdapters)
      }

      // The last fragment check follows the same pattern: rewind, then a full read of the same
      // object by OnFileItem.
      if (l_2.b(l_2.e("FileItem"), customScalarAdapters.c, __typename, customScalarAdapters.d, null)) {
        reader.rewind()
        _onFileItem = OnFileItem.fromJson(reader, customScalarAdapters)
      }

      // __typename is non-null here thanks to the earlier check. Fragments whose check failed are
      // passed as null.
      return Android_Library_Search_r1Query.Node(
        __typename = __typename,
        onPlaylistItem = _onPlaylistItem,
        onVideoItem = _onVideoItem,
        onFileItem = _onFileItem
      )
    }

    /**
     * Writes __typename, then the fields of each non-null fragment. The fragment adapters are
     * called directly rather than through Adapters.obj, so their fields are written into this
     * Node's own object without a wrapping name, mirroring how fromJson read them from that same
     * object.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.Node,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onPlaylistItem != null) {
        OnPlaylistItem.toJson(writer, customScalarAdapters, value.onPlaylistItem)
      }
      if (value.onVideoItem != null) {
        OnVideoItem.toJson(writer, customScalarAdapters, value.onVideoItem)
      }
      if (value.onFileItem != null) {
        OnFileItem.toJson(writer, customScalarAdapters, value.onFileItem)
      }
    }
  }

  /**
   * Reads and writes the playlist fields of a Node. It is called directly by Node on the current
   * object, not through Adapters.obj.
   */
  public object OnPlaylistItem : Adapter<Android_Library_Search_r1Query.OnPlaylistItem> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "thumbnailUri", "clipCount",
        "createdAt", "updatedAt", "deletedAt")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.OnPlaylistItem {
      // id, title, clipCount, createdAt and updatedAt are required and get fallbacks at
      // construction. thumbnailUri and deletedAt may remain null.
      var _id: String? = null
      var _title: String? = null
      var _thumbnailUri: String? = null
      var _clipCount: Int? = null
      // The three Date fields go through the DateTime custom scalar adapter from
      // customScalarAdapters. The JSON form of the date is therefore decided by whatever adapter
      // is registered there, not by this file.
      var _createdAt: Date? = null
      var _updatedAt: Date? = null
      var _deletedAt: Date? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _thumbnailUri = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // IntAdapter, unlike the NullableIntAdapter used for totalCount, is used only for this
          // required count.
          3 -> _clipCount = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _createdAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          5 -> _updatedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          // Only deletedAt wraps the DateTime adapter in nullable, so a JSON null here becomes a
          // null Date.
          6 -> _deletedAt = Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For each required field, a missing key calls f_2.a with that field's name. For example, an
      // object lacking "clipCount" reaches f_2.a(reader, "clipCount") while the other fields are
      // read normally.
      return Android_Library_Search_r1Query.OnPlaylistItem(
        id = _id ?: f_2.a(reader, "id"),
        title = _title ?: f_2.a(reader, "title"),
        thumbnailUri = _thumbnailUri,
        clipCount = _clipCount ?: f_2.a(reader, "clipCount"),
        createdAt = _createdAt ?: f_2.a(reader, "createdAt"),
        updatedAt = _updatedAt ?: f_2.a(reader, "updatedAt"),
        deletedAt = _deletedAt
      )
    }

    /**
     * Writes all seven names in RESPONSE_NAMES order, using the same scalar adapters as fromJson,
     * so a Date goes out in the registered DateTime form.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.OnPlaylistItem,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("thumbnailUri")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailUri)

      writer.name("clipCount")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.clipCount)

      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)

      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)

      writer.name("deletedAt")
      Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).toJson(writer, customScalarAdapters, value.deletedAt)

    }
  }

  /**
   * Reads and writes the video fields of a Node. Like OnPlaylistItem, it works directly on the
   * Node's object after a rewind.
   */
  public object OnVideoItem : Adapter<Android_Library_Search_r1Query.OnVideoItem> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "thumbnailUri", "status",
        "downloadUri", "labelObjects", "uploadedAt", "createdAt", "updatedAt", "deletedAt")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.OnVideoItem {
      var _id: String? = null
      var _title: String? = null
      var _thumbnailUri: String? = null
      // status and downloadUri are read as nullable strings. No fallback is applied to them, so
      // they stay null when absent.
      var _status: String? = null
      var _downloadUri: String? = null
      var _labelObjects: List<Android_Library_Search_r1Query.LabelObject?>? = null
      var _uploadedAt: Date? = null
      var _createdAt: Date? = null
      var _updatedAt: Date? = null
      var _deletedAt: Date? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _thumbnailUri = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _downloadUri = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // This uses LabelObject, while OnFileItem uses LabelObject1. The two result types are
          // distinct, so their adapters cannot be swapped even though their fields match.
          5 -> _labelObjects = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.LabelObject)))).fromJson(reader, customScalarAdapters)
          // uploadedAt is required here, like createdAt and updatedAt. Only deletedAt among the
          // dates is optional.
          6 -> _uploadedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          7 -> _createdAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          8 -> _updatedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          9 -> _deletedAt = Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Four fields need fallbacks beyond id and title: uploadedAt, createdAt and updatedAt. The
      // remaining five pass through as read, possibly null.
      return Android_Library_Search_r1Query.OnVideoItem(
        id = _id ?: f_2.a(reader, "id"),
        title = _title ?: f_2.a(reader, "title"),
        thumbnailUri = _thumbnailUri,
        status = _status,
        downloadUri = _downloadUri,
        labelObjects = _labelObjects,
        uploadedAt = _uploadedAt ?: f_2.a(reader, "uploadedAt"),
        createdAt = _createdAt ?: f_2.a(reader, "createdAt"),
        updatedAt = _updatedAt ?: f_2.a(reader, "updatedAt"),
        deletedAt = _deletedAt
      )
    }

    /**
     * Writes all ten fields in RESPONSE_NAMES order. Null optional values are still named and
     * written as null.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.OnVideoItem,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("thumbnailUri")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailUri)

      writer.name("status")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)

      writer.name("downloadUri")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadUri)

      writer.name("labelObjects")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.LabelObject)))).toJson(writer, customScalarAdapters, value.labelObjects)

      writer.name("uploadedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.uploadedAt)

      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)

      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)

      writer.name("deletedAt")
      Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).toJson(writer, customScalarAdapters, value.deletedAt)

    }
  }

  /**
   * Reads and writes the file fields of a Node. Its field order differs from the other two
   * fragments, with the dates right after title.
   */
  public object OnFileItem : Adapter<Android_Library_Search_r1Query.OnFileItem> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "createdAt", "updatedAt",
        "deletedAt", "downloadUri", "mediaType", "labelObjects", "operations")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.OnFileItem {
      var _id: String? = null
      var _title: String? = null
      var _createdAt: Date? = null
      var _updatedAt: Date? = null
      var _deletedAt: Date? = null
      var _downloadUri: String? = null
      var _mediaType: String? = null
      // Elements are LabelObject1, matching the result type of OnFileItem rather than OnVideoItem.
      var _labelObjects: List<Android_Library_Search_r1Query.LabelObject1?>? = null
      // A nested object that is optional as a whole. If it is present, its single view flag is
      // required inside it.
      var _operations: Android_Library_Search_r1Query.Operations? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _createdAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          3 -> _updatedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
          4 -> _deletedAt = Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).fromJson(reader, customScalarAdapters)
          5 -> _downloadUri = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _mediaType = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The same three-layer wrapping as edges: the list may be null, and each entry in it may
          // be null.
          7 -> _labelObjects = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.LabelObject1)))).fromJson(reader, customScalarAdapters)
          // A JSON null yields a null operations value. A non-null value is read by the Operations
          // adapter, which requires its view key.
          8 -> _operations = Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.Operations)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Required fields are id, title, createdAt and updatedAt. The other five may be null in the
      // result.
      return Android_Library_Search_r1Query.OnFileItem(
        id = _id ?: f_2.a(reader, "id"),
        title = _title ?: f_2.a(reader, "title"),
        createdAt = _createdAt ?: f_2.a(reader, "createdAt"),
        updatedAt = _updatedAt ?: f_2.a(reader, "updatedAt"),
        deletedAt = _deletedAt,
        downloadUri = _downloadUri,
        mediaType = _mediaType,
        labelObjects = _labelObjects,
        operations = _operations
      )
    }

    /**
     * The output order follows RESPONSE_NAMES for this fragment, which is not the order used by
     * the video or playlist fragments.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.OnFileItem,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)

      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)

      writer.name("deletedAt")
      Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).toJson(writer, customScalarAdapters, value.deletedAt)

      writer.name("downloadUri")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadUri)

      writer.name("mediaType")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaType)

      writer.name("labelObjects")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.LabelObject1)))).toJson(writer, customScalarAdapters, value.labelObjects)

      writer.name("operations")
      Adapters.nullable(Adapters.obj(Android_Library_Search_r1Query_ResponseAdapter.Operations)).toJson(writer, customScalarAdapters, value.operations)

    }
  }

  /**
   * Paging info for the result page. Both fields are required, so a page without endCursor reaches
   * the fallback.
   */
  public object PageInfo : Adapter<Android_Library_Search_r1Query.PageInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "endCursor")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.PageInfo {
      var _hasNextPage: Boolean? = null
      var _endCursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter has no nullable wrapper, unlike the nullable adapters used for optional
          // fields elsewhere.
          0 -> _hasNextPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          // This reads the same Cursor scalar adapter that Edge uses for its cursor field.
          1 -> _endCursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each missing key calls f_2.a with its own name. hasNextPage is checked first, then
      // endCursor.
      return Android_Library_Search_r1Query.PageInfo(
        hasNextPage = _hasNextPage ?: f_2.a(reader, "hasNextPage"),
        endCursor = _endCursor ?: f_2.a(reader, "endCursor")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.PageInfo,
    ) {
      writer.name("hasNextPage")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

      writer.name("endCursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.endCursor)

    }
  }

  /**
   * A key/value pair attached to a video. Both parts are optional, so an empty JSON object yields
   * a pair with both values null.
   */
  public object LabelObject : Adapter<Android_Library_Search_r1Query.LabelObject> {
    public val RESPONSE_NAMES: List<String> = listOf("key", "value")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.LabelObject {
      var _key: String? = null
      var _value: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This reads the nullable form, so an explicit JSON null and a missing key give the same
          // result.
          0 -> _key = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Android_Library_Search_r1Query.LabelObject(
        key = _key,
        value = _value
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.LabelObject,
    ) {
      writer.name("key")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("value")
      // Backticks are needed because the parameter of toJson is itself named value.
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.`value`)

    }
  }

  /**
   * Has the same shape and the same handling as LabelObject, but builds the separate type used by
   * file items.
   */
  public object LabelObject1 : Adapter<Android_Library_Search_r1Query.LabelObject1> {
    public val RESPONSE_NAMES: List<String> = listOf("key", "value")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.LabelObject1 {
      var _key: String? = null
      var _value: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Android_Library_Search_r1Query.LabelObject1(
        key = _key,
        value = _value
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.LabelObject1,
    ) {
      writer.name("key")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("value")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.`value`)

    }
  }

  /**
   * Permissions on a file item. Its only field, view, is required.
   */
  public object Operations : Adapter<Android_Library_Search_r1Query.Operations> {
    public val RESPONSE_NAMES: List<String> = listOf("view")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.Operations {
      var _view: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _view = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing view key calls f_2.a with the name "view".
      return Android_Library_Search_r1Query.Operations(
        view = _view ?: f_2.a(reader, "view")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.Operations,
    ) {
      writer.name("view")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.view)

    }
  }

  /**
   * Storage state returned next to the search results. Its single date is optional.
   */
  public object GroupStorageUsage : Adapter<Android_Library_Search_r1Query.GroupStorageUsage> {
    public val RESPONSE_NAMES: List<String> = listOf("timeOfLastVideoUnderStorageLimit")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Library_Search_r1Query.GroupStorageUsage {
      var _timeOfLastVideoUnderStorageLimit: Date? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the key and its value are optional. A null date and a missing key both produce a
          // null field.
          0 -> _timeOfLastVideoUnderStorageLimit = Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Android_Library_Search_r1Query.GroupStorageUsage(
        timeOfLastVideoUnderStorageLimit = _timeOfLastVideoUnderStorageLimit
      )
    }

    /**
     * The name is written even when the date is null, through the nullable wrapper.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Library_Search_r1Query.GroupStorageUsage,
    ) {
      writer.name("timeOfLastVideoUnderStorageLimit")
      Adapters.nullable(customScalarAdapters.responseAdapterFor<Date>(DateTime.type)).toJson(writer, customScalarAdapters, value.timeOfLastVideoUnderStorageLimit)

    }
  }
}
