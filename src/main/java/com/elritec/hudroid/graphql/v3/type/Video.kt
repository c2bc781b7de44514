/*
 * Holds the Video ObjectType, built with INode as its only listed interface type.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.n0_2 as ObjectType

class Video {
  companion object {
    val type: ObjectType = ObjectType
            .a_2("Video")
            .b(listOf(INode.type))
            .a()
    }
}
