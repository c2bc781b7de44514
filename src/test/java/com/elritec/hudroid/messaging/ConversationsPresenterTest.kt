package com.elritec.hudroid.messaging

import com.elritec.hudroid.common.rx.ImmediateSchedulerProvider
import com.elritec.hudroid.messaging.repository.ConversationsDataSource
import com.elritec.hudroid.messaging.repository.models.Conversation
import com.elritec.hudroid.messaging.repository.models.Message
import com.elritec.hudroid.messaging.repository.models.MessageContent
import com.elritec.hudroid.messaging.repository.models.MessageType
import com.elritec.hudroid.messaging.repository.models.Participant
import com.elritec.hudroid.messaging.repository.models.ParticipantMembership
import com.elritec.hudroid.messaging.repository.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ConversationsPresenterTest {
    private val coach = Participant(User("Casey", "Coach", 1001, true), ParticipantMembership.JOINED)

    private fun message(text: String) = Message(MessageContent(text, null, coach, MessageType.TEXT), coach, false)

    private fun conversation(id: String, vararg messages: Message) =
        Conversation(id, listOf("Varsity"), emptyList(), messages.toList(), 0, Date(), Date())

    @Test
    fun aTappedConversationsNewestMessageIsReadAndOneWithoutMessagesOpens() {
        val presenter = ConversationsPresenter(object : ConversationsDataSource {
            override fun getConversations(after: String?, afterDate: Date?): Observable<List<Conversation>> =
                Observable.just(listOf(conversation("c-1", message("Film at 4"), message("Bring cleats")), conversation("c-2")))
        }, null, ImmediateSchedulerProvider())
        presenter.getConversations()

        presenter.onConversationClicked("c-1")
        presenter.onConversationClicked("c-2")

        val rows = presenter.conversationViewModels.associateBy { it.conversation.id }
        assertEquals(listOf(false, true), rows.getValue("c-1").conversation.messageList.map { it.isRead })
        assertFalse(rows.getValue("c-1").isUnread)
        assertEquals(emptyList<Message>(), rows.getValue("c-2").conversation.messageList)
    }
}
