/*
 * Holds the Query ObjectType plus one Argument per field parameter, each built from its argument
 * name alone.
 */
package com.elritec.hudroid.graphql.v3.type

import c7.n0_2 as ObjectType
import c7.o_2 as Argument

class Query {
  companion object {
    val type: ObjectType = ObjectType.a_2("Query").a()

    /**
     * The name teamId recurs for four fields, so each field keeps its own Argument, told apart by
     * the field prefix in the property name.
     */
    val __groupStorageUsage_teamId: Argument = Argument.a_2("teamId").a()

    val __library_first: Argument = Argument.a_2("first").a()

    val __library_after: Argument = Argument.a_2("after").a()

    val __library_teamId: Argument = Argument.a_2("teamId").a()

    val __library_query: Argument = Argument.a_2("query").a()

    val __libraryFilters_teamId: Argument = Argument.a_2("teamId").a()

    val __videos_teamId: Argument = Argument.a_2("teamId").a()

    val __videos_videoIds: Argument = Argument.a_2("videoIds").a()

    val __videos_updatedAfter: Argument = Argument.a_2("updatedAfter").a()

    val __videos_includeDeleted: Argument = Argument.a_2("includeDeleted").a()
    }
}
