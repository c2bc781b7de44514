/*
 * Exposes one companion n0_2 built from "Video", with INode.type passed to b() before a().
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2

class Video {
  companion object {
    val type: n0_2 = n0_2.a_2(
      "Video"
    ).b(listOf(
      INode.type)
    ).a()
  }
}
