/*
 * Holds the IRelayMutationOutputObject type value via i0_2; both payload types pass it to b.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.i0_2

class IRelayMutationOutputObject {
  companion object {
    val type: i0_2 = i0_2.a_2("IRelayMutationOutputObject").a()
  }
}
