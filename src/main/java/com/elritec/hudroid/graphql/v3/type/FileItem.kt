/*
 * Holds the FileItem ObjectType, built with the IFile and ILibrary interface types passed as a
 * list.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.n0_2 as ObjectType

class FileItem {
  companion object {
    val type: ObjectType = ObjectType
            .a_2("FileItem")
            .b(listOf(IFile.type, ILibrary.type))
            .a()
    }
}
