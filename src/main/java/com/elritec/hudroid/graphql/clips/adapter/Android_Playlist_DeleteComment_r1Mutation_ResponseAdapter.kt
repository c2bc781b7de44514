/*
 * Reads and writes the delete-comment mutation's response through three nested adapters: Data
 * holds an optional deleteComment, which holds an optional commentThread, which holds a required
 * id. Each fromJson calls selectName against its RESPONSE_NAMES and stores the field whose index
 * matches. It stops at the first result other than 0, then builds its object. Each toJson writes
 * the same single field back by name.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.Adapter
import c7.CustomScalarAdapters
import c7.StringAdapter
import c7.missingField
import c7.nullable
import c7.obj

import com.elritec.hudroid.graphql.clips.Android_Playlist_DeleteComment_r1Mutation

import g7.JsonReader
import g7.JsonWriter

import kotlin.collections.listOf

object Android_Playlist_DeleteComment_r1Mutation_ResponseAdapter {
  object Data : Adapter<Android_Playlist_DeleteComment_r1Mutation.Data> {
    /**
     * selectName returns an index into this list, and index 0 is the only branch handled below.
     */
    val RESPONSE_NAMES: List<String> = listOf("deleteComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Playlist_DeleteComment_r1Mutation.Data {
      var _deleteComment: Android_Playlist_DeleteComment_r1Mutation.DeleteComment? = null
      loop@ while (true) {
        // Any result other than 0 ends the loop, so _deleteComment stays null if the name is never
        // matched.
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets a JSON null become a null deleteComment instead of a failure.
          0 -> _deleteComment = DeleteComment.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      return Android_Playlist_DeleteComment_r1Mutation.Data(
        deleteComment = _deleteComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_DeleteComment_r1Mutation.Data,
    ) {
      writer.name("deleteComment")
      // The name is written even when deleteComment is null, and nullable() then writes the null
      // value.
      DeleteComment.obj().nullable().toJson(writer, customScalarAdapters,
          value.deleteComment)
    }
  }

  object DeleteComment : Adapter<Android_Playlist_DeleteComment_r1Mutation.DeleteComment> {
    val RESPONSE_NAMES: List<String> = listOf("commentThread")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Playlist_DeleteComment_r1Mutation.DeleteComment {
      var _commentThread: Android_Playlist_DeleteComment_r1Mutation.CommentThread? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // As above, an absent or null commentThread leaves the property null.
          0 -> _commentThread = CommentThread.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      return Android_Playlist_DeleteComment_r1Mutation.DeleteComment(
        commentThread = _commentThread
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_DeleteComment_r1Mutation.DeleteComment,
    ) {
      writer.name("commentThread")
      CommentThread.obj().nullable().toJson(writer, customScalarAdapters,
          value.commentThread)
    }
  }

  object CommentThread : Adapter<Android_Playlist_DeleteComment_r1Mutation.CommentThread> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Playlist_DeleteComment_r1Mutation.CommentThread {
      var _id: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // id is required. For {"id":"t1"}, selectName returns 0, _id becomes "t1", and the next
      // non-0 result ends the loop. If the loop ends without a match, missingField is called
      // instead of building a thread with no id.
      return Android_Playlist_DeleteComment_r1Mutation.CommentThread(
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_DeleteComment_r1Mutation.CommentThread,
    ) {
      // Writes only id, the one name fromJson reads.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
