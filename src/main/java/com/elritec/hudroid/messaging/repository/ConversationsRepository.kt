/*
 * Pages through conversations by remembering the last PageInfo returned by the remote source.
 * Without afterDate, each call continues from the stored endCursor until hasNextPage is false.
 * With afterDate, the cursor is skipped, but the stored PageInfo is still replaced by the
 * response.
 */
package com.elritec.hudroid.messaging.repository

import com.elritec.graphql.client.response.PageInfo
import com.elritec.hudroid.messaging.repository.models.Conversation
import rx.Observable
import java.util.Date
import kotlin.Pair

class ConversationsRepository(
    private val remoteDataSource: ConversationsDataSource.RemoteDataSource,
    private val localDataSource: ConversationsDataSource) : ConversationsDataSource {

  var pageInfo: PageInfo? = null

  override fun getConversations(after: String?, afterDate: Date?): Observable<List<Conversation>> {

    // Example: on the first call pageInfo is null, so endCursor stays null and page one is
    // fetched. If that page reports hasNextPage true with endCursor c1, the next call sends c1.
    var endCursor: String? = null
    val currentPageInfo = pageInfo
    // When paging is exhausted, the returned Observable completes without emitting, rather than
    // emitting an empty list.
    if (afterDate == null && currentPageInfo != null) {
      // Don't continue if we don't have any more pages to load
      if (!currentPageInfo.hasNextPage) return Observable.empty()
      endCursor = currentPageInfo.endCursor
    }

    // pageInfo is written when the response is emitted, not when this method returns, so a call
    // made before an earlier subscription delivers still uses the old cursor. toList regroups the
    // page into one emitted list.
    val observable = remoteDataSource.getConversations(endCursor, afterDate)
        .flatMap { response ->
          pageInfo = response.second
          Observable.from(response.first)
        }.toList()

    return observable
  }

}
