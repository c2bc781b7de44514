/*
 * Holds the GroupStorageUsage type value, handing INode's type value to b before a().
 */
package com.elritec.hudroid.graphql.clips.type

import c7.n0_2

class GroupStorageUsage {
  companion object {
    val type: n0_2 = n0_2.a_2("GroupStorageUsage")
        .b(listOf(INode.type)).a()
  }
}
