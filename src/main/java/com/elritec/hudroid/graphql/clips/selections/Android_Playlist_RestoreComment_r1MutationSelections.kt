/*
 * Describes the restoreComment mutation's selection, which reads back only the id of the comment
 * thread, with the lists running from __commentThread up to the public __root.
 */
package com.elritec.hudroid.graphql.clips.selections

import c7.n_2
import c7.p_2
import c7.r_2
import c7.v_2
import c7.x_2
import com.elritec.hudroid.graphql.clips.type.CommentThread
import com.elritec.hudroid.graphql.clips.type.CommentThreadPayload
import com.elritec.hudroid.graphql.clips.type.GraphQLID
import com.elritec.hudroid.graphql.clips.type.Mutation
import yz.u_2

object Android_Playlist_RestoreComment_r1MutationSelections {
  private val __commentThread: List<v_2> = listOf(
    p_2.a_2("id", r_2.b(GraphQLID.type)).c()
  )

  private val __restoreComment: List<v_2> = listOf(
    p_2.a_2("commentThread",
        CommentThread.type).d(__commentThread).c()
  )

  /**
   * Same input layout as the reply mutation, minus comment and participantsToForceNotify and plus
   * commentId, all built with x_2; here padded is null rather than false.
   */
  val __root: List<v_2> = listOf(
    p_2.a_2("restoreComment",
        CommentThreadPayload.type).b(listOf(
          n_2.a_2(Mutation.__restoreComment_input).b(
                  mapOf(
                  u_2.a("clientMutationId", null),
                  u_2.a("clipId", x_2("clipId")),
                  u_2.a("commentId", x_2("commentId")),
                  u_2.a("commentThreadId", x_2("commentThreadId")),
                  u_2.a("padded", null),
                  u_2.a("playlistId", x_2("playlistId"))
                  )
          ).a())).d(__restoreComment).c()
  )
}
