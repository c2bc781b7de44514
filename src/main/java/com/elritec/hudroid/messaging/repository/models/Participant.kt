/*
 * Pairs a User with that user's ParticipantMembership state.
 */
package com.elritec.hudroid.messaging.repository.models

data class Participant(
    val user: User,
    val membership: ParticipantMembership
)
