/*
 * Writes the delete-comment mutation's four string variables, playlistId, clipId, commentThreadId
 * and commentId, as named JSON fields in that order, each through StringAdapter.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.CustomScalarAdapters
import c7.StringAdapter

import com.elritec.hudroid.graphql.clips.Android_Playlist_DeleteComment_r1Mutation

import g7.JsonWriter

object Android_Playlist_DeleteComment_r1Mutation_VariablesAdapter {
  /**
   * Only names and values are written, so the caller must open and close the surrounding object.
   */
  fun serializeVariables(writer: JsonWriter, value: Android_Playlist_DeleteComment_r1Mutation,
      customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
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
