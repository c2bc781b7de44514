/*
 * Reads and writes the response of the Android_Playlist_ReplyCommentThread_r1Mutation operation as
 * its nested data classes: Data holds ReplyToCommentThread, which holds CommentThread, then
 * Comments, then a list of Item, each Item holding a CreatedBy and an optional DrawingContent with
 * lists of DrawingElement and Attribute. Every adapter's fromJson collects fields into local
 * variables while reader.d2 yields indexes into its RESPONSE_NAMES, then builds the data class
 * once the loop ends. Its toJson writes every field in a fixed order through the same adapter
 * chains. The objects keep no mutable state and reach each other only by passing the nested
 * adapter objects into c7.b_2 wrappers.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.y_2
import com.elritec.hudroid.graphql.clips.Android_Playlist_ReplyCommentThread_r1Mutation
import com.elritec.hudroid.graphql.clips.type.DateTime
import g7.g_2
import java.util.Date

/**
 * The outer object only groups the adapters; nested objects refer to each other by name, so
 * renaming one means changing every wrapper chain that passes it.
 */
object Android_Playlist_ReplyCommentThread_r1Mutation_ResponseAdapter {
  object Data : c7.a_2<Android_Playlist_ReplyCommentThread_r1Mutation.Data> {
    /**
     * A name's position in this list is the index the when branches expect from reader.d2, so
     * adding or reordering a name without renumbering the branches stores values in the wrong
     * field.
     */
    val RESPONSE_NAMES: List<String> = listOf("replyToCommentThread")

