/*
 * Holds one shared CustomScalarType pairing the schema name ID with the Kotlin type name
 * kotlin.String.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.z_2 as CustomScalarType

class GraphQLID {
  companion object {
    val type: CustomScalarType = CustomScalarType(
            "ID",
            "kotlin.String"
        )
    }
}
