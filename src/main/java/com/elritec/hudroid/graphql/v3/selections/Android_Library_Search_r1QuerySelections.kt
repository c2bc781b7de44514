/*
 * Lists the fields a library search query reads, under two root selections: groupStorageUsage for
 * a team, and a paged library search. Each edge holds a cursor and a node. The fields read from a
 * node depend on its __typename: PlaylistItem, VideoItem and FileItem each get their own list
 * through a q_2 entry. Lists are declared from the leaves up, since object properties initialise
 * in order and __root must find every list it nests already built. get__root returns that single
 * shared list.
 */
package com.elritec.hudroid.graphql.v3.selections

import c7.n_2
import c7.p_2
import c7.q_2
import c7.r_2
import c7.v_2
import c7.x_2

import com.elritec.hudroid.graphql.v3.type.Cursor
import com.elritec.hudroid.graphql.v3.type.DateTime
import com.elritec.hudroid.graphql.v3.type.FileOperations
import com.elritec.hudroid.graphql.v3.type.GraphQLBoolean
import com.elritec.hudroid.graphql.v3.type.GraphQLID
import com.elritec.hudroid.graphql.v3.type.GraphQLInt
import com.elritec.hudroid.graphql.v3.type.GraphQLString
import com.elritec.hudroid.graphql.v3.type.GroupStorageUsage
import com.elritec.hudroid.graphql.v3.type.Label
import com.elritec.hudroid.graphql.v3.type.LibraryContent
import com.elritec.hudroid.graphql.v3.type.LibraryContentEdge
import com.elritec.hudroid.graphql.v3.type.LibraryContentSearchConnection
import com.elritec.hudroid.graphql.v3.type.PageInfo
import com.elritec.hudroid.graphql.v3.type.Query

@Suppress("NAME_SHADOWING", "ClassName")
object Android_Library_Search_r1QuerySelections {
  private val __groupStorageUsage: List<v_2> = listOf(p_2.a_2("timeOfLastVideoUnderStorageLimit",
      DateTime.type).c())

  private val __pageInfo: List<v_2> = listOf(p_2.a_2("hasNextPage", r_2.b(GraphQLBoolean.type)).c(),
      p_2.a_2("endCursor", r_2.b(Cursor.type)).c())

  private val __onPlaylistItem: List<v_2> = listOf(p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
      p_2.a_2("title", r_2.b(GraphQLString.type)).c(),
      p_2.a_2("thumbnailUri", GraphQLString.type).c(),
      p_2.a_2("clipCount", r_2.b(GraphQLInt.type)).c(),
      p_2.a_2("createdAt", r_2.b(DateTime.type)).c(),
      p_2.a_2("updatedAt", r_2.b(DateTime.type)).c(),
      p_2.a_2("deletedAt", DateTime.type).c())

  private val __labelObjects: List<v_2> = listOf(p_2.a_2("key", GraphQLString.type).c(),
      p_2.a_2("value", GraphQLString.type).c())

  private val __onVideoItem: List<v_2> = listOf(p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
      p_2.a_2("title", r_2.b(GraphQLString.type)).c(),
      p_2.a_2("thumbnailUri", GraphQLString.type).c(),
      p_2.a_2("status", GraphQLString.type).c(),
      p_2.a_2("downloadUri", GraphQLString.type).c(),
      p_2.a_2("labelObjects", r_2.a(Label.type)).d(__labelObjects).c(),
      p_2.a_2("uploadedAt", r_2.b(DateTime.type)).c(),
      p_2.a_2("createdAt", r_2.b(DateTime.type)).c(),
      p_2.a_2("updatedAt", r_2.b(DateTime.type)).c(),
      p_2.a_2("deletedAt", DateTime.type).c())

  /**
   * This list matches __labelObjects field for field. VideoItem and FileItem each nest their own
   * copy.
   */
  private val __labelObjects1: List<v_2> = listOf(p_2.a_2("key", GraphQLString.type).c(),
      p_2.a_2("value", GraphQLString.type).c())

  private val __operations: List<v_2> = listOf(p_2.a_2("view", r_2.b(GraphQLBoolean.type)).c())

  /**
   * Unlike VideoItem, FileItem has no thumbnailUri, status or uploadedAt. It adds mediaType and an
   * operations object, of which only view is read.
   */
  private val __onFileItem: List<v_2> = listOf(p_2.a_2("id", r_2.b(GraphQLID.type)).c(),
      p_2.a_2("title", r_2.b(GraphQLString.type)).c(),
      p_2.a_2("createdAt", r_2.b(DateTime.type)).c(),
      p_2.a_2("updatedAt", r_2.b(DateTime.type)).c(),
      p_2.a_2("deletedAt", DateTime.type).c(),
      p_2.a_2("downloadUri", GraphQLString.type).c(),
      p_2.a_2("mediaType", GraphQLString.type).c(),
      p_2.a_2("labelObjects", r_2.a(Label.type)).d(__labelObjects1).c(),
      p_2.a_2("operations", FileOperations.type).d(__operations).c())

  /**
   * __typename is selected next to the three q_2 entries. Each entry is given a type name, a
   * one-element list holding that same name, and the field list for that kind of node.
   */
  private val __node: List<v_2> = listOf(p_2.a_2("__typename", r_2.b(GraphQLString.type)).c(),
      q_2.a_2("PlaylistItem", listOf("PlaylistItem")).b(__onPlaylistItem).a(),
      q_2.a_2("VideoItem", listOf("VideoItem")).b(__onVideoItem).a(),
      q_2.a_2("FileItem", listOf("FileItem")).b(__onFileItem).a())

  private val __edges: List<v_2> = listOf(p_2.a_2("cursor", r_2.b(Cursor.type)).c(),
      p_2.a_2("node", LibraryContent.type).d(__node).c())

  /**
   * totalCount and pageInfo describe the search as a whole, while edges holds the current page.
   * Each edge also carries its own cursor.
   */
  private val __library: List<v_2> = listOf(p_2.a_2("totalCount", GraphQLInt.type).c(),
      p_2.a_2("pageInfo", r_2.b(PageInfo.type)).d(__pageInfo).c(),
      p_2.a_2("edges", r_2.a(LibraryContentEdge.type)).d(__edges).c())

  /**
   * groupStorageUsage takes only teamId. library takes after, first, query and teamId. Every
   * argument is filled from a variable named like the argument itself.
   */
  private val __root: List<v_2> = listOf(p_2.a_2("groupStorageUsage", GroupStorageUsage.type).b(listOf(n_2.a_2(Query.__groupStorageUsage_teamId).b(x_2("teamId")).a())).d(__groupStorageUsage).c(), p_2.a_2("library", LibraryContentSearchConnection.type).b(listOf(n_2.a_2(Query.__library_after).b(x_2("after")).a(), n_2.a_2(Query.__library_first).b(x_2("first")).a(), n_2.a_2(Query.__library_query).b(x_2("query")).a(), n_2.a_2(Query.__library_teamId).b(x_2("teamId")).a())).d(__library).c())

  fun get__root(): List<v_2> = __root
}
