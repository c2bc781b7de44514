/*
 * Lists, as nested v_2 entries, the fields a library filters query reads. The root selects
 * libraryFilters with a teamId argument taken from the teamId variable, and reads each filter's
 * field, i18nKey, operator and key/value pairs. Each list is declared before the list that nests
 * it, because object properties initialise in declaration order.
 */
package com.elritec.hudroid.graphql.v3.selections

import c7.n_2
import c7.p_2
import c7.r_2
import c7.v_2
import c7.x_2

import com.elritec.hudroid.graphql.v3.type.FilterValue
import com.elritec.hudroid.graphql.v3.type.GraphQLString
import com.elritec.hudroid.graphql.v3.type.Query
import com.elritec.hudroid.graphql.v3.type.SearchFilter

@Suppress("NAME_SHADOWING", "ClassName")
object Android_Library_Fetch_Filters_r2QuerySelections {
  private val __values: List<v_2> = listOf(p_2.a_2("key", GraphQLString.type).c(),
      p_2.a_2("value", GraphQLString.type).c())

  private val __libraryFilters: List<v_2> = listOf(p_2.a_2("field", GraphQLString.type).c(),
      p_2.a_2("i18nKey", GraphQLString.type).c(), p_2.a_2("operator", GraphQLString.type).c(),
      p_2.a_2("values", r_2.a(FilterValue.type)).d(__values).c())

  private val __root: List<v_2> = listOf(p_2.a_2("libraryFilters",
      r_2.a(SearchFilter.type)).b(listOf(n_2.a_2(Query.__libraryFilters_teamId).b(x_2("teamId")).a())).d(__libraryFilters).c())

  fun get__root(): List<v_2> = __root
}
