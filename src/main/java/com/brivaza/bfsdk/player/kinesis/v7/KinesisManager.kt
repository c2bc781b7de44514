/*
 * Collects playback analytics events for one broadcast, batches them and posts them to an Amazon
 * Kinesis PutRecord endpoint, signing each request with AWS Signature Version 4. Player callbacks
 * (playerLoaded, onIsPlayingChanged, heartBeat) build action or heartbeat messages and append them
 * to an in-memory queue, asking a process-wide history manager whether each one should go out.
 * sendMessages moves up to 30 queued messages into a pending list, posts them asynchronously and
 * then either drops them on success or puts them back at the front of the queue on failure. Only
 * one request is in flight at a time, because the queue, the pending list and the callbacks all
 * lock on the same manager instance.
 */
package com.brivaza.bfsdk.player.kinesis.v7

import android.os.Build

import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.adapters.Crypto
import com.brivaza.bfsdk.adapters.Crypto.bytes
import com.brivaza.bfsdk.adapters.Crypto.hex
import com.brivaza.bfsdk.adapters.Crypto.hmac
import com.brivaza.bfsdk.adapters.Crypto.sha256
import com.brivaza.bfsdk.clientapi.OkHttpProvider
import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.models.vmap.KinesisInfo
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.player.kinesis.KinesisVmapInfo
import com.brivaza.bfsdk.player.kinesis.v7.messages.Action
import com.brivaza.bfsdk.player.kinesis.v7.messages.ActionMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.BaseMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.HeartBeatMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.KinesesRequestBodyBuilder

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import androidx.media3.exoplayer.analytics.PlaybackStatsListener

/**
 * Holds the queue and send state for one player session; the identifiers from the constructor are
 * copied into every message it builds.
 */
