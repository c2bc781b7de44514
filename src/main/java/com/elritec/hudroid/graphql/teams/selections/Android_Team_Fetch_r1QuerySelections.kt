/*
 * Describes the fields fetched for one team: its name, logoUrl and gender, its members (id,
 * internalId, names, picture, pictureUrl, jersey, role) and its groups (id, internalId, name). The
 * lists are composed bottom-up. memberItemFields feeds membersFields, and groupItemFields feeds
 * groupsFields. Both of those feed teamFields, which feeds __root, the only list visible outside
 * the object. Field types come from the type package objects.
 */
package com.elritec.hudroid.graphql.teams.selections

import c7.n_2
import c7.p_2
import c7.r_2
import c7.v_2
import c7.x_2

import com.elritec.hudroid.graphql.teams.type.Gender
import com.elritec.hudroid.graphql.teams.type.GraphQLID
import com.elritec.hudroid.graphql.teams.type.GraphQLString
import com.elritec.hudroid.graphql.teams.type.Group
import com.elritec.hudroid.graphql.teams.type.GroupConnection
import com.elritec.hudroid.graphql.teams.type.Member
import com.elritec.hudroid.graphql.teams.type.MemberConnection
import com.elritec.hudroid.graphql.teams.type.Query
import com.elritec.hudroid.graphql.teams.type.Role
import com.elritec.hudroid.graphql.teams.type.Team

object Android_Team_Fetch_r1QuerySelections {
  /**
   * Each list is declared before the list that uses it, because property initialisers run from top
   * to bottom.
   */
  private val memberItemFields: List<v_2> = listOf(
    p_2.a_2(
      "id",
      r_2.b(GraphQLID.type)
    ).c(),
    p_2.a_2(
      "internalId",
      GraphQLString.type
    ).c(),
    p_2.a_2(
      "firstName",
      GraphQLString.type
    ).c(),
    p_2.a_2(
      "lastName",
      GraphQLString.type
    ).c(),
    p_2.a_2(
      "picture",
      GraphQLString.type
    ).c(),
    p_2.a_2(
      "pictureUrl",
      GraphQLString.type
    ).c(),
    p_2.a_2(
      "jersey",
      GraphQLString.type
    ).c(),
    p_2.a_2(
      "role",
      r_2.b(Role.type)
    ).c()
  )

  private val membersFields: List<v_2> = listOf(
    p_2.a_2(
      "items",
      r_2.a(Member.type)
    ).d(memberItemFields).c()
  )

  private val groupItemFields: List<v_2> = listOf(
    p_2.a_2(
      "id",
      r_2.b(GraphQLID.type)
    ).c(),
    p_2.a_2(
      "internalId",
      GraphQLString.type
    ).c(),
    p_2.a_2(
      "name",
      GraphQLString.type
    ).c()
  )

  private val groupsFields: List<v_2> = listOf(
    p_2.a_2(
      "items",
      r_2.a(Group.type)
    ).d(groupItemFields).c()
  )

  private val teamFields: List<v_2> = listOf(
    p_2.a_2(
      "name",
      GraphQLString.type
    ).c(),
    p_2.a_2(
      "logoUrl",
      GraphQLString.type
    ).c(),
    p_2.a_2(
      "members",
      MemberConnection.type
    ).d(membersFields).c(),
    p_2.a_2(
      "groups",
      GroupConnection.type
    ).d(groupsFields).c(),
    p_2.a_2(
      "gender",
      r_2.b(Gender.type)
    ).c()
  )

  /**
   * The single root field "team" takes one argument, Query.__team_id (named "id"), whose value is
   * tied to the name "teamId", and nests teamFields.
   */
  val __root: List<v_2> = listOf(
    p_2.a_2(
      "team",
      Team.type
    ).b(listOf(
        n_2.a_2(
          Query.__team_id
        ).b(x_2("teamId")).a()
      )).
       d(teamFields).c()
  )
}
