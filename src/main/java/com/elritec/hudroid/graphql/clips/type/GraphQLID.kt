/*
 * Pairs the name ID with kotlin.String, the same class name String uses.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.z_2

class GraphQLID {
  companion object {
    val type: z_2 = z_2("ID", "kotlin.String")
  }
}
