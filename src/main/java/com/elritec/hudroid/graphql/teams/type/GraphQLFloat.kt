/*
 * Exposes one shared type value pairing "Float" with kotlin.Double.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.z_2

class GraphQLFloat {
  companion object {
    val type: z_2 = z_2("Float", "kotlin.Double")
  }
}
