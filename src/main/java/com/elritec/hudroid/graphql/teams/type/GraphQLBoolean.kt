/*
 * Exposes one shared type value pairing "Boolean" with kotlin.Boolean.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.z_2

class GraphQLBoolean {
  companion object {
    val type: z_2 = z_2("Boolean",
        "kotlin.Boolean")
  }
}
