package com.elritec.hudroid.playlist

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.graphql.clips.Android_Playlist_DeleteComment_r1Mutation
import com.elritec.hudroid.graphql.clips.Android_Playlist_Fetch_r3Query
import com.elritec.hudroid.graphql.clips.Android_Playlist_ReplyCommentThread_r1Mutation
import com.elritec.hudroid.graphql.clips.type.CommentInput
import com.elritec.hudroid.graphql.clips.type.CustomType
import com.elritec.hudroid.playlist.components.PlaylistRepository
import com.elritec.hudroid.playlist.components.commentreplies.CommentReplyItemAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The comment-thread rules the playlist player rests on, on the stand-in server's answers to the
 * app's own GraphQL operations: a reply joins its thread and the reply panel lists the thread
 * oldest first; a deleted comment leaves the thread as the player fetches it again.
 */
@RunWith(RobolectricTestRunner::class)
class CommentThreadRulesTest {
    private lateinit var server: StandInServer
    private val http = OkHttpClient()

    @Before fun setUp() {
        server = StandInServer().start()
    }

    @After fun tearDown() = server.stop()

    @Test
    fun aReplyJoinsItsThreadAndTheRepliesListOldestFirst() {
        val reply = send(Android_Playlist_ReplyCommentThread_r1Mutation.builder()
                .playlistId("p-1").clipId("c-1").commentThreadId("ct-1")
                .commentInput(CommentInput.builder().textContent("Next time cheat inside").build()).build())
        val thread = PlaylistClipCommentThread()
        val comments = mapRemoteToLocalCommentThreadComments(thread, reply.replyToCommentThread()!!.commentThread()!!).toMutableList()
        comments.reverse()

        CommentReplyItemAdapter(comments).setList(comments)

        assertEquals(listOf("Good read here", "Thanks coach", "Next time cheat inside"), comments.map { it.textContent })
        assertEquals(reply.replyToCommentThread()!!.createdCommentId(), comments.last().id)
    }

    @Test
    fun aDeletedCommentLeavesItsThreadAndTheLastOneDeletesTheThread() {
        send(Android_Playlist_DeleteComment_r1Mutation.builder()
                .playlistId("p-1").clipId("c-1").commentThreadId("ct-1").commentId("cm-1").build())
        send(Android_Playlist_DeleteComment_r1Mutation.builder()
                .playlistId("p-1").clipId("c-1").commentThreadId("ct-2").commentId("cm-3").build())

        val clip = send(Android_Playlist_Fetch_r3Query.builder().playlistId("p-1").build()).playlist()!!.clips()!!.items()!![0]
        val threads = clip.commentThreads()!!.items()!!.associateBy { it.id() }

        assertEquals(listOf("Thanks coach"), threads["ct-1"]!!.comments()!!.items()!!.map { it.textContent() })
        assertEquals(false, threads["ct-1"]!!.isDeleted)
        assertEquals(true, threads["ct-2"]!!.isDeleted)
    }

    @Test
    fun aRefreshWithNoClipHeldGivesNoCommentMarkers() {
        val repository = PlaylistRepository(1001)
        repository.refreshPlaylist()
        assertEquals(emptyList<Long>(), repository.getCommentMarkers())
    }

    /** Posts the operation as the app's Apollo clips client does and reads the answer with it. */
    private fun <D : Operation.Data> send(operation: Operation<D, D, *>): D {
        val body = operation.composeRequestBody(adapters).utf8().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(server.baseUrl() + "api/v3/clips/graphql/query")
                .header("hudl-authtoken", "token-coach-1001").post(body).build()
        http.newCall(request).execute().use { response ->
            return operation.parse(response.body!!.bytes().toByteString(), adapters).data!!
        }
    }

    private val adapters = ScalarTypeAdapters(mapOf<ScalarType, CustomTypeAdapter<*>>(CustomType.DATETIME to object : CustomTypeAdapter<Date> {
        override fun decode(value: CustomTypeValue<*>): Date = format().parse(value.value.toString())!!
        override fun encode(value: Date): CustomTypeValue<*> = CustomTypeValue.GraphQLString(format().format(value))
    }))

    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").apply { timeZone = TimeZone.getTimeZone("UTC") }
}
