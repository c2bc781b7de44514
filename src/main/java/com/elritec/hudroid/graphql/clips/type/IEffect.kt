/*
 * Holds the IEffect type value, built through i0_2.a_2 rather than n0_2.a_2.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.i0_2

class IEffect {
  companion object {
    val type: i0_2 = i0_2.a_2("IEffect").a()
  }
}
