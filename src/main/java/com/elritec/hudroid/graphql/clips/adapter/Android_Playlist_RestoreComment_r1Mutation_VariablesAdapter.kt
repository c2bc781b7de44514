/*
 * Writes the restore-comment mutation's variables as four string pairs in a fixed order,
 * playlistId, clipId, commentThreadId and commentId, each through StringAdapter; the caller must
 * have opened the surrounding JSON object, since none is begun here.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.CustomScalarAdapters
import c7.StringAdapter

import com.elritec.hudroid.graphql.clips.Android_Playlist_RestoreComment_r1Mutation

import g7.JsonWriter

public object Android_Playlist_RestoreComment_r1Mutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: Android_Playlist_RestoreComment_r1Mutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    writer.name("playlistId")
    StringAdapter.toJson(writer, customScalarAdapters, value.playlistId)
    writer.name("clipId")
    StringAdapter.toJson(writer, customScalarAdapters, value.clipId)
    writer.name("commentThreadId")
    StringAdapter.toJson(writer, customScalarAdapters, value.commentThreadId)
    writer.name("commentId")
    StringAdapter.toJson(writer, customScalarAdapters, value.commentId)
  }
}
