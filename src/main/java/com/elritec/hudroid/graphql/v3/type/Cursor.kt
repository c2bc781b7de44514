/*
 * Holds one shared CustomScalarType built from the schema name Cursor and the Kotlin type name
 * kotlin.String.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.z_2 as CustomScalarType

class Cursor {
  companion object {
    val type: CustomScalarType = CustomScalarType(
            "Cursor",
            "kotlin.String"
        )
    }
}
