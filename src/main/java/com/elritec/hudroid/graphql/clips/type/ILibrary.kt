/*
 * Holds the ILibrary type value via i0_2; Playlist passes it to b.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.i0_2

class ILibrary {
  companion object {
    val type: i0_2 = i0_2.a_2("ILibrary").a()
  }
}
