/*
 * Holds the Playlist type value, passing the ILibrary, INode and IPlaylist type values to b, plus
 * an o_2 named padded.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2
import c7.o_2

class Playlist {
  companion object {
    val type: n0_2 = n0_2.a_2("Playlist")
        .b(listOf(
          ILibrary.type,
          INode.type,
          IPlaylist.type
        )).a()

    val __clips_padded: o_2 = o_2.a_2("padded").a()
  }
}
