/*
 * Converts the JSON response of the create-comment mutation to and from its nested Kotlin response
 * classes, with one adapter object for each level of nesting. Reading starts at Data and works
 * downward: each fromJson loops over the field names of one JSON object, hands each value to the
 * adapter for the next level, and builds the Kotlin object once the JSON object closes. Writing
 * follows the same path in reverse, emitting every field name in a fixed order. The adapters keep
 * no mutable state of their own. Only the reader or writer passed in tracks position, and the same
 * CustomScalarAdapters instance is passed down unchanged to every level.
 */
package com.elritec.hudroid.graphql.clips.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.missingField
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import com.elritec.hudroid.graphql.clips.Android_Playlist_CreateComment_r1Mutation
import com.elritec.hudroid.graphql.clips.type.DateTime

import java.util.Date

object Android_Playlist_CreateComment_r1Mutation_ResponseAdapter {
  /**
   * Entry point for a whole response: it reads or writes the single top-level field and delegates
   * everything beneath it to CreateCommentThread.
   */
  object Data : Adapter<Android_Playlist_CreateComment_r1Mutation.Data> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): Android_Playlist_CreateComment_r1Mutation.Data {
      // Starts as null, so if the key never appears the result simply has no thread rather than
      // failing, because this field is optional.
      var _createCommentThread: Android_Playlist_CreateComment_r1Mutation.CreateCommentThread? =
          null
      while (true) {
        // selectName gives each name's index in RESPONSE_NAMES, skips keys not in the list, and
        // returns -1 at the end of the object, which ends the loop through the else branch.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around CreateCommentThread.fromJson, and
          // nullable() lets a JSON null here yield null instead of reaching that adapter.
          0 ->
            _createCommentThread =
                CreateCommentThread.obj().nullable().fromJson(reader,
                    customScalarAdapters)
          else -> break
        }
      }
      return Android_Playlist_CreateComment_r1Mutation.Data(
        createCommentThread = _createCommentThread
      )
    }

    /**
     * Writes only the field name and value. The surrounding braces come from whichever caller
     * wraps this adapter, such as obj() at the nested levels.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_CreateComment_r1Mutation.Data
    ) {
      // A null thread is still written under its key as a JSON null, so the output always contains
      // this key.
      writer.name("createCommentThread")
          CreateCommentThread.obj().nullable().toJson(writer,
          customScalarAdapters, value.createCommentThread)
    }

    /**
     * The position of each name is the number matched in the when branches of fromJson, so
     * reordering this list without reordering those branches would route values into the wrong
     * variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("createCommentThread")
  }

  /**
   * Reads the result of the create call, which is the new comment's id plus the optional thread
   * that holds it.
   */
  object CreateCommentThread : Adapter<Android_Playlist_CreateComment_r1Mutation.CreateCommentThread> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): Android_Playlist_CreateComment_r1Mutation.CreateCommentThread {
      var _createdCommentId: String? = null
      var _commentThread: Android_Playlist_CreateComment_r1Mutation.CommentThread? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses the non-null StringAdapter because the id is required. Its absence is caught
          // after the loop, not here.
          0 -> _createdCommentId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 ->
            _commentThread = CommentThread.obj().nullable().fromJson(reader,
                customScalarAdapters)
          else -> break
        }
      }
      // missingField raises an error naming the key when createdCommentId never appeared. A
      // missing commentThread just stays null.
      return Android_Playlist_CreateComment_r1Mutation.CreateCommentThread(
        createdCommentId = _createdCommentId ?: missingField(reader, "createdCommentId"),
        commentThread = _commentThread
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_CreateComment_r1Mutation.CreateCommentThread
    ) {
      writer.name("createdCommentId")
          StringAdapter.toJson(writer, customScalarAdapters, value.createdCommentId)
      writer.name("commentThread")
          CommentThread.obj().nullable().toJson(writer, customScalarAdapters,
          value.commentThread)
    }

    val RESPONSE_NAMES: List<String> = listOf("createdCommentId", "commentThread")
  }

  /**
   * Reads a thread's required scalars and its optional comment page. Fields can arrive in any key
   * order because each one is matched by name.
   */
  object CommentThread : Adapter<Android_Playlist_CreateComment_r1Mutation.CommentThread> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): Android_Playlist_CreateComment_r1Mutation.CommentThread {
      // timestampMs is decoded as an Int, so the JSON value must be an integer that fits that
      // type.
      var _timestampMs: Int? = null
      var _id: String? = null
      var _isDeleted: Boolean? = null
      var _comments: Android_Playlist_CreateComment_r1Mutation.Comments? = null
      // Example: the input {"isDeleted":false,"id":"t1","timestampMs":5} gives selectName results
      // 2, 1, 0 and then -1. All three required fields are set and comments stays null. A repeated
      // key simply overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _timestampMs = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isDeleted = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _comments = Comments.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Each required field is checked in the order written here, so when several are absent the
      // error names timestampMs first.
      return Android_Playlist_CreateComment_r1Mutation.CommentThread(
        timestampMs = _timestampMs ?: missingField(reader, "timestampMs"),
        id = _id ?: missingField(reader, "id"),
        isDeleted = _isDeleted ?: missingField(reader, "isDeleted"),
        comments = _comments
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_CreateComment_r1Mutation.CommentThread
    ) {
      writer.name("timestampMs")
          IntAdapter.toJson(writer, customScalarAdapters, value.timestampMs)
      writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isDeleted")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.isDeleted)
      writer.name("comments")
          Comments.obj().nullable().toJson(writer, customScalarAdapters,
          value.comments)
    }

    val RESPONSE_NAMES: List<String> = listOf("timestampMs", "id", "isDeleted", "comments")
  }

  /**
   * Reads one page of comments. Both the count and the list are optional.
   */
  object Comments : Adapter<Android_Playlist_CreateComment_r1Mutation.Comments> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): Android_Playlist_CreateComment_r1Mutation.Comments {
      var _totalCount: Int? = null
      // The list is nullable as a whole and each element is nullable too, matching the adapter
      // chain below.
      var _items: List<Android_Playlist_CreateComment_r1Mutation.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // The chain reads from the outside in: the outer nullable() accepts a null list, list()
          // walks the array, the inner nullable() accepts null entries, and obj() wraps each
          // object. For example, [null,{...}] gives a two-element list whose first entry is null.
          1 ->
            _items =
                Item.obj().nullable().list().nullable().fromJson(
                    reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Playlist_CreateComment_r1Mutation.Comments(
        totalCount = _totalCount,
        items = _items
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_CreateComment_r1Mutation.Comments
    ) {
      writer.name("totalCount")
          NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("items")
          Item.obj().nullable().list().nullable()
          .toJson(writer, customScalarAdapters, value.items)
    }

    val RESPONSE_NAMES: List<String> = listOf("totalCount", "items")
  }

  /**
   * Reads a single comment: its creation time, id, author, and optional text or drawing.
   */
  object Item : Adapter<Android_Playlist_CreateComment_r1Mutation.Item> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): Android_Playlist_CreateComment_r1Mutation.Item {
      var _createdAt: Date? = null
      var _id: String? = null
      var _createdBy: Android_Playlist_CreateComment_r1Mutation.CreatedBy? = null
      var _textContent: String? = null
      var _drawingContent: Android_Playlist_CreateComment_r1Mutation.DrawingContent? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Looks up the adapter registered for the DateTime scalar and converts the value to
          // java.util.Date. A matching adapter must be present in customScalarAdapters before any
          // Item is read or written.
          0 -> _createdAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader,
              customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike the sibling objects, this has no nullable() wrapper, so the value must be a
          // JSON object. Its absence is caught after the loop.
          2 -> _createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
          3 -> _textContent = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 ->
            _drawingContent =
                DrawingContent.obj().nullable().fromJson(reader,
                    customScalarAdapters)
          else -> break
        }
      }
      // createdAt, id and createdBy are required and raise an error when absent. textContent and
      // drawingContent may be missing or null.
      return Android_Playlist_CreateComment_r1Mutation.Item(
        createdAt = _createdAt ?: missingField(reader, "createdAt"),
        id = _id ?: missingField(reader, "id"),
        createdBy = _createdBy ?: missingField(reader, "createdBy"),
        textContent = _textContent,
        drawingContent = _drawingContent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_CreateComment_r1Mutation.Item
    ) {
      writer.name("createdAt")
          // Writing goes through the same registered DateTime adapter, so the output format of a
          // Date depends on how that adapter serializes it.
          customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters,
          value.createdAt)
      writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("createdBy")
          CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("textContent")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.textContent)
      writer.name("drawingContent")
          DrawingContent.obj().nullable().toJson(writer, customScalarAdapters,
          value.drawingContent)
    }

    val RESPONSE_NAMES: List<String> = listOf("createdAt", "id", "createdBy", "textContent",
        "drawingContent")
  }

  /**
   * Reads the optional drawing attached to a comment. An empty JSON object produces a
   * DrawingContent with both fields null.
   */
  object DrawingContent : Adapter<Android_Playlist_CreateComment_r1Mutation.DrawingContent> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): Android_Playlist_CreateComment_r1Mutation.DrawingContent {
      var _color: String? = null
      var _drawingElements: List<Android_Playlist_CreateComment_r1Mutation.DrawingElement?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _color = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Uses the same nullable-list-of-nullable-objects chain as the comment items, with each
          // element decoded by DrawingElement.
          1 ->
            _drawingElements =
                DrawingElement.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Playlist_CreateComment_r1Mutation.DrawingContent(
        color = _color,
        drawingElements = _drawingElements
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_CreateComment_r1Mutation.DrawingContent
    ) {
      writer.name("color")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.color)
      writer.name("drawingElements")
          DrawingElement.obj().nullable().list().nullable()
          .toJson(writer, customScalarAdapters, value.drawingElements)
    }

    val RESPONSE_NAMES: List<String> = listOf("color", "drawingElements")
  }

  /**
   * Reads one shape of a drawing: its type name and a list of key/value attributes, both optional.
   */
  object DrawingElement : Adapter<Android_Playlist_CreateComment_r1Mutation.DrawingElement> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): Android_Playlist_CreateComment_r1Mutation.DrawingElement {
      var _shapeType: String? = null
      var _attributes: List<Android_Playlist_CreateComment_r1Mutation.Attribute?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _shapeType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each entry in the array is an Attribute object or null, and the whole array may itself
          // be null.
          1 ->
            _attributes =
                Attribute.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Playlist_CreateComment_r1Mutation.DrawingElement(
        shapeType = _shapeType,
        attributes = _attributes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_CreateComment_r1Mutation.DrawingElement
    ) {
      writer.name("shapeType")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.shapeType)
      writer.name("attributes")
          Attribute.obj().nullable().list().nullable()
          .toJson(writer, customScalarAdapters, value.attributes)
    }

    val RESPONSE_NAMES: List<String> = listOf("shapeType", "attributes")
  }

  /**
   * Reads the author of a comment. Of its six fields, only id is required.
   */
  object CreatedBy : Adapter<Android_Playlist_CreateComment_r1Mutation.CreatedBy> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): Android_Playlist_CreateComment_r1Mutation.CreatedBy {
      var _firstName: String? = null
      var _lastName: String? = null
      var _id: String? = null
      var _emailAddress: String? = null
      var _lowResolutionImageUrl: String? = null
      var _highResolutionImageUrl: String? = null
      // For an author object with only "id", the five optional fields stay null and the object is
      // still built.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _emailAddress = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 ->
            _lowResolutionImageUrl = NullableStringAdapter.fromJson(reader,
                customScalarAdapters)
          5 ->
            _highResolutionImageUrl = NullableStringAdapter.fromJson(reader,
                customScalarAdapters)
          else -> break
        }
      }
      // Only id goes through missingField here. Every other field passes through as read,
      // including null.
      return Android_Playlist_CreateComment_r1Mutation.CreatedBy(
        firstName = _firstName,
        lastName = _lastName,
        id = _id ?: missingField(reader, "id"),
        emailAddress = _emailAddress,
        lowResolutionImageUrl = _lowResolutionImageUrl,
        highResolutionImageUrl = _highResolutionImageUrl
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_CreateComment_r1Mutation.CreatedBy
    ) {
      // The names are written in the same order as RESPONSE_NAMES, with optional values written as
      // JSON null rather than left out.
      writer.name("firstName")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("emailAddress")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.emailAddress)
      writer.name("lowResolutionImageUrl")
          NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.lowResolutionImageUrl)
      writer.name("highResolutionImageUrl")
          NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.highResolutionImageUrl)
    }

    val RESPONSE_NAMES: List<String> = listOf("firstName", "lastName", "id", "emailAddress",
        "lowResolutionImageUrl", "highResolutionImageUrl")
  }

  /**
   * Reads a single key/value pair describing a drawing element. Both sides are optional strings.
   */
  object Attribute : Adapter<Android_Playlist_CreateComment_r1Mutation.Attribute> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): Android_Playlist_CreateComment_r1Mutation.Attribute {
      var _key: String? = null
      var _value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An attribute with neither key produces an Attribute whose key and value are both null,
      // with no error raised.
      return Android_Playlist_CreateComment_r1Mutation.Attribute(
        key = _key,
        value = _value
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_CreateComment_r1Mutation.Attribute
    ) {
      writer.name("key")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
      writer.name("value")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
    }

    /**
     * Index 0 maps to key and index 1 maps to value in fromJson, so this order must stay in step
     * with its when branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("key", "value")
  }
}
