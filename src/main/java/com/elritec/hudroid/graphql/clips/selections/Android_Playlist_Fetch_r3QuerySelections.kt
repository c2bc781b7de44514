/*
 * Describes, as nested lists of field entries, which fields the playlist fetch query selects: the
 * playlist itself, its permission flags, owner and permissions, and its clips down through their
 * streams, comment threads, comments, authors and drawings. Each private list holds the fields of
 * one object level, and a field whose type is an object points at the list for that level through
 * d(...), so the lists form a tree whose only public entry is __root. Lists are declared leaf
 * first because properties of a Kotlin object are initialized in textual order, so each list must
 * exist before a parent list reads it.
 */
package com.elritec.hudroid.graphql.clips.selections

import c7.n_2
import c7.p_2
import c7.r_2
import c7.v_2
import c7.x_2
import com.elritec.hudroid.graphql.clips.type.ClippedMediaStream
import com.elritec.hudroid.graphql.clips.type.Comment
import com.elritec.hudroid.graphql.clips.type.CommentConnection
import com.elritec.hudroid.graphql.clips.type.CommentThread
import com.elritec.hudroid.graphql.clips.type.CommentThreadConnection
import com.elritec.hudroid.graphql.clips.type.DateTime
import com.elritec.hudroid.graphql.clips.type.Drawing
import com.elritec.hudroid.graphql.clips.type.DrawingElement
import com.elritec.hudroid.graphql.clips.type.GraphQLBoolean
import com.elritec.hudroid.graphql.clips.type.GraphQLID
import com.elritec.hudroid.graphql.clips.type.GraphQLInt
import com.elritec.hudroid.graphql.clips.type.GraphQLString
import com.elritec.hudroid.graphql.clips.type.KeyValue
import com.elritec.hudroid.graphql.clips.type.Owner
import com.elritec.hudroid.graphql.clips.type.Permissions
import com.elritec.hudroid.graphql.clips.type.PermissionsEntry
import com.elritec.hudroid.graphql.clips.type.Playlist
import com.elritec.hudroid.graphql.clips.type.PlaylistClip
import com.elritec.hudroid.graphql.clips.type.PlaylistClipConnection
import com.elritec.hudroid.graphql.clips.type.PlaylistOperations
import com.elritec.hudroid.graphql.clips.type.Query
import com.elritec.hudroid.graphql.clips.type.User
import com.elritec.hudroid.graphql.clips.type.VideoSource

/**
 * All members are read-only lists, built once when the object is first accessed and never changed
 * afterwards.
 */
