/*
 * Holds the Mutation type value plus four o_2 values, one per operation, each built from the same
 * name input, so only the field name tells them apart.
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2
import c7.o_2

class Mutation {
  companion object {
    val type: n0_2 = n0_2.a_2("Mutation").a()

    val __createCommentThread_input: o_2 = o_2.a_2("input").a()

    val __deleteComment_input: o_2 = o_2.a_2("input").a()

    val __replyToCommentThread_input: o_2 = o_2.a_2("input").a()

    val __restoreComment_input: o_2 = o_2.a_2("input").a()
  }
}
