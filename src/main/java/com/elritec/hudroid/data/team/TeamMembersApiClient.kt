/*
 * Queries one team over GraphQL and returns the internal ids of its participant members as an Rx
 * Single.
 */
package com.elritec.hudroid.data.team

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.elritec.hudroid.core.web.HudlApolloClients
import com.elritec.hudroid.ext.rxQuery
import com.elritec.hudroid.graphql.teams.Android_Team_Fetch_r1Query
import com.elritec.hudroid.graphql.teams.type.Role
import rx.Single

/**
 * The ApolloClient can be passed in; by default a teams client is built.
 */
class TeamMembersApiClient(
    private val apolloClient: ApolloClient = HudlApolloClients().teamsClient(),
) {

    /**
     * Get the internal ids of all the team members for a given team that have the [Role.PARTICIPANT] role
     */
    fun fetchTeamMembers(teamId: String): Single<List<String>> {
        // A null team, member list or item list yields an empty list; null entries,
        // non-participants and members lacking an internal id are skipped.
        return apolloClient
            .rxQuery(Android_Team_Fetch_r1Query(Input.fromNullable(teamId)))
            .map { data ->
                data.team()?.members()?.items()?.filterNotNull()?.filter { it.role() == Role.PARTICIPANT }?.mapNotNull { it.internalId() }
                    ?: emptyList()
            }
            .toSingle()
    }
}