object Android_Playlist_Fetch_r3QuerySelections {
  /**
   * Twelve boolean flags under the playlist's operations field, each wrapped in r_2.b, unlike most
   * leaf fields below, which pass the bare type.
   */
  private val __operations: List<v_2> = listOf(
    p_2.a_2("editTitle", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("softDelete", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("restore", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("addClips", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("removeClips", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("viewComments", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("createComments", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("updateOwnComments", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("removeOwnComments", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("removeAnyComments", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("restoreOwnComments", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("restoreAnyComments", r_2.b(GraphQLBoolean.type)).c()
  )

  /**
   * Fields under each clip's video field; id is wrapped in r_2.b, legacyEventId is not.
   */
  private val __video: List<v_2> = listOf(
    p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
    p_2.a_2("legacyEventId", GraphQLString.type).c()
  )

  private val __attributes: List<v_2> = listOf(
    p_2.a_2("key", GraphQLString.type).c(),
    p_2.a_2("value", GraphQLString.type).c()
  )

  /**
   * Drawing content nests three levels: __drawingContent holds drawingElements, each of which
   * holds attributes as key and value pairs from __attributes.
   */
  private val __drawingElements: List<v_2> = listOf(
    p_2.a_2("shapeType", GraphQLString.type).c(),
    p_2.a_2("attributes",
        r_2.a(KeyValue.type)).d(__attributes).c()
  )

  private val __drawingContent: List<v_2> = listOf(
    p_2.a_2("color", GraphQLString.type).c(),
    p_2.a_2("drawingElements",
        r_2.a(DrawingElement.type)).d(__drawingElements).c()
  )

  /**
   * Author fields for each comment; the reply mutation selects the same six fields, in a different
   * order.
   */
  private val __createdBy: List<v_2> = listOf(
    p_2.a_2("firstName", GraphQLString.type).c(),
    p_2.a_2("lastName", GraphQLString.type).c(),
    p_2.a_2("id", r_2.b(GraphQLString.type)).c(),
    p_2.a_2("lowResolutionImageUrl", GraphQLString.type).c(),
    p_2.a_2("highResolutionImageUrl", GraphQLString.type).c(),
    p_2.a_2("emailAddress", GraphQLString.type).c()
  )

  /**
   * Fields of one comment, reached through __comments; __items, __items1 and __items2 are separate
   * lists for the clip, comment thread and comment levels.
   */
  private val __items2: List<v_2> = listOf(
    p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
    p_2.a_2("createdAt", r_2.b(DateTime.type)).c(),
    p_2.a_2("textContent", GraphQLString.type).c(),
    p_2.a_2("drawingContent",
        Drawing.type).d(__drawingContent).c(),
    p_2.a_2("createdBy",
        r_2.b(User.type)).d(__createdBy).c()
  )

  /**
   * Unlike the reply mutation's comment selection, this one selects only items and no totalCount.
   */
  private val __comments: List<v_2> = listOf(
    p_2.a_2("items", r_2.a(Comment.type)).d(__items2).c()
  )

  /**
   * One comment thread, selecting its timestampMs and isDeleted next to its comments; all three
   * fields except comments are wrapped in r_2.b.
   */
  private val __items1: List<v_2> = listOf(
    p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
    p_2.a_2("timestampMs", r_2.b(GraphQLInt.type)).c(),
    p_2.a_2("isDeleted", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("comments",
        CommentConnection.type).d(__comments).c()
  )

  private val __commentThreads: List<v_2> = listOf(
    p_2.a_2("items", r_2.a(CommentThread.type)).d(__items1).c()
  )

  /**
   * Media streams of one clip; the clip's defaultStreamId is selected separately in __items as a
   * plain GraphQLString.
   */
  private val __streams: List<v_2> = listOf(
    p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
    p_2.a_2("name", GraphQLString.type).c(),
    p_2.a_2("updatedAt", r_2.b(DateTime.type)).c(),
    p_2.a_2("status", GraphQLString.type).c(),
    p_2.a_2("thumbnailUrl", GraphQLString.type).c(),
    p_2.a_2("playbackUri", GraphQLString.type).c()
  )

  /**
   * One clip of the playlist, with nested video, commentThreads and streams selections; the clip's
   * own playbackUri is selected besides the playbackUri of each stream.
   */
  private val __items: List<v_2> = listOf(
    p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
    p_2.a_2("title", GraphQLString.type).c(),
    p_2.a_2("description", GraphQLString.type).c(),
    p_2.a_2("startTimeMs", r_2.b(GraphQLInt.type)).c(),
    p_2.a_2("endTimeMs", r_2.b(GraphQLInt.type)).c(),
    p_2.a_2("playbackUri", GraphQLString.type).c(),
    p_2.a_2("video", VideoSource.type).d(__video).c(),
    p_2.a_2("commentThreads",
        CommentThreadConnection.type).d(__commentThreads).c(),
    p_2.a_2("defaultStreamId", GraphQLString.type).c(),
    p_2.a_2("streams",
        r_2.a(ClippedMediaStream.type)).d(__streams).c()
  )

  /**
   * The clips connection selects totalCount besides the items described in __items.
   */
  private val __clips: List<v_2> = listOf(
    p_2.a_2("totalCount", GraphQLInt.type).c(),
    p_2.a_2("items", r_2.a(PlaylistClip.type)).d(__items).c()
  )

  private val __owner: List<v_2> = listOf(
    p_2.a_2("teamId", GraphQLString.type).c(),
    p_2.a_2("userId", GraphQLString.type).c()
  )

  /**
   * __groups, __teams and __users hold the same two fields but stay separate lists, one for each
   * list field in __permissions.
   */
  private val __groups: List<v_2> = listOf(
    p_2.a_2("permission", GraphQLString.type).c(),
    p_2.a_2("subject", GraphQLString.type).c()
  )

  private val __teams: List<v_2> = listOf(
    p_2.a_2("permission", GraphQLString.type).c(),
    p_2.a_2("subject", GraphQLString.type).c()
  )

  private val __users: List<v_2> = listOf(
    p_2.a_2("permission", GraphQLString.type).c(),
    p_2.a_2("subject", GraphQLString.type).c()
  )

  private val __permissions: List<v_2> = listOf(
    p_2.a_2("groups",
        r_2.a(PermissionsEntry.type)).d(__groups).c(),
    p_2.a_2("teams",
        r_2.a(PermissionsEntry.type)).d(__teams).c(),
    p_2.a_2("users",
        r_2.a(PermissionsEntry.type)).d(__users).c()
  )

  /**
   * Top-level playlist fields: of the eleven, four nest further lists, and only thumbnailUri and
   * those four are not wrapped in r_2.b. The clips field is the only one here given an argument,
   * Playlist.__clips_padded with the literal false, rather than a value built with x_2 as in
   * __root.
   */
  private val __playlist: List<v_2> = listOf(
    p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
    p_2.a_2("title", r_2.b(GraphQLString.type)).c(),
    p_2.a_2("createdAt", r_2.b(DateTime.type)).c(),
    p_2.a_2("playerUrl", r_2.b(GraphQLString.type)).c(),
    p_2.a_2("thumbnailUri", GraphQLString.type).c(),
    p_2.a_2("updatedAt", r_2.b(DateTime.type)).c(),
    p_2.a_2("isDeleted", r_2.b(GraphQLBoolean.type)).c(),
    p_2.a_2("operations",
        PlaylistOperations.type).d(__operations).c(),
    p_2.a_2("clips",
        PlaylistClipConnection.type).b(listOf(
          n_2.a_2(Playlist.__clips_padded).b(false).a())).d(__clips).c(),
    p_2.a_2("owner", Owner.type).d(__owner).c(),
    p_2.a_2("permissions",
        Permissions.type).d(__permissions).c()
  )

  /**
   * Only public entry: the playlist field gets the Query.__playlist_playlistId argument, built
   * with x_2 from the name "playlistId", and takes its subfields from __playlist, so every list
   * above hangs off this one entry.
   */
  val __root: List<v_2> = listOf(
    p_2.a_2("playlist",
        Playlist.type).b(listOf(
          n_2.a_2(Query.__playlist_playlistId).b(x_2("playlistId")).a())).d(__playlist).c()
  )
}
