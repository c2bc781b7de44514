/*
 * Exposes the shared "Group" type value used for team group items.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.n0_2

class Group {
  companion object {
    val type: n0_2 = n0_2.a_2(
      "Group"
    ).a()
  }
}
