/*
 * Exposes the shared "MemberConnection" type value used for a team's members.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.n0_2

class MemberConnection {
  companion object {
    val type: n0_2 = n0_2.a_2(
      "MemberConnection"
    ).a()
  }
}
