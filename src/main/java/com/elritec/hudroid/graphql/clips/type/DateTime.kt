/*
 * Pairs the name DateTime with the class name java.util.Date through z_2.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.z_2

class DateTime {
  companion object {
    val type: z_2 = z_2("DateTime", "java.util.Date")
  }
}
