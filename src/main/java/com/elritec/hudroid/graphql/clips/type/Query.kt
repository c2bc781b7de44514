/*
 * Keeps, in a companion object, one n0_2 built from the string "Query" and five o_2 values built
 * from teamId, playlistId or videoId. "teamId" is built three times, as separate values.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2
import c7.o_2

class Query {
  companion object {
    val type: n0_2 = n0_2.a_2(
      "Query"
    ).a()

    val __groupStorageUsage_teamId: o_2 = o_2.a_2(
      "teamId"
    ).a()

    val __playlist_playlistId: o_2 = o_2.a_2(
      "playlistId"
    ).a()

    val __playlists_teamId: o_2 = o_2.a_2(
      "teamId"
    ).a()

    val __video_videoId: o_2 = o_2.a_2(
      "videoId"
    ).a()

    val __videos_teamId: o_2 = o_2.a_2(
      "teamId"
    ).a()
  }
}
