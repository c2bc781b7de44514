/*
 * Describes, as nested lists of compiled fields, what the default library view query asks for:
 * storage usage, playlists and videos for one team. Each private list is the child selection of
 * one field and is declared before the list that uses it, because object properties initialize top
 * to bottom and a list referenced before its own line runs would still be unset. Only __root is
 * public; it ties the three top-level fields to the teamId variable.
 */
package com.elritec.hudroid.graphql.clips.selections

import c7.CompiledArgument
import c7.CompiledField
import c7.CompiledSelection
import c7.CompiledVariable
import c7.list
import c7.notNull

import com.elritec.hudroid.graphql.clips.type.DateTime
import com.elritec.hudroid.graphql.clips.type.GraphQLBoolean
import com.elritec.hudroid.graphql.clips.type.GraphQLID
import com.elritec.hudroid.graphql.clips.type.GraphQLInt
import com.elritec.hudroid.graphql.clips.type.GraphQLString
import com.elritec.hudroid.graphql.clips.type.GroupStorageUsage
import com.elritec.hudroid.graphql.clips.type.Label
import com.elritec.hudroid.graphql.clips.type.Playlist
import com.elritec.hudroid.graphql.clips.type.PlaylistClipConnection
import com.elritec.hudroid.graphql.clips.type.PlaylistConnection
import com.elritec.hudroid.graphql.clips.type.Query
import com.elritec.hudroid.graphql.clips.type.Video
import com.elritec.hudroid.graphql.clips.type.VideoConnection

public object Android_Library_FetchDefaultView_r1QuerySelections {
  private val __groupStorageUsage: List<CompiledSelection> = listOf(
    CompiledField.Builder("timeOfLastVideoUnderStorageLimit", DateTime.type)
    .build()
  )

  /**
   * Only the clip count of a playlist is selected, not the clips themselves.
   */
  private val __clips: List<CompiledSelection> = listOf(
    CompiledField.Builder("totalCount", GraphQLInt.type)
    .build()
  )

  /**
   * Fields of each playlist; notNull marks the ones declared non-null, while thumbnailUri and the
   * nested clips count may be absent.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
    .build(),
    CompiledField.Builder("title", GraphQLString.type.notNull())
    .build(),
    CompiledField.Builder("createdAt", DateTime.type.notNull())
    .build(),
    CompiledField.Builder("updatedAt", DateTime.type.notNull())
    .build(),
    CompiledField.Builder("thumbnailUri", GraphQLString.type)
    .build(),
    CompiledField.Builder("isDeleted", GraphQLBoolean.type.notNull())
    .build(),
    CompiledField.Builder("clips", PlaylistClipConnection.type)
    .selections(__clips)
    .build()
  )

  /**
   * The alias makes the playlist list come back under the key playlistItems, for example
   * playlists.playlistItems[0].clips.totalCount, rather than under items.
   */
  private val __playlists: List<CompiledSelection> = listOf(
    CompiledField.Builder("totalCount", GraphQLInt.type)
    .build(),
    CompiledField.Builder("items", Playlist.type.list())
    .alias("playlistItems")
    .selections(__items)
    .build()
  )

  private val __labelObjects: List<CompiledSelection> = listOf(
    CompiledField.Builder("key", GraphQLString.type)
    .build(),
    CompiledField.Builder("value", GraphQLString.type)
    .build()
  )

  /**
   * Video fields, named __items1 because __items already holds the playlist fields; videos use
   * uploadedAt where playlists use createdAt, and add status, downloadUri and labelObjects.
   */
  private val __items1: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
    .build(),
    CompiledField.Builder("title", GraphQLString.type.notNull())
    .build(),
    CompiledField.Builder("uploadedAt", DateTime.type.notNull())
    .build(),
    CompiledField.Builder("updatedAt", DateTime.type.notNull())
    .build(),
    CompiledField.Builder("thumbnailUri", GraphQLString.type)
    .build(),
    CompiledField.Builder("isDeleted", GraphQLBoolean.type.notNull())
    .build(),
    CompiledField.Builder("status", GraphQLString.type)
    .build(),
    CompiledField.Builder("downloadUri", GraphQLString.type)
    .build(),
    CompiledField.Builder("labelObjects", Label.type.list())
    .selections(__labelObjects)
    .build()
  )

  /**
   * Aliased to videoItems so the response key differs from playlistItems above.
   */
  private val __videos: List<CompiledSelection> = listOf(
    CompiledField.Builder("totalCount", GraphQLInt.type)
    .build(),
    CompiledField.Builder("items", Video.type.list())
    .alias("videoItems")
    .selections(__items1)
    .build()
  )

  /**
   * All three top-level fields pass the same teamId variable, so a single teamId value in the
   * variables scopes storage, playlists and videos alike.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("groupStorageUsage", GroupStorageUsage.type)
    .arguments(listOf(
      CompiledArgument.Builder(Query.__groupStorageUsage_teamId)
      .value(CompiledVariable("teamId"))
      .build()
    ))
    .selections(__groupStorageUsage)
    .build(),
    CompiledField.Builder("playlists", PlaylistConnection.type)
    .arguments(listOf(
      CompiledArgument.Builder(Query.__playlists_teamId)
      .value(CompiledVariable("teamId"))
      .build()
    ))
    .selections(__playlists)
    .build(),
    CompiledField.Builder("videos", VideoConnection.type)
    .arguments(listOf(
      CompiledArgument.Builder(Query.__videos_teamId)
      .value(CompiledVariable("teamId"))
      .build()
    ))
    .selections(__videos)
    .build()
  )
}
