/*
 * Exposes one shared type value pairing "ID" with kotlin.String.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.z_2

class GraphQLID {
  companion object {
    val type: z_2 = z_2("ID", "kotlin.String")
  }
}
