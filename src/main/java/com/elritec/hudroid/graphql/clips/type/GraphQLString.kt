/*
 * Pairs the name String with kotlin.String, the same class name ID uses.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.z_2

class GraphQLString {
  companion object {
    val type: z_2 = z_2("String", "kotlin.String")
  }
}
