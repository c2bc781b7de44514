/*
 * Declares the contracts for loading conversations. The top-level method emits a flat list of
 * conversations, while RemoteDataSource also emits the PageInfo that the repository uses for
 * cursor paging.
 */
package com.elritec.hudroid.messaging.repository

import com.elritec.graphql.client.response.PageInfo
import com.elritec.hudroid.messaging.repository.models.Conversation
import rx.Observable
import java.util.Date
import kotlin.Pair

interface ConversationsDataSource {

  fun getConversations(after: String?, afterDate: Date?): Observable<List<Conversation>>

  interface RemoteDataSource {
    fun getConversations(after: String?, afterDate: Date?): Observable<Pair<List<Conversation>, PageInfo>>
  }
}
