/*
 * Exposes the shared "GroupConnection" type value used for a team's groups.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.n0_2

class GroupConnection {
  companion object {
    val type: n0_2 = n0_2.a_2(
      "GroupConnection"
    ).a()
  }
}
