/*
 * Holds the CommentThreadPayload type value, giving IRelayMutationOutputObject's type value to b
 * first.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2

class CommentThreadPayload {
  companion object {
    val type: n0_2 = n0_2.a_2("CommentThreadPayload")
        .b(listOf(IRelayMutationOutputObject.type)).a()
  }
}
