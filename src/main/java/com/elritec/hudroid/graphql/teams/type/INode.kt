/*
 * Exposes the shared "INode" type value, which Member's type lists.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.i0_2

class INode {
  companion object {
    val type: i0_2 = i0_2.a_2(
      "INode"
    ).a()
  }
}
