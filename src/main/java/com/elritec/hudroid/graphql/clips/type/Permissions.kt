/*
 * Holds the Permissions type value, built through n0_2.a_2 and finished by a().
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2

class Permissions {
  companion object {
    val type: n0_2 = n0_2.a_2("Permissions").a()
  }
}
