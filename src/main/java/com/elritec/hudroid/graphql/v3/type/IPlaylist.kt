/*
 * Holds the IPlaylist InterfaceType, which PlaylistItem lists among its interfaces.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.i0_2 as InterfaceType

class IPlaylist {
  companion object {
    val type: InterfaceType = InterfaceType
            .a_2("IPlaylist")
            .a()
    }
}
