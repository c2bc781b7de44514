/*
 * Holds the VideoItem ObjectType, built with the ILibrary and IVideo interface types passed as a
 * list.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.n0_2 as ObjectType

class VideoItem {
  companion object {
    val type: ObjectType = ObjectType
            .a_2("VideoItem")
            .b(listOf(ILibrary.type, IVideo.type))
            .a()
    }
}
