/*
 * Immutable message record pairing its content with sender and read flag.
 */
package com.elritec.hudroid.messaging.repository.models

data class Message(
    val content: MessageContent,
    val sender: Participant,
    val isRead: Boolean
)
