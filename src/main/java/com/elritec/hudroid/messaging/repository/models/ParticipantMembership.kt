/*
 * The three membership states a Participant can hold: joined, left or archived.
 */
package com.elritec.hudroid.messaging.repository.models

enum class ParticipantMembership { JOINED, LEFT, ARCHIVED }
