/*
 * Lists the fields an offline video refresh query reads from the videos connection. For each item
 * it reads the id, deletion flag, title, thumbnail and update time. Nested lists come first
 * because object properties initialise in order.
 */
package com.elritec.hudroid.graphql.v3.selections

import c7.n_2
import c7.p_2
import c7.r_2
import c7.v_2
import c7.x_2

import com.elritec.hudroid.graphql.v3.type.DateTime
import com.elritec.hudroid.graphql.v3.type.GraphQLBoolean
import com.elritec.hudroid.graphql.v3.type.GraphQLID
import com.elritec.hudroid.graphql.v3.type.GraphQLString
import com.elritec.hudroid.graphql.v3.type.Query
import com.elritec.hudroid.graphql.v3.type.Video
import com.elritec.hudroid.graphql.v3.type.VideoConnection

@Suppress("NAME_SHADOWING", "ClassName")
object Android_Library_Offline_Video_Refresh_r2QuerySelections {
  private val __items: List<v_2> = listOf(p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
      p_2.a_2("isDeleted", r_2.b(GraphQLBoolean.type)).c(),
      p_2.a_2("title", r_2.b(GraphQLString.type)).c(),
      p_2.a_2("thumbnailUri", GraphQLString.type).c(),
      p_2.a_2("updatedAt", r_2.b(DateTime.type)).c())

  private val __videos: List<v_2> = listOf(p_2.a_2("items", r_2.a(Video.type)).d(__items).c())

  /**
   * includeDeleted is fixed to the literal true, while teamId, updatedAfter and videoIds come from
   * variables of the same names. The items can therefore include deleted videos, which are marked
   * through isDeleted.
   */
  private val __root: List<v_2> = listOf(p_2.a_2("videos", VideoConnection.type).b(listOf(n_2.a_2(Query.__videos_includeDeleted).b(true).a(), n_2.a_2(Query.__videos_teamId).b(x_2("teamId")).a(), n_2.a_2(Query.__videos_updatedAfter).b(x_2("updatedAfter")).a(), n_2.a_2(Query.__videos_videoIds).b(x_2("videoIds")).a())).d(__videos).c())

  fun get__root(): List<v_2> = __root
}
