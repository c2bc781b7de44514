/*
 * Holds the Owner type value, built by n0_2.a_2 and finished with a().
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2

class Owner {
  companion object {
    val type: n0_2 = n0_2.a_2("Owner").a()
  }
}
