/*
 * Pairs the name Int with the class name kotlin.Int through z_2.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.z_2

class GraphQLInt {
  companion object {
    val type: z_2 = z_2("Int", "kotlin.Int")
  }
}
