/*
 * Loads one page of conversations from the messaging GraphQL endpoint as an Rx Observable.
 * getConversations builds the query through getGQLRequest and getConversationRequest, then calls
 * execute() when subscribed. On failure it reports to Hudlog and signals onError; on success it
 * hands the data map to parseResponse and emits a single pair of conversations and PageInfo before
 * completing. Each subscription sends a new request, and the class keeps no state between calls.
 */
package com.elritec.hudroid.messaging.repository

import com.google.gson.reflect.TypeToken
import com.elritec.graphql.client.Field
import com.elritec.graphql.client.Query
import com.elritec.graphql.client.QueryDocument
import com.elritec.graphql.client.Selection
import com.elritec.graphql.client.request.Request
import com.elritec.graphql.client.response.Connection
import com.elritec.graphql.client.response.PageInfo
import com.elritec.hudroid.core.utilities.SerializationUtility
import com.elritec.hudroid.core.web.HudlHttpClient
import com.elritec.hudroid.messaging.repository.models.Conversation
import com.elritec.logging.Hudlog
import rx.Emitter
import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.Pair

class ConversationsRemoteDataSource : ConversationsDataSource.RemoteDataSource  {

  override fun getConversations(after: String?, afterDate: Date?): Observable<Pair<List<Conversation>, PageInfo>> {
    // BUFFER backpressure queues the single onNext if the downstream has not requested items yet.
    return Observable.create<Pair<List<Conversation>,PageInfo>>({ emitter ->
      val httpResponse = HudlHttpClient.query("api/v4/messaging/graphql/query", getGQLRequest(after, afterDate)).execute()
      when {
        // A transport-level error is reported and propagated with its original exception.
        httpResponse.error != null -> {
          Hudlog.reportException(httpResponse.error.exception)
          emitter.onError(httpResponse.error.exception)
        }
        // A missing response, a GraphQL errors list, a missing data map or a missing conversations
        // entry all count as one failure. The nested checks below only choose which message goes
        // to Hudlog; subscribers always receive the same generic Throwable.
        httpResponse.response == null ||
            httpResponse.response.errors != null ||
            httpResponse.response.data == null ||
            httpResponse.response.data!!["conversations"] == null -> {
          if (httpResponse?.response?.errors != null) {
            Hudlog.reportException(Throwable(httpResponse.response.errors.toString()))
          } else if (httpResponse?.response !== null) {
            Hudlog.reportException(Throwable("GQL Response Data was null or empty: ${httpResponse.response}"))
          } else {
            Hudlog.reportException(Throwable("Response was null"))
          }

          emitter.onError(Throwable("GQL Response Data was null or empty"))
        }
        else -> {
          emitter.onNext(parseResponse(httpResponse.response.data!!, "conversations"))
          emitter.onCompleted()
        }
      }

    }, Emitter.BackpressureMode.BUFFER)
  }

  private fun getGQLRequest(after: String?, afterDate: Date?): Request {
    val conversationsRequest = getConversationRequest()

    // With a null after, the argument is omitted entirely rather than sent as null.
    after?.let { value ->
      conversationsRequest.addArgument("after", value)
    }

    // afterDate is sent as a UTC timestamp truncated to minutes with a literal Z suffix, so
    // seconds and milliseconds are dropped.
    afterDate?.let{ value ->
      val timeZone = TimeZone.getTimeZone("UTC")
      val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
      dateFormat.timeZone = timeZone

      conversationsRequest.addArgument("afterDate", dateFormat.format(value))
    }

    val query = Query("ConversationsQuery").add(conversationsRequest)
    val queryDocument = QueryDocument(query)
    val post = queryDocument.querify()
    // The full query text is written to the usage log before the request object is built.
    Hudlog.logUsage("GQL", "Messaging").message(post).log()
    return Request(post)
  }

  /**
   * The selection set covers headline, count and timestamp fields for each conversation. It takes
   * only the newest message through first: 1, with its read flag, content and sender name fields.
   * It also selects the cursor fields that are read back into PageInfo.
   */
  private fun getConversationRequest(): Field {
    return Field("conversations").addSelection(
        Field("items")
            .add("id", "primaryHeadline", "secondaryHeadline", "attachmentCount", "lastMessageAt", "updatedAt")
            // Only including the latest message
            .addSelection(Field("messages").addArgument("first", 1).addSelection(
                Field("items")
                    .add("isRead")
                    .addSelection(Field("content", null, mutableListOf<Selection>(
                        Field("message"),
                        Field("type"),
                        Field("participant").add("membership"),
                        Field("parts").add("message, type")
                    )))
                    .addSelection(Field("sender", null, mutableListOf<Selection>(
                        Field("user").add("firstName", "lastName", "publicId", "useCoachPrefix")
                    )))
            ))
    ).addSelection(
        Field("pageInfo").add("hasNextPage", "endCursor", "startCursor")
    )
  }

  /**
   * Round-trips the untyped map entry through JSON so SerializationUtility can rebuild a typed
   * Connection. The anonymous TypeToken keeps the Conversation type argument that erasure would
   * otherwise lose.
   */
  private fun parseResponse(map: Map<String, Any?>, key: String): Pair<List<Conversation>, PageInfo> {
    val items = arrayListOf<Conversation>()

    val json = SerializationUtility.toJson(map[key])
    val type = object : TypeToken<Connection<Conversation>>() {}.type
    val parsedResponse = SerializationUtility.fromJson<Connection<Conversation>>(json, type)

    // A null items list yields an empty result, and a null pageInfo falls back to a placeholder
    // with both flags false and empty strings.
    parsedResponse.items?.let { responseItems ->
      items.addAll(responseItems)
    }

    val pageInfo = parsedResponse.pageInfo ?: PageInfo(false, false, "", "")
    return Pair(items, pageInfo)
  }

}
