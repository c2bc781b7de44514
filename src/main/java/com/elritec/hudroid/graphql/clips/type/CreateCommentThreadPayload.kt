/*
 * Holds the CreateCommentThreadPayload type value, passing IRelayMutationOutputObject's type value
 * to b before a().
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2

class CreateCommentThreadPayload {
  companion object {
    val type: n0_2 = n0_2.a_2("CreateCommentThreadPayload")
        .b(listOf(IRelayMutationOutputObject.type)).a()
  }
}
