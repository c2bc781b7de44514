/*
 * Holds the IEffectConnection type value, built with n0_2, unlike IEffect's i0_2.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2

class IEffectConnection {
  companion object {
    val type: n0_2 = n0_2.a_2("IEffectConnection").a()
  }
}
