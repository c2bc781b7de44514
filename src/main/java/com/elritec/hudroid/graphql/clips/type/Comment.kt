/*
 * Holds the Comment type value, passing INode's type value to b before a().
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2

class Comment {
  companion object {
    val type: n0_2 = n0_2.a_2("Comment").b(listOf(INode.type)).a()
  }
}
