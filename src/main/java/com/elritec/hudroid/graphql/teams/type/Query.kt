/*
 * Exposes the "Query" type value and the "id" argument used by the team selection.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.n0_2
import c7.o_2

class Query {
  companion object {
    val __team_id: o_2 = o_2.a_2(
      "id"
    ).a()

    val type: n0_2 = n0_2.a_2(
      "Query"
    ).a()
  }
}
