/*
 * Holds the ILibrary InterfaceType, which FileItem, PlaylistItem and VideoItem all list.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.i0_2 as InterfaceType

class ILibrary {
  companion object {
    val type: InterfaceType = InterfaceType
            .a_2("ILibrary")
            .a()
    }
}
