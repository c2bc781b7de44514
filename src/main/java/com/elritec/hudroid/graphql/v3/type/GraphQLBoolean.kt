/*
 * Holds one shared CustomScalarType pairing the schema name Boolean with the Kotlin type name
 * kotlin.Boolean.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.z_2 as CustomScalarType

class GraphQLBoolean {
  companion object {
    val type: CustomScalarType = CustomScalarType(
            "Boolean",
            "kotlin.Boolean"
        )
    }
}