    override fun fromJson(reader: g7.f_2, customScalarAdapters: c7.y_2): Android_Playlist_ReplyCommentThread_r1Mutation.Data {
      var _replyToCommentThread: Android_Playlist_ReplyCommentThread_r1Mutation.ReplyToCommentThread? = null
      // Any index other than the listed ones ends the loop; a name seen twice is simply
      // reassigned, so the later value wins.
      while (true) {
        when (reader.d2(RESPONSE_NAMES)) {
          0 -> _replyToCommentThread = c7.b_2.b(c7.b_2.d(ReplyToCommentThread)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No check follows the loop here, so a response without replyToCommentThread yields Data
      // with a null field.
      return Android_Playlist_ReplyCommentThread_r1Mutation.Data(
          replyToCommentThread = _replyToCommentThread
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: y_2,
      `value`: Android_Playlist_ReplyCommentThread_r1Mutation.Data
    ) {
      // The field name is written even when value.replyToCommentThread is null, using the same
      // adapter chain as fromJson.
      writer.name("replyToCommentThread")
      c7.b_2.b(c7.b_2.d(ReplyToCommentThread)).toJson(writer, customScalarAdapters,
          value.replyToCommentThread)
    }
  }

  object ReplyToCommentThread : c7.a_2<Android_Playlist_ReplyCommentThread_r1Mutation.ReplyToCommentThread> {
    val RESPONSE_NAMES: List<String> = listOf("createdCommentId", "commentThread")

    override fun fromJson(reader: g7.f_2, customScalarAdapters: c7.y_2):
        Android_Playlist_ReplyCommentThread_r1Mutation.ReplyToCommentThread {
      var _createdCommentId: String? = null
      var _commentThread: Android_Playlist_ReplyCommentThread_r1Mutation.CommentThread? = null
      while (true) {
        when (reader.d2(RESPONSE_NAMES)) {
          // createdCommentId goes through c7.b_2.a, the same adapter used for the id fields of
          // Item and CreatedBy.
          0 -> _createdCommentId = c7.b_2.a.fromJson(reader, customScalarAdapters)
          1 -> _commentThread = c7.b_2.b(c7.b_2.d(CommentThread)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // If branch 0 never assigned createdCommentId, or assigned null, c7.f_2.a built from the
      // reader and the field name is thrown instead of returning; a missing commentThread just
      // stays null.
      return Android_Playlist_ReplyCommentThread_r1Mutation.ReplyToCommentThread(
          createdCommentId = _createdCommentId ?: throw c7.f_2.a(reader, "createdCommentId"),
          commentThread = _commentThread
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: y_2,
      `value`: Android_Playlist_ReplyCommentThread_r1Mutation.ReplyToCommentThread
    ) {
      // Output order is fixed by these calls and does not follow the order in which fields were
      // read.
      writer.name("createdCommentId")
      c7.b_2.a.toJson(writer, customScalarAdapters, value.createdCommentId)
      writer.name("commentThread")
      c7.b_2.b(c7.b_2.d(CommentThread)).toJson(writer, customScalarAdapters, value.commentThread)
    }
  }

  object CommentThread : c7.a_2<Android_Playlist_ReplyCommentThread_r1Mutation.CommentThread> {
    val RESPONSE_NAMES: List<String> = listOf("comments")

    override fun fromJson(reader: g7.f_2, customScalarAdapters: c7.y_2):
        Android_Playlist_ReplyCommentThread_r1Mutation.CommentThread {
      var _comments: Android_Playlist_ReplyCommentThread_r1Mutation.Comments? = null
      while (true) {
        when (reader.d2(RESPONSE_NAMES)) {
          0 -> _comments = c7.b_2.b(c7.b_2.d(Comments)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Playlist_ReplyCommentThread_r1Mutation.CommentThread(
          comments = _comments
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: y_2,
      `value`: Android_Playlist_ReplyCommentThread_r1Mutation.CommentThread
    ) {
      writer.name("comments")
      c7.b_2.b(c7.b_2.d(Comments)).toJson(writer, customScalarAdapters, value.comments)
    }
  }

  object Comments : c7.a_2<Android_Playlist_ReplyCommentThread_r1Mutation.Comments> {
    /**
     * Index 0 fills totalCount and index 1 fills items.
     */
    val RESPONSE_NAMES: List<String> = listOf("totalCount", "items")

    override fun fromJson(reader: g7.f_2, customScalarAdapters: c7.y_2):
        Android_Playlist_ReplyCommentThread_r1Mutation.Comments {
      var _totalCount: Int? = null
      var _items: List<Android_Playlist_ReplyCommentThread_r1Mutation.Item?>? = null
      while (true) {
        when (reader.d2(RESPONSE_NAMES)) {
          // totalCount is the only field in this file read with c7.b_2.k, and lands in an Int?.
          0 -> _totalCount = c7.b_2.k.fromJson(reader, customScalarAdapters)
          // Four wrappers surround Item here; the declared type List<Item?>? shows that both the
          // list and its elements may be null, and the same chain shape is used for
          // drawingElements and attributes.
          1 -> _items = c7.b_2.b(c7.b_2.a(c7.b_2.b(c7.b_2.d(Item)))).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Comments has no required field, so an object with neither name gives both fields null.
      return Android_Playlist_ReplyCommentThread_r1Mutation.Comments(
          totalCount = _totalCount,
          items = _items
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: y_2,
      `value`: Android_Playlist_ReplyCommentThread_r1Mutation.Comments
    ) {
      writer.name("totalCount")
      c7.b_2.k.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("items")
      c7.b_2.b(c7.b_2.a(c7.b_2.b(c7.b_2.d(Item)))).toJson(writer, customScalarAdapters,
          value.items)
    }
  }

  object Item : c7.a_2<Android_Playlist_ReplyCommentThread_r1Mutation.Item> {
    /**
     * Five names map to indexes 0 through 4, matching the branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("createdAt", "id", "createdBy", "textContent",
        "drawingContent")

    override fun fromJson(reader: g7.f_2, customScalarAdapters: c7.y_2):
        Android_Playlist_ReplyCommentThread_r1Mutation.Item {
      var _createdAt: Date? = null
      var _id: String? = null
      var _createdBy: Android_Playlist_ReplyCommentThread_r1Mutation.CreatedBy? = null
      var _textContent: String? = null
      var _drawingContent: Android_Playlist_ReplyCommentThread_r1Mutation.DrawingContent? = null
      while (true) {
        when (reader.d2(RESPONSE_NAMES)) {
          // createdAt uses the adapter looked up from customScalarAdapters by DateTime.type, so
          // how the Date is parsed depends on what was registered for that type, and toJson uses
          // the same lookup.
          0 -> _createdAt = customScalarAdapters.h(DateTime.type).fromJson(reader, customScalarAdapters)
          1 -> _id = c7.b_2.a.fromJson(reader, customScalarAdapters)
          // Unlike drawingContent, createdBy passes CreatedBy through c7.b_2.d alone, without the
          // outer c7.b_2.b.
          2 -> _createdBy = c7.b_2.d(CreatedBy).fromJson(reader, customScalarAdapters)
          3 -> _textContent = c7.b_2.i.fromJson(reader, customScalarAdapters)
          4 -> _drawingContent = c7.b_2.b(c7.b_2.d(DrawingContent)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Arguments are evaluated in order, so createdAt is checked first: an item holding only id
      // and createdBy throws for "createdAt", and one with createdAt but no id throws for "id".
      return Android_Playlist_ReplyCommentThread_r1Mutation.Item(
          createdAt = _createdAt ?: throw c7.f_2.a(reader, "createdAt"),
          id = _id ?: throw c7.f_2.a(reader, "id"),
          createdBy = _createdBy ?: throw c7.f_2.a(reader, "createdBy"),
          textContent = _textContent,
          drawingContent = _drawingContent
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: y_2,
      `value`: Android_Playlist_ReplyCommentThread_r1Mutation.Item
    ) {
      // All five fields are written, with null textContent or drawingContent passed to their
      // adapters as is.
      writer.name("createdAt")
      customScalarAdapters.h(DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("id")
      c7.b_2.a.toJson(writer, customScalarAdapters, value.id)
      writer.name("createdBy")
      c7.b_2.d(CreatedBy).toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("textContent")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.textContent)
      writer.name("drawingContent")
      c7.b_2.b(c7.b_2.d(DrawingContent)).toJson(writer, customScalarAdapters, value.drawingContent)
    }
  }

  object DrawingContent : c7.a_2<Android_Playlist_ReplyCommentThread_r1Mutation.DrawingContent> {
    /**
     * Index 0 fills color and index 1 fills drawingElements.
     */
    val RESPONSE_NAMES: List<String> = listOf("color", "drawingElements")

    override fun fromJson(reader: g7.f_2, customScalarAdapters: c7.y_2):
        Android_Playlist_ReplyCommentThread_r1Mutation.DrawingContent {
      var _color: String? = null
      var _drawingElements:
          List<Android_Playlist_ReplyCommentThread_r1Mutation.DrawingElement?>? = null
      while (true) {
        when (reader.d2(RESPONSE_NAMES)) {
          // c7.b_2.i reads every optional string field in this file, including textContent,
          // shapeType, key, value and the CreatedBy names, email and image URLs.
          0 -> _color = c7.b_2.i.fromJson(reader, customScalarAdapters)
          1 -> _drawingElements =
              c7.b_2.b(c7.b_2.a(c7.b_2.b(c7.b_2.d(DrawingElement)))).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // DrawingContent has no required field; a missing name leaves its field null.
      return Android_Playlist_ReplyCommentThread_r1Mutation.DrawingContent(
          color = _color,
          drawingElements = _drawingElements
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: y_2,
      `value`: Android_Playlist_ReplyCommentThread_r1Mutation.DrawingContent
    ) {
      writer.name("color")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.color)
      writer.name("drawingElements")
      c7.b_2.b(c7.b_2.a(c7.b_2.b(c7.b_2.d(DrawingElement)))).toJson(writer,
          customScalarAdapters, value.drawingElements)
    }
  }

  object DrawingElement : c7.a_2<Android_Playlist_ReplyCommentThread_r1Mutation.DrawingElement> {
    /**
     * Index 0 fills shapeType and index 1 fills the attributes list.
     */
    val RESPONSE_NAMES: List<String> = listOf("shapeType", "attributes")

    override fun fromJson(reader: g7.f_2, customScalarAdapters: c7.y_2):
        Android_Playlist_ReplyCommentThread_r1Mutation.DrawingElement {
      var _shapeType: String? = null
      var _attributes: List<Android_Playlist_ReplyCommentThread_r1Mutation.Attribute?>? = null
      while (true) {
        when (reader.d2(RESPONSE_NAMES)) {
          0 -> _shapeType = c7.b_2.i.fromJson(reader, customScalarAdapters)
          // attributes uses the same four-layer chain as items, wrapped around Attribute.
          1 -> _attributes = c7.b_2.b(c7.b_2.a(c7.b_2.b(c7.b_2.d(Attribute)))).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Neither shapeType nor attributes is checked, so an empty element yields both null.
      return Android_Playlist_ReplyCommentThread_r1Mutation.DrawingElement(
          shapeType = _shapeType,
          attributes = _attributes
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: y_2,
      `value`: Android_Playlist_ReplyCommentThread_r1Mutation.DrawingElement
    ) {
      writer.name("shapeType")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.shapeType)
      writer.name("attributes")
      c7.b_2.b(c7.b_2.a(c7.b_2.b(c7.b_2.d(Attribute)))).toJson(writer, customScalarAdapters,
          value.attributes)
    }
  }

  object Attribute : c7.a_2<Android_Playlist_ReplyCommentThread_r1Mutation.Attribute> {
    /**
     * Each Attribute is a pair of optional strings; nothing here checks that keys are unique
     * within a list.
     */
    val RESPONSE_NAMES: List<String> = listOf("key", "value")

    override fun fromJson(reader: g7.f_2, customScalarAdapters: c7.y_2):
        Android_Playlist_ReplyCommentThread_r1Mutation.Attribute {
      var _key: String? = null
      var _value: String? = null
      while (true) {
        when (reader.d2(RESPONSE_NAMES)) {
          0 -> _key = c7.b_2.i.fromJson(reader, customScalarAdapters)
          1 -> _value = c7.b_2.i.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A pair missing either key or value is still built, with that side null.
      return Android_Playlist_ReplyCommentThread_r1Mutation.Attribute(
          key = _key,
          value = _value
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: y_2,
      `value`: Android_Playlist_ReplyCommentThread_r1Mutation.Attribute
    ) {
      // Inside toJson the parameter is itself named value, so value.value is the Attribute's own
      // value field.
      writer.name("key")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.key)
      writer.name("value")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.value)
    }
  }

  object CreatedBy : c7.a_2<Android_Playlist_ReplyCommentThread_r1Mutation.CreatedBy> {
    /**
     * Six names map to indexes 0 through 5; id sits at index 2 and is the only one read with
     * c7.b_2.a.
     */
    val RESPONSE_NAMES: List<String> = listOf("firstName", "lastName", "id", "emailAddress",
        "lowResolutionImageUrl", "highResolutionImageUrl")

    override fun fromJson(reader: g7.f_2, customScalarAdapters: c7.y_2):
        Android_Playlist_ReplyCommentThread_r1Mutation.CreatedBy {
      var _firstName: String? = null
      var _lastName: String? = null
      var _id: String? = null
      var _emailAddress: String? = null
      var _lowResolutionImageUrl: String? = null
      var _highResolutionImageUrl: String? = null
      while (true) {
        when (reader.d2(RESPONSE_NAMES)) {
          0 -> _firstName = c7.b_2.i.fromJson(reader, customScalarAdapters)
          1 -> _lastName = c7.b_2.i.fromJson(reader, customScalarAdapters)
          // id is the only required field of CreatedBy.
          2 -> _id = c7.b_2.a.fromJson(reader, customScalarAdapters)
          3 -> _emailAddress = c7.b_2.i.fromJson(reader, customScalarAdapters)
          4 -> _lowResolutionImageUrl = c7.b_2.i.fromJson(reader, customScalarAdapters)
          5 -> _highResolutionImageUrl = c7.b_2.i.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A creator with names and an email but no id throws c7.f_2.a for "id", which also stops the
      // enclosing Item from being built.
      return Android_Playlist_ReplyCommentThread_r1Mutation.CreatedBy(
          firstName = _firstName,
          lastName = _lastName,
          id = _id ?: throw c7.f_2.a(reader, "id"),
          emailAddress = _emailAddress,
          lowResolutionImageUrl = _lowResolutionImageUrl,
          highResolutionImageUrl = _highResolutionImageUrl
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: y_2,
      `value`: Android_Playlist_ReplyCommentThread_r1Mutation.CreatedBy
    ) {
      // All six fields are written in list order, including the null ones.
      writer.name("firstName")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("id")
      c7.b_2.a.toJson(writer, customScalarAdapters, value.id)
      writer.name("emailAddress")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.emailAddress)
      writer.name("lowResolutionImageUrl")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.lowResolutionImageUrl)
      writer.name("highResolutionImageUrl")
      c7.b_2.i.toJson(writer, customScalarAdapters, value.highResolutionImageUrl)
    }
  }
}
