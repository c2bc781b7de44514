/*
 * Describes the delete-comment mutation: one deleteComment call built from four id variables,
 * whose reply selects only the id of the affected comment thread.
 */
package com.elritec.hudroid.graphql.clips.selections

import c7.CompiledArgument
import c7.CompiledField
import c7.CompiledSelection
import c7.CompiledVariable
import c7.notNull

import com.elritec.hudroid.graphql.clips.type.CommentThread
import com.elritec.hudroid.graphql.clips.type.CommentThreadPayload
import com.elritec.hudroid.graphql.clips.type.GraphQLID
import com.elritec.hudroid.graphql.clips.type.Mutation

public object Android_Playlist_DeleteComment_r1MutationSelections {
  private val __commentThread: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
    .build()
  )

  /**
   * commentThread is nullable here, so a reply may carry no thread at all.
   */
  private val __deleteComment: List<CompiledSelection> = listOf(
    CompiledField.Builder("commentThread", CommentThread.type)
    .selections(__commentThread)
    .build()
  )

  /**
   * clipId, commentId, commentThreadId and playlistId come from variables of the same names;
   * clientMutationId, padded and suppressDeleteThread are always sent as null, unlike
   * create-comment, which fixes padded to false.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("deleteComment", CommentThreadPayload.type)
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__deleteComment_input)
      .value(mapOf(
          "clientMutationId" to null, 
          "clipId" to CompiledVariable("clipId"), 
          "commentId" to CompiledVariable("commentId"), 
          "commentThreadId" to CompiledVariable("commentThreadId"), 
          "padded" to null, 
          "playlistId" to CompiledVariable("playlistId"), 
          "suppressDeleteThread" to null
        ))
      .build()
    ))
    .selections(__deleteComment)
    .build()
  )
}
