/*
 * Holds the LibraryContent UnionType, whose members are the VideoItem, PlaylistItem and FileItem
 * object types.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.u0_2 as UnionType

class LibraryContent {
  companion object {
    val type: UnionType = UnionType("LibraryContent", VideoItem.type,
            PlaylistItem.type, FileItem.type)
    }
}
