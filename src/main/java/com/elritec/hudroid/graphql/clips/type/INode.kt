/*
 * Holds the INode type value via i0_2; several type values here pass it to b.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.i0_2

class INode {
  companion object {
    val type: i0_2 = i0_2.a_2("INode").a()
  }
}
