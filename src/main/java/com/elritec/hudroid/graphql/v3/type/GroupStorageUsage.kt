/*
 * Holds the GroupStorageUsage ObjectType, built with the INode interface type as its only listed
 * interface.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.n0_2 as ObjectType

class GroupStorageUsage {
  companion object {
    val type: ObjectType = ObjectType
            .a_2("GroupStorageUsage")
            .b(listOf(INode.type))
            .a()
    }
}
