/*
 * Exposes the shared "Team" type value used by the root selection.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.n0_2

class Team {
  companion object {
    val type: n0_2 = n0_2.a_2(
      "Team"
    ).a()
  }
}
