/*
 * Exposes the shared "Member" type value, built with INode's type listed.
 */
package com.elritec.hudroid.graphql.teams.type

import c7.n0_2

class Member {
  companion object {
    val type: n0_2 = n0_2.a_2(
      "Member"
    ).b(listOf(INode.type)).a()
  }
}
