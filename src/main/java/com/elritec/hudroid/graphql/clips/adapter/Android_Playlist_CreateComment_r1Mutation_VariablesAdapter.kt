/*
 * Writes the create-comment mutation's variables as four named JSON fields in a fixed order,
 * passing each value to the adapter for its type.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.CustomScalarAdapters
import c7.IntAdapter
import c7.StringAdapter
import c7.obj

import com.elritec.hudroid.graphql.clips.Android_Playlist_CreateComment_r1Mutation
import com.elritec.hudroid.graphql.clips.type.adapter.CommentInput_InputAdapter

import g7.JsonWriter

object Android_Playlist_CreateComment_r1Mutation_VariablesAdapter {
  /**
   * Only names and values are written here, so opening and closing the surrounding JSON object is
   * left to the caller.
   */
  fun serializeVariables(writer: JsonWriter, value: Android_Playlist_CreateComment_r1Mutation,
      customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    writer.name("playlistId")
    StringAdapter.toJson(writer, customScalarAdapters, value.playlistId)
    writer.name("clipId")
    StringAdapter.toJson(writer, customScalarAdapters, value.clipId)
    writer.name("timestampMs")
    IntAdapter.toJson(writer, customScalarAdapters, value.timestampMs)
    writer.name("commentInput")
    // commentInput is an input object, so it is written through obj() on its own adapter instead
    // of through a scalar adapter.
    CommentInput_InputAdapter.obj().toJson(writer,
        customScalarAdapters, value.commentInput)
  }
}
