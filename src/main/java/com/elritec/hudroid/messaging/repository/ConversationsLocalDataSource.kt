/*
 * A ConversationsDataSource whose getConversations throws UnsupportedOperationException on every
 * call instead of returning an Observable.
 */
package com.elritec.hudroid.messaging.repository

import com.elritec.hudroid.messaging.repository.models.Conversation
import rx.Observable
import java.util.Date

class ConversationsLocalDataSource : ConversationsDataSource {
  override fun getConversations(after: String?, afterDate: Date?): Observable<List<Conversation>> {
    throw UnsupportedOperationException("not implemented")
  }
}
