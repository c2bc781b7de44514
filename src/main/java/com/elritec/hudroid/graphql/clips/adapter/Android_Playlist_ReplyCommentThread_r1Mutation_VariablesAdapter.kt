/*
 * Writes the reply mutation's variables as four name/value pairs: playlistId, clipId and
 * commentThreadId as strings through StringAdapter, then commentInput through the
 * CommentInput_InputAdapter object adapter.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.CustomScalarAdapters
import c7.StringAdapter
import c7.obj

import com.elritec.hudroid.graphql.clips.Android_Playlist_ReplyCommentThread_r1Mutation
import com.elritec.hudroid.graphql.clips.type.adapter.CommentInput_InputAdapter

import g7.JsonWriter

public object Android_Playlist_ReplyCommentThread_r1Mutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: Android_Playlist_ReplyCommentThread_r1Mutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // No object is begun or ended here, so the caller must already have opened the JSON object
    // that these pairs go into.
    writer.name("playlistId")
    StringAdapter.toJson(writer, customScalarAdapters, value.playlistId)
    writer.name("clipId")
    StringAdapter.toJson(writer, customScalarAdapters, value.clipId)
    writer.name("commentThreadId")
    StringAdapter.toJson(writer, customScalarAdapters, value.commentThreadId)
    writer.name("commentInput")
    CommentInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.commentInput)
  }
}
