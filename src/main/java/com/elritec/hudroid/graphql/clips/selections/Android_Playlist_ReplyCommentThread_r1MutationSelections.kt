/*
 * Describes the fields the reply-to-comment-thread mutation selects: the id of the created comment
 * and the thread's comments with their authors and drawings. The private lists are declared leaf
 * first, since object properties initialize in textual order, and __root ties them to the
 * replyToCommentThread field together with its input argument.
 */
package com.elritec.hudroid.graphql.clips.selections

import c7.n_2
import c7.p_2
import c7.r_2
import c7.v_2
import c7.x_2
import com.elritec.hudroid.graphql.clips.type.Comment
import com.elritec.hudroid.graphql.clips.type.CommentConnection
import com.elritec.hudroid.graphql.clips.type.CommentThread
import com.elritec.hudroid.graphql.clips.type.CreateCommentThreadPayload
import com.elritec.hudroid.graphql.clips.type.DateTime
import com.elritec.hudroid.graphql.clips.type.Drawing
import com.elritec.hudroid.graphql.clips.type.DrawingElement
import com.elritec.hudroid.graphql.clips.type.GraphQLID
import com.elritec.hudroid.graphql.clips.type.GraphQLInt
import com.elritec.hudroid.graphql.clips.type.GraphQLString
import com.elritec.hudroid.graphql.clips.type.KeyValue
import com.elritec.hudroid.graphql.clips.type.Mutation
import com.elritec.hudroid.graphql.clips.type.User
import yz.u_2

object Android_Playlist_ReplyCommentThread_r1MutationSelections {
  /**
   * Author fields for each comment, the same six as the fetch query's __createdBy but in a
   * different order.
   */
  private val __createdBy: List<v_2> = listOf(
    p_2.a_2("firstName", GraphQLString.type).c(),
    p_2.a_2("lastName", GraphQLString.type).c(),
    p_2.a_2("id", r_2.b(GraphQLString.type)).c(),
    p_2.a_2("emailAddress", GraphQLString.type).c(),
    p_2.a_2("lowResolutionImageUrl", GraphQLString.type).c(),
    p_2.a_2("highResolutionImageUrl", GraphQLString.type).c()
  )

  private val __attributes: List<v_2> = listOf(
    p_2.a_2("key", GraphQLString.type).c(),
    p_2.a_2("value", GraphQLString.type).c()
  )

  private val __drawingElements: List<v_2> = listOf(
    p_2.a_2("shapeType", GraphQLString.type).c(),
    p_2.a_2("attributes",
        r_2.a(KeyValue.type)).d(__attributes).c()
  )

  /**
   * Same drawing shape as in the fetch query: color, then drawingElements whose attributes come
   * from __attributes.
   */
  private val __drawingContent: List<v_2> = listOf(
    p_2.a_2("color", GraphQLString.type).c(),
    p_2.a_2("drawingElements",
        r_2.a(DrawingElement.type)).d(__drawingElements).c()
  )

  private val __items: List<v_2> = listOf(
    p_2.a_2("createdAt", r_2.b(DateTime.type)).c(),
    p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
    p_2.a_2("createdBy",
        r_2.b(User.type)).d(__createdBy).c(),
    p_2.a_2("textContent", GraphQLString.type).c(),
    p_2.a_2("drawingContent",
        Drawing.type).d(__drawingContent).c()
  )

  /**
   * Selects totalCount, which the fetch query's comment selection leaves out.
   */
  private val __comments: List<v_2> = listOf(
    p_2.a_2("totalCount", GraphQLInt.type).c(),
    p_2.a_2("items", r_2.a(Comment.type)).d(__items).c()
  )

  private val __commentThread: List<v_2> = listOf(
    p_2.a_2("comments",
        CommentConnection.type).d(__comments).c()
  )

  /**
   * Payload of the reply: createdCommentId, wrapped in r_2.b, and the thread's comments through
   * __commentThread.
   */
  private val __replyToCommentThread: List<v_2> = listOf(
    p_2.a_2("createdCommentId", r_2.b(GraphQLID.type)).c(),
    p_2.a_2("commentThread",
        CommentThread.type).d(__commentThread).c()
  )

  /**
   * The input argument is a map of seven keys: clipId, comment, commentThreadId and playlistId are
   * built with x_2 from names, with comment coming from "commentInput" rather than "comment";
   * padded is the literal false, and clientMutationId and participantsToForceNotify are null.
   */
  val __root: List<v_2> = listOf(
    p_2.a_2("replyToCommentThread",
        CreateCommentThreadPayload.type).b(listOf(
          n_2.a_2(Mutation.__replyToCommentThread_input).b(
                  mapOf(
                  u_2.a("clientMutationId", null),
                  u_2.a("clipId", x_2("clipId")),
                  u_2.a("comment", x_2("commentInput")),
                  u_2.a("commentThreadId", x_2("commentThreadId")),
                  u_2.a("padded", false),
                  u_2.a("participantsToForceNotify", null),
                  u_2.a("playlistId", x_2("playlistId"))
                  )
          ).a())).d(__replyToCommentThread).c()
  )
}
