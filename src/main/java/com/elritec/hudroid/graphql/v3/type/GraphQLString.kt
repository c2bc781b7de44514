/*
 * Holds one shared CustomScalarType pairing the schema name String with the Kotlin type name
 * kotlin.String.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.z_2 as CustomScalarType

class GraphQLString {
  companion object {
    val type: CustomScalarType = CustomScalarType(
            "String",
            "kotlin.String"
        )
    }
}
