/*
 * Mutable conversation record: headline lists, messages, attachment count and timestamps, all
 * reassignable vars.
 */
package com.elritec.hudroid.messaging.repository.models

import java.util.Date

data class Conversation(
    var id: String,
    var primaryHeadline: List<String>,
    var secondaryHeadline: List<String>,
    var messageList: List<Message>,
    var attachmentCount: Int,
    var lastMessageAt: Date,
    var updatedAt: Date
)
