/*
 * Holds the INode InterfaceType, which GroupStorageUsage and Video list as interface.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.i0_2 as InterfaceType

class INode {
  companion object {
    val type: InterfaceType = InterfaceType
            .a_2("INode")
            .a()
    }
}
