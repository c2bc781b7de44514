/*
 * Recursive content tree: parts holds nested MessageContent items, or is null.
 */
package com.elritec.hudroid.messaging.repository.models

data class MessageContent(
    val message: String,
    val parts: List<MessageContent>?,
    val participant: Participant,
    val type: MessageType
)
