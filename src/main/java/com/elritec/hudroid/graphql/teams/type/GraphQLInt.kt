/*
 * Exposes one shared type value pairing "Int" with kotlin.Int.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.z_2

class GraphQLInt {
  companion object {
    val type: z_2 = z_2("Int", "kotlin.Int")
  }
}
