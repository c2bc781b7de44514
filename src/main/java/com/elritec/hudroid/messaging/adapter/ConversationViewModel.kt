package com.elritec.hudroid.messaging.adapter

import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.messaging.repository.models.Conversation

/**
 * One row of the conversation list: the conversation as last loaded and the signed-in user it is
 * shown to. A reload of the same conversation replaces it in place.
 */
class ConversationViewModel(var conversation: Conversation, val user: User?) {

    fun updateConversationModel(conversation: Conversation) {
        this.conversation = conversation
    }

    /** The conversation's headline names, e.g. "Coach Smith, Varsity". */
    val headline: String
        get() = conversation.primaryHeadline.joinToString(", ")

    /** The text of the newest message, or "" for a conversation without messages. */
    val lastMessage: String
        get() = conversation.messageList.lastOrNull()?.content?.message ?: ""

    /** True when the newest message has not been read yet. */
    val isUnread: Boolean
        get() = conversation.messageList.lastOrNull()?.isRead == false
}
