/*
 * Exposes one shared type value pairing "String" with kotlin.String.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.z_2

class GraphQLString {
  companion object {
    val type: z_2 = z_2("String",
        "kotlin.String")
  }
}
