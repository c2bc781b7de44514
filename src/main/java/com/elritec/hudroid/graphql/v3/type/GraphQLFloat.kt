/*
 * Holds one shared CustomScalarType pairing the schema name Float with the Kotlin type name
 * kotlin.Double.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.z_2 as CustomScalarType

class GraphQLFloat {
  companion object {
    val type: CustomScalarType = CustomScalarType(
            "Float",
            "kotlin.Double"
        )
    }
}
