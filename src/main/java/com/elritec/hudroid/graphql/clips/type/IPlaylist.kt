/*
 * Holds the IPlaylist type value via i0_2; Playlist passes it to b.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.i0_2

class IPlaylist {
  companion object {
    val type: i0_2 = i0_2.a_2("IPlaylist").a()
  }
}
