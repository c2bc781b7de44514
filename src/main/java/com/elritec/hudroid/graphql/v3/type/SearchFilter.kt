/*
 * Holds the SearchFilter ObjectType, built from its schema name with no interface list.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.n0_2 as ObjectType

class SearchFilter {
  companion object {
    val type: ObjectType = ObjectType.a_2("SearchFilter").a()
    }
}
