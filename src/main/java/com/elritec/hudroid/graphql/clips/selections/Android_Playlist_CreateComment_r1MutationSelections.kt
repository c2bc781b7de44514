/*
 * Describes the create-comment mutation as compiled fields: one createCommentThread call whose
 * input is built from variables and fixed values, and the thread data the server sends back. The
 * child lists are declared from the deepest level up, author and drawing attributes first, so that
 * each one is already set when the list above it refers to it. The reply gives the new comment's
 * id plus the thread with its comments, authors and drawings.
 */
package com.elritec.hudroid.graphql.clips.selections

import c7.CompiledArgument
import c7.CompiledField
import c7.CompiledSelection
import c7.CompiledVariable
import c7.list
import c7.notNull

import com.elritec.hudroid.graphql.clips.type.Comment
import com.elritec.hudroid.graphql.clips.type.CommentConnection
import com.elritec.hudroid.graphql.clips.type.CommentThread
import com.elritec.hudroid.graphql.clips.type.CreateCommentThreadPayload
import com.elritec.hudroid.graphql.clips.type.DateTime
import com.elritec.hudroid.graphql.clips.type.Drawing
import com.elritec.hudroid.graphql.clips.type.DrawingElement
import com.elritec.hudroid.graphql.clips.type.GraphQLBoolean
import com.elritec.hudroid.graphql.clips.type.GraphQLID
import com.elritec.hudroid.graphql.clips.type.GraphQLInt
import com.elritec.hudroid.graphql.clips.type.GraphQLString
import com.elritec.hudroid.graphql.clips.type.KeyValue
import com.elritec.hudroid.graphql.clips.type.Mutation
import com.elritec.hudroid.graphql.clips.type.User

public object Android_Playlist_CreateComment_r1MutationSelections {
  /**
   * Author fields of each comment; only id is marked non-null.
   */
  private val __createdBy: List<CompiledSelection> = listOf(
    CompiledField.Builder("firstName", GraphQLString.type)
    .build(),
    CompiledField.Builder("lastName", GraphQLString.type)
    .build(),
    CompiledField.Builder("id", GraphQLString.type.notNull())
    .build(),
    CompiledField.Builder("emailAddress", GraphQLString.type)
    .build(),
    CompiledField.Builder("lowResolutionImageUrl", GraphQLString.type)
    .build(),
    CompiledField.Builder("highResolutionImageUrl", GraphQLString.type)
    .build()
  )

  private val __attributes: List<CompiledSelection> = listOf(
    CompiledField.Builder("key", GraphQLString.type)
    .build(),
    CompiledField.Builder("value", GraphQLString.type)
    .build()
  )

  /**
   * A drawing element is a shape type plus a list of key/value attributes; both may be null.
   */
  private val __drawingElements: List<CompiledSelection> = listOf(
    CompiledField.Builder("shapeType", GraphQLString.type)
    .build(),
    CompiledField.Builder("attributes", KeyValue.type.list())
    .selections(__attributes)
    .build()
  )

  private val __drawingContent: List<CompiledSelection> = listOf(
    CompiledField.Builder("color", GraphQLString.type)
    .build(),
    CompiledField.Builder("drawingElements", DrawingElement.type.list())
    .selections(__drawingElements)
    .build()
  )

  /**
   * createdAt, id and createdBy are non-null for every comment, while textContent and
   * drawingContent may each be null.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder("createdAt", DateTime.type.notNull())
    .build(),
    CompiledField.Builder("id", GraphQLID.type.notNull())
    .build(),
    CompiledField.Builder("createdBy", User.type.notNull())
    .selections(__createdBy)
    .build(),
    CompiledField.Builder("textContent", GraphQLString.type)
    .build(),
    CompiledField.Builder("drawingContent", Drawing.type)
    .selections(__drawingContent)
    .build()
  )

  private val __comments: List<CompiledSelection> = listOf(
    CompiledField.Builder("totalCount", GraphQLInt.type)
    .build(),
    CompiledField.Builder("items", Comment.type.list())
    .selections(__items)
    .build()
  )

  /**
   * Thread fields; timestampMs is a non-null integer with the same name as the variable passed in
   * the input below.
   */
  private val __commentThread: List<CompiledSelection> = listOf(
    CompiledField.Builder("timestampMs", GraphQLInt.type.notNull())
    .build(),
    CompiledField.Builder("id", GraphQLID.type.notNull())
    .build(),
    CompiledField.Builder("isDeleted", GraphQLBoolean.type.notNull())
    .build(),
    CompiledField.Builder("comments", CommentConnection.type)
    .selections(__comments)
    .build()
  )

  /**
   * createdCommentId is non-null, so the new comment's id is expected in every successful reply
   * even when commentThread is null.
   */
  private val __createCommentThread: List<CompiledSelection> = listOf(
    CompiledField.Builder("createdCommentId", GraphQLID.type.notNull())
    .build(),
    CompiledField.Builder("commentThread", CommentThread.type)
    .selections(__commentThread)
    .build()
  )

  /**
   * The input object mixes variables with fixed values: clipId, playlistId and timestampMs come
   * from variables of the same names, comments is a one-element list holding the commentInput
   * variable so each call sends exactly one comment, padded is always false, and clientMutationId,
   * participantsToForceNotify and streamId are sent as null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("createCommentThread", CreateCommentThreadPayload.type)
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__createCommentThread_input)
      .value(mapOf(
          "clientMutationId" to null, 
          "clipId" to CompiledVariable("clipId"), 
          "comments" to listOf(CompiledVariable("commentInput")), 
          "padded" to false, 
          "participantsToForceNotify" to null, 
          "playlistId" to CompiledVariable("playlistId"), 
          "streamId" to null, 
          "timestampMs" to CompiledVariable("timestampMs")
        ))
      .build()
    ))
    .selections(__createCommentThread)
    .build()
  )
}
