/*
 * Holds one shared CustomScalarType pairing the schema name Int with the Kotlin type name
 * kotlin.Int.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.z_2 as CustomScalarType

class GraphQLInt {
  companion object {
    val type: CustomScalarType = CustomScalarType(
            "Int",
            "kotlin.Int"
        )
    }
}
