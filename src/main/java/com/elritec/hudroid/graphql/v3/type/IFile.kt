/*
 * Holds the IFile InterfaceType, which FileItem lists among its interfaces.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.i0_2 as InterfaceType

class IFile {
  companion object {
    val type: InterfaceType = InterfaceType
            .a_2("IFile")
            .a()
    }
}
