/*
 * Pairs the name Boolean with the class name kotlin.Boolean through z_2.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.z_2

class GraphQLBoolean {
  companion object {
    val type: z_2 = z_2("Boolean", "kotlin.Boolean")
  }
}
