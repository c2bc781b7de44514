/*
 * Turns the JSON response of the restore-comment mutation into nested Kotlin objects and back,
 * three levels deep: Data holds restoreComment, RestoreComment holds commentThread, and
 * CommentThread holds a required id. Each level's fromJson reads only the names in its
 * RESPONSE_NAMES list and passes nested objects to the next adapter through obj(), so the whole
 * tree is read in one pass over the reader.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.Adapter
import c7.CustomScalarAdapters
import c7.StringAdapter
import c7.missingField
import c7.nullable
import c7.obj

import com.elritec.hudroid.graphql.clips.Android_Playlist_RestoreComment_r1Mutation

import g7.JsonReader
import g7.JsonWriter

public object Android_Playlist_RestoreComment_r1Mutation_ResponseAdapter {
  public object Data : Adapter<Android_Playlist_RestoreComment_r1Mutation.Data> {
    /**
     * The position of each name in this list is the number selectName returns for it, so index 0
     * here matches the 0 branch below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("restoreComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Playlist_RestoreComment_r1Mutation.Data {
      var _restoreComment: Android_Playlist_RestoreComment_r1Mutation.RestoreComment? = null
      // Any result from selectName other than 0 ends the loop; if restoreComment appears twice the
      // later value replaces the earlier one, and if it never appears the field stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 ->
            _restoreComment =
                RestoreComment.obj().nullable().fromJson(reader,
                customScalarAdapters)
          else -> break
        }
      }
      return Android_Playlist_RestoreComment_r1Mutation.Data(_restoreComment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_RestoreComment_r1Mutation.Data
    ) {
      // The name is written even when restoreComment is null, and the value goes through
      // nullable() to match its nullable Kotlin type.
      writer.name("restoreComment")
      RestoreComment.obj().nullable().toJson(writer, customScalarAdapters,
          value.restoreComment)
    }
  }

  public object RestoreComment :
      Adapter<Android_Playlist_RestoreComment_r1Mutation.RestoreComment> {
    public val RESPONSE_NAMES: List<String> = listOf("commentThread")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Playlist_RestoreComment_r1Mutation.RestoreComment {
      var _commentThread: Android_Playlist_RestoreComment_r1Mutation.CommentThread? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 ->
            _commentThread =
                CommentThread.obj().nullable().fromJson(reader,
                customScalarAdapters)
          else -> break
        }
      }
      return Android_Playlist_RestoreComment_r1Mutation.RestoreComment(_commentThread)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_RestoreComment_r1Mutation.RestoreComment
    ) {
      writer.name("commentThread")
      CommentThread.obj().nullable().toJson(writer, customScalarAdapters,
          value.commentThread)
    }
  }

  public object CommentThread :
      Adapter<Android_Playlist_RestoreComment_r1Mutation.CommentThread> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Playlist_RestoreComment_r1Mutation.CommentThread {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the nullable fields above, id is required, so reaching the end of the loop without
      // it goes to missingField instead of building a CommentThread.
      if (_id == null) {
        missingField(reader, "id")
      }
      return Android_Playlist_RestoreComment_r1Mutation.CommentThread(_id)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Playlist_RestoreComment_r1Mutation.CommentThread
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
