/*
 * Exposes one companion value: an n0_2 built from "VideoSource" through a_2(...).a().
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2

class VideoSource {
  companion object {
    val type: n0_2 = n0_2.a_2(
      "VideoSource"
    ).a()
  }
}
