/*
 * Holds the IVideo InterfaceType, which VideoItem lists among its interfaces.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.i0_2 as InterfaceType

class IVideo {
  companion object {
    val type: InterfaceType = InterfaceType
            .a_2("IVideo")
            .a()
    }
}