class KinesisManager(
    vmapInfo: KinesisVmapInfo,
    val broadcastUUID: String,
    val phpSessionID: String,
    val playerUUID: String,
    val os: String,
    val appName: String,
    val appVersionName: String,
    private val playbackStatsListener: PlaybackStatsListener,
    private val purchaseOrderNumber: String? = null
) {
    /**
     * State here is shared by every KinesisManager in the process, so first-load, first-play and
     * heartbeat history decisions span instances.
     */
    companion object {
        val TAG = KinesisManager::class.java.simpleName
        const val STAGNANT_HEARTBEAT_COUNT = 5
        private const val _maxMessageQueue = 1000
        private const val _maxMessageSize = 51200
        val messageHistoryManager = KinesisMessageHistoryManager()

        /**
         * Current Unix time in whole seconds plus the offset, e.g. 1700000000123 ms with offset 0
         * gives 1700000000.
         */
        private fun getTimeStampInSec(timeOffset: Long = 0): Long {
            return Calendar.getInstance().timeInMillis / 1000 + timeOffset
        }

        /**
         * Returns null when the VMAP has no Kinesis info, uuid, sid or content type, or the
         * broadcast has no domain; contentType is only checked for presence. The VMAP uuid becomes
         * broadcastUUID, and sid is passed both as phpSessionID and into KinesisVmapInfo.
         */
        fun createAnalytics(
            playerUUID: String,
            os: String,
            vmap: VMAP,
            broadcast: BroadcastInfo,
            limits: AppAuthLimits?,
            playbackStatsListener: PlaybackStatsListener,
            appName: String,
            appVersionName: String,
        ): KinesisManager? {
            val _vmap = vmap
            val kinesisInfo = vmap.kinesisInfo ?: return null
            var result: KinesisManager? = null

            val uuid: String = _vmap.uuid ?: return null
            val sid: String = _vmap.sid ?: return null
            _vmap.contentType ?: return null
            val customerID: Long = _vmap.customerId
            val broadcastID: Long = _vmap.broadcastId
            val siteID: Long = _vmap.siteId.toLong()
            val analyticsServerInfo: KinesisInfo = kinesisInfo
            val domain: String = broadcast.domain ?: return null
            val vmapInfo = KinesisVmapInfo(
                domain,
                customerID,
                broadcastID,
                siteID,
                analyticsServerInfo,
                sid
            )
            result =
                KinesisManager(
                    vmapInfo,
                    uuid,
                    sid,
                    playerUUID,
                    os,
                    appName,
                    appVersionName,
                    playbackStatsListener,
                    limits?.orderNumber,
                )
            return result
        }
    }

    /**
     * Messages waiting to be sent, oldest first; reassigned when trimmed, so it is only touched
     * while holding this instance's lock.
     */
    private var messages: MutableList<BaseMessage> = mutableListOf()
    /**
     * Messages in the current in-flight request; a non-empty list blocks sendMessages from
     * starting another request.
     */
    private val pendingMessages: MutableList<BaseMessage> = mutableListOf()
    private val httpClient = OkHttpProvider.getOkHttpClient(appName, appVersionName)
    private var kinesisIngestFailures = 0
    private var timeOffset: Long = 0
    private var kinesisInfo: KinesisInfo
    private val domain: String
    private val customerID: Long
    private val broadcastID: Long
    private val siteID: Long
    /**
     * Fixed at construction; updateKinesisInfo does not change it.
     */
    val heartBeatIntervalInMs: Int
    private val sdkVersion = "2.1.9"
    private val osVersion = Build.VERSION.RELEASE
    /**
     * True when the last batch left messages behind, so a successful response immediately sends
     * the next batch.
     */
    private var sizeLimitedRequest = false
    /**
     * Cumulative play time recorded when the last heartbeat was actually sent; it is the baseline
     * for the next heartbeat's play time.
     */
    private var totalTimePlayedAtLastHeartBeatInSec: Long = 0
    /**
     * Consecutive heartbeats that found no new play time; reaching STAGNANT_HEARTBEAT_COUNT
     * suppresses further heartbeats.
     */
    private var zeroPlayTimeCount = 0

    init {
        kinesisInfo = vmapInfo.info
        domain = vmapInfo.domain
        customerID = vmapInfo.customerID
        broadcastID = vmapInfo.broadcastID
        siteID = vmapInfo.siteID
        heartBeatIntervalInMs = vmapInfo.info.heartBeatIntervalInMs
    }

    /**
     * Shares the instance lock with sendMessages and the response callbacks, so enqueueing cannot
     * interleave with a batch being taken or restored.
     */
    @Synchronized
    private fun addMessage(message: BaseMessage) {
        messages.add(message)
    }

    /**
     * Builds the SigV4 Authorization value; the access key is prefixed to the credential scope
     * from credential().
     */
    private fun authorizationHeader(
        kinesisInfoKey: String,
        credential: String,
        signedHeaders: String,
        signature: String,
    ): String {
        return "AWS4-HMAC-SHA256 Credential=$kinesisInfoKey/$credential, SignedHeaders=$signedHeaders, Signature=$signature"
    }

    /**
     * SigV4 canonical request: method, path, an empty query line, the lowercase signed headers, a
     * blank line, the signed header list and the body hash. Its header values must match what
     * sendMessages sets on the request. The host is derived from the region, not set explicitly,
     * so it must equal the URL host.
     */
    private fun canonicalRequest(
        datetime: String,
        signedHeaders: String,
        requestBody: String,
        region: String,
    ): String {
        return """
                    POST
                    /
                    
                    content-type:application/x-amz-json-1.1
                    host:kinesis.$region.amazonaws.com
                    x-amz-date:$datetime
                    x-amz-target:Kinesis_20131202.PutRecord
                    
                    $signedHeaders
                    ${hashedRequest(requestBody)}
                    """.trimIndent()
    }

    /**
     * Fills an action message with the current status and a timestamp taken now, so the status
     * reflects the latest updateKinesisInfo.
     */
    private fun createActionMessage(action: Action): ActionMessage {
        val domain = this.domain
        val customerID = this.customerID
        val broadcastID = this.broadcastID
        val siteID = this.siteID
        val playerUUID = this.playerUUID
        val timeStampInSec = getTimeStampInSec(timeOffset)
        val status = kinesisInfo.status
        val osVersion = this.osVersion
        val purchaseOrderNumber = this.purchaseOrderNumber
        val appVersionNumber = sdkVersion
        return ActionMessage(
            action,
            0L,
            timeStampInSec,
            domain,
            broadcastID,
            siteID,
            customerID,
            status,
            os,
            osVersion, // OsVersionIn
            appName,
            appVersionName,
            "bfandroidsdk",
            appVersionNumber,
            null,
            null,
            null,
            purchaseOrderNumber = purchaseOrderNumber,
            playerUUID = playerUUID,
        )
    }

    private fun createHeartBeatMessage(
        heartbeatIntervalInMs: Long,
        timeViewedSinceLastHeartBeatInSec: Long,
    ): HeartBeatMessage {
        /**
         * Heartbeat interval in whole seconds, rounded down.
         *
         * The reported play time is capped at 5% above that interval.
         */
        val heartbeatIntervalInSec = Math.floorDiv(heartbeatIntervalInMs, 1000L)
        // For a 30000 ms interval the cap is 31.5 s, so 40 viewed seconds become 31 and 12 viewed
        // seconds stay 12.
        val playTime =
            floor(
                min(timeViewedSinceLastHeartBeatInSec.toFloat(), heartbeatIntervalInSec * 1.05f)
            ).toLong()
        val domain = this.domain
        val customerID = this.customerID
        val broadcastID = this.broadcastID
        val siteID = this.siteID
        val playerUUID = this.playerUUID
        val timeStampInSec = getTimeStampInSec(timeOffset)
        val status = kinesisInfo.status
        val osVersion = this.osVersion
        val purchaseOrderNumber = this.purchaseOrderNumber
        val appVersionNumber = sdkVersion
        return HeartBeatMessage(
            heartbeatIntervalInSec,
            playTime,
            0L,
            timeStampInSec,
            domain,
            broadcastID,
            siteID,
            customerID,
            status,
            os,
            osVersion, // OsVersionIn
            appName,
            appVersionName,
            "bfandroidsdk",
            appVersionNumber,
            null,
            null,
            null,
            purchaseOrderNumber = purchaseOrderNumber, // Order Number
            playerUUID = playerUUID,
        )
    }

    /**
     * Credential scope, e.g. date 20240105 in region us-east-1 gives
     * 20240105/us-east-1/kinesis/aws4_request.
     */
    private fun credential(date: String, region: String): String {
        return "$date/$region/kinesis/aws4_request"
    }

    /**
     * Uses whole seconds of the player's total play time, e.g. 65400 ms is 65 s; with a baseline
     * of 30 this returns 35. A missing stats object counts as 0.
     */
    private fun getTimeViewedSinceLastHeartBeatInSec(): Long {
        val playedTimeInSeconds = Math.floorDiv(playbackStatsListener.playbackStats?.totalPlayTimeMs ?: 0L, 1000L)
        /**
         * Partial seconds are not counted, so do not allow negative time.
         */
        return max(0L, playedTimeInSeconds - totalTimePlayedAtLastHeartBeatInSec)
    }

    /**
     * Hex SHA-256 digest, used both for the body hash and for hashing the canonical request.
     */
    private fun hashedRequest(requestBody: String): String {
        return hex(sha256(requestBody))
    }

    /**
     * First step of the SigV4 key derivation: HMAC of the date keyed by the secret prefixed with
     * AWS4.
     */
    private fun kDate(date: String, secret: String): Crypto.ByteArray {
        return hmac(bytes("AWS4$secret"), date)
    }

    /**
     * Continues the derivation through region, service and request type, then signs the
     * string-to-sign and returns the signature in hex.
     */
    private fun sig(kDate: Crypto.ByteArray, stringToSign: String, region: String): String {
        val kRegion = hmac(kDate, region)
        val kService = hmac(kRegion, "kinesis")
        val kSigning = hmac(kService, "aws4_request")
        return hex(hmac(kSigning, stringToSign))
    }

    /**
     * SigV4 string-to-sign: algorithm, request datetime, credential scope and the hash of the
     * canonical request, one per line.
     */
    private fun signedRequest(
        datetime: String,
        credential: String,
        hashedRequest: String,
    ): String {
        return """
                    AWS4-HMAC-SHA256
                    $datetime
                    $credential
                    $hashedRequest
                    """.trimIndent()
    }

    /**
     * The heartbeat is built before deciding whether to send, so its play time is also what the
     * history manager judges.
     */
    fun heartBeat() {
        val lastHeartBeat = messageHistoryManager.lastHeartBeatFrom(broadcastID)
        val timeViewedSinceLastHeartBeatInSec = getTimeViewedSinceLastHeartBeatInSec()
        val heartBeat =
            createHeartBeatMessage(heartBeatIntervalInMs.toLong(), timeViewedSinceLastHeartBeatInSec)
        val shouldSend =
            messageHistoryManager.shouldSendHeartBeat(
                lastHeartBeat,
                heartBeat,
                heartBeatIntervalInMs.toLong()
            )

        // Any new play time resets the idle streak; only consecutive zero-time heartbeats count.
        if (timeViewedSinceLastHeartBeatInSec == 0L) {
            zeroPlayTimeCount++
        } else {
            zeroPlayTimeCount = 0
        }

        val isStagnant = zeroPlayTimeCount >= STAGNANT_HEARTBEAT_COUNT
        // Logs only when the count equals the threshold, so the idle notice appears once per idle
        // stretch.
        when (zeroPlayTimeCount) {
            STAGNANT_HEARTBEAT_COUNT ->
                BFLog.info(
                    TAG,
                    "Time played was zero for $zeroPlayTimeCount heart beats. User is idle. Stopping heart beats.",
                )
        }

        // The baseline advances only when a heartbeat is sent, so play time from skipped
        // heartbeats rolls into the next one sent.
        if (shouldSend && !isStagnant) {
            totalTimePlayedAtLastHeartBeatInSec = Math.floorDiv(playbackStatsListener.playbackStats?.totalPlayTimeMs ?: 0L, 1000L)
            addMessage(heartBeat)
            messageHistoryManager.heartBeatSent(heartBeat)
            sendMessages()
        }
    }

    /**
     * The first-play message is only queued, not flushed; it goes out with the next sendMessages
     * call. Resuming playback clears the idle streak so heartbeats restart.
     */
    fun onIsPlayingChanged(isPlaying: Boolean) {
        val firstPlay = createActionMessage(Action.FirstPlay)
        if (messageHistoryManager.shouldSendFirstPlayMessage(firstPlay) && isPlaying) {
            addMessage(firstPlay)
            messageHistoryManager.firstPlaySent(firstPlay)
        }

        if (isPlaying) {
            zeroPlayTimeCount = 0
        }
    }

    /**
     * Flushes on positive multiples of 5, e.g. 10 sends and 7 or 0 do not.
     */
    fun onPlaybackTimeChange(playbackTime: Long) {
        if (playbackTime > 0 && playbackTime % 5 == 0L) {
            sendMessages()
        }
    }

    /**
     * The load message is queued only once per history decision, but the queue is flushed on every
     * call.
     */
    fun playerLoaded() {
        val load = createActionMessage(Action.Load)
        if (messageHistoryManager.shouldSendFirstLoadMessage(load)) {
            addMessage(load)
            messageHistoryManager.firstLoadSent(load)
        }

        sendMessages()
    }

    /**
     * Takes at most 30 messages per request. With 75 queued it sends 30, then on success 30 more,
     * then the last 15, at which point the flag clears.
     */
    @Synchronized
    fun sendMessages() {
        val payloadMessages = arrayListOf<BaseMessage>()

        // Only send if we're not still waiting for a response
        if (pendingMessages.size == 0) {
            // Keep only the newest messages if the queue has grown too large
            if (messages.size > _maxMessageQueue) {
                // Drops the oldest messages, e.g. 1200 queued keeps the newest 1000.
                messages = messages.takeLast(_maxMessageQueue).toMutableList()
            }
            val messageCount = min(messages.size, 30)
            sizeLimitedRequest = messages.size > 30

            if (messageCount > 0) {
                val messagesToSend = messages.take(messageCount)
                // Messages are moved to pending before the request goes out, so the error path can
                // restore them.
                pendingMessages.addAll(messagesToSend)
                payloadMessages.addAll(messagesToSend)
                messages.removeAll(messagesToSend)
            }

            if (payloadMessages.size > 0) {
                val jsonData =
                    KinesesRequestBodyBuilder(
                        payloadMessages,
                        playerUUID,
                        kinesisInfo.streamName ?: "empty",
                    )
                val json = jsonData.toJsonString()

                BFLog.verbose(
                    TAG,
                    "######### Failure Count: $kinesisIngestFailures  ############",
                )
                BFLog.verbose(TAG, "########## K Payload ##############")
                BFLog.verbose(TAG, json)

                val request =
                    Request.Builder()
                        .url("https://kinesis.${kinesisInfo.region}.amazonaws.com")
                        .post(json.toRequestBody())

                // One of the dates that will be used in creating the signing key
                val dfDate = SimpleDateFormat("yyyyMMdd", Locale.US)
                dfDate.timeZone = TimeZone.getTimeZone("GMT")

                // The date time the request occurred (and what the signing key is current for)
                val df = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
                df.timeZone = TimeZone.getTimeZone("GMT")

                // One instant feeds both formats, so the date in the signing key and the request
                // datetime cannot disagree across midnight.
                val calendar = Calendar.getInstance()
                val d = calendar.time

                val date = dfDate.format(d)
                val datetime = df.format(d)

                val cred = credential(date, kinesisInfo.region.orEmpty())

                // These header values must match the canonical request text exactly, or the
                // computed signature will not match the request.
                request.addHeader("Content-Type", "application/x-amz-json-1.1")
                request.addHeader("X-Amz-Date", datetime)
                request.addHeader("X-Amz-Target", "Kinesis_20131202.PutRecord")
                val signedRequest =
                    signedRequest(
                        datetime,
                        cred,
                        hashedRequest(
                            canonicalRequest(
                                datetime,
                                "content-type;host;x-amz-date;x-amz-target",
                                json,
                                kinesisInfo.region.orEmpty(),
                            ),
                        ),
                    )
                // The signing key is derived from the same date used in the credential scope.
                val s = sig(kDate(date, kinesisInfo.secret.orEmpty()), signedRequest, kinesisInfo.region.orEmpty())
                request.addHeader(
                    "Authorization",
                    authorizationHeader(
                        kinesisInfo.key.orEmpty(),
                        cred,
                        "content-type;host;x-amz-date;x-amz-target",
                        s,
                    ),
                )

                val call = httpClient.newCall(request.build())

                // The response arrives on an OkHttp thread; success and error take the manager's
                // lock before touching shared state.
                call.enqueue(
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            error()
                        }

                        override fun onResponse(call: Call, response: Response) {
                            response.use {
                                if (response.isSuccessful) {
                                    success()
                                } else {
                                    error()
                                }
                            }
                        }

                        // this@KinesisManager is required because a bare this here is the callback
                        // object, which would not exclude the synchronized methods.
                        private fun success() = synchronized(this@KinesisManager) {
                            BFLog.verbose(TAG, "Sent messages Sent: " + pendingMessages.size)
                            kinesisIngestFailures = 0
                            pendingMessages.clear()

                            // We need to send another batch if the queue previously had more messages than we could send
                            if (sizeLimitedRequest) {
                                sendMessages()
                            }
                        }

                        // Failed messages go back to the front of the queue in their original
                        // order and are retried by the next sendMessages call; the failure count
                        // is only logged.
                        private fun error() = synchronized(this@KinesisManager) {
                            BFLog.warn(TAG, "Send error")
                            kinesisIngestFailures += 1
                            messages.addAll(0, pendingMessages)
                            pendingMessages.clear()
                        }
                    },
                )
            }
        }
    }

    fun updateKinesisInfo(kinesisInfo: KinesisInfo) {
        // The heartbeat runs before the new info is stored, so it carries the previous status.
        if (this.kinesisInfo.status != kinesisInfo.status) {
            // Send a heartbeat when the status changes
            heartBeat()
        }

        this.kinesisInfo = kinesisInfo
    }
}
