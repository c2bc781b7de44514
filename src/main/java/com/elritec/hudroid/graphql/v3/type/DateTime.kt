/*
 * Holds one shared CustomScalarType pairing the schema name DateTime with the Kotlin type name
 * java.util.Date.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.z_2 as CustomScalarType

class DateTime {
  companion object {
    val type: CustomScalarType = CustomScalarType(
            "DateTime",
            "java.util.Date"
        )
    }
}
