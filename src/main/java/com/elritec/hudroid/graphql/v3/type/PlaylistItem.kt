/*
 * Holds the PlaylistItem ObjectType, built with the ILibrary and IPlaylist interface types passed
 * as a list.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.n0_2 as ObjectType

class PlaylistItem {
  companion object {
    val type: ObjectType = ObjectType
            .a_2("PlaylistItem")
            .b(listOf(ILibrary.type, IPlaylist.type))
            .a()
    }
}
