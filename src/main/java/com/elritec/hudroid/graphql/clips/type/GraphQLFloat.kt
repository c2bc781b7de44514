/*
 * Pairs the name Float with kotlin.Double, so values map to Double, not Float.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.z_2

class GraphQLFloat {
  companion object {
    val type: z_2 = z_2("Float", "kotlin.Double")
  }
}
