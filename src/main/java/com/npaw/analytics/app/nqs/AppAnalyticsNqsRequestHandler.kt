package com.npaw.analytics.app.nqs

import android.os.SystemClock
import com.npaw.analytics.app.WillSendRequestListener
import com.npaw.analytics.utils.Log.analytics
import com.npaw.core.CoreAnalytics
import com.npaw.core.sessions.AppSession
import com.npaw.core.util.Timer
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.repository.ParamsRepository
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * NqsRequestHandler is the connection with the :core module and executes the queued requests.
 * On destroy releases all the resources used.
 */
class AppAnalyticsNqsRequestHandler(
    private val eventConsumer: EventConsumer,
    private val httpMethod: HttpMethod,
    private val coreAnalytics: CoreAnalytics,
    private val paramsRepository: ParamsRepository,
    private val arrayWillSendListeners: List<WillSendRequestListener>,
    private val appSession: AppSession,
) : Timer.TimerEventListener {

    private val requestQueue = LinkedBlockingDeque<AppAnalyticsRequest>()
    private val REQUEST_QUEUE_LIMIT = 25
    /**
     * Sentinel enqueued by destroy() to unblock the consumer; it is recognised with == in
     * executeRequest().
     */
    private val DESTROY_SERVICE_REQUEST = AppAnalyticsRequest("DESTROY_SERVICE", HashMap(), appSession)
    private val destroyed = AtomicBoolean(false)
    private val destroying = AtomicBoolean(false)

    private val destroyScope = CoroutineScope(
        Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            Log.analytics.error("Error destroying NQSAnalyticsService: $throwable")
        }
    )

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.analytics.error("AppAnalyticsNqsRequestHandler err: $throwable")
    }

    private val coroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    /**
     * Contains elapsed realtime in millis of when the last beat happened to calculate the diffTime parameter for infinity
     */
    private var lastSentElapsedRealtime: Long = 0L

    /**
     * flag to check if the start event was sent. Used to validate if we can execute the beats.
     */
    private var startSent = false

    /**
     * Controller to time the beats on the execution of the beat requests
     */
    var timer : Timer? = null

    /**
     * Sets the timer durinng the session interval
     */
    fun startBeats() {
        if(isDestroyed || isDestroying) return
        // The first call only records a baseline and sends no beat.
        if(lastSentElapsedRealtime == 0L) {
            lastSentElapsedRealtime = SystemClock.elapsedRealtime()
        } else if(SystemClock.elapsedRealtime() - lastSentElapsedRealtime > appSession.config.beatTimeMS / 2) {
            //We send a beat manually if we are over half the beat interval since the last one
            forceSendBeat(appSession)
        }
        // Replacing the timer without destroying it would leave two timers firing beats.
        timer?.destroy()
        timer = Timer(
            timerEventListener = this,
            interval = appSession.config.beatTimeMS
        ).apply{ this.start() }
    }

    /**
     * Stops the timer
     */
    fun stopBeats() {
        forceSendBeat(appSession) //send a last beat
        timer?.destroy()
    }

    /**
     * Consumes the request queue until the scope is cancelled and the queue is empty
     */
    private val requestJob: DisposableHandle = coroutineScope.launch {
        // The loop keeps draining after the scope is cancelled, so requests queued before
        // destroy() still get sent; it exits only once cancelled and empty.
        while(isActive || requestQueue.size > 0){
            executeRequest()
        }
    }.invokeOnCompletion {
        destroyed.set(true)
    }

    /**
     * Takes the request at the beginning of the blockingdequee and executes it on nqs
     */
    suspend private fun executeRequest() {
        // take() blocks the IO thread and does not react to coroutine cancellation, which is why
        // destroy() has to enqueue the sentinel to wake it.
        val request = requestQueue.take()
        //This is a special request to end the coroutine
        if (request == DESTROY_SERVICE_REQUEST) {
            // Dropping whatever is left empties the queue, so with the scope already cancelled the
            // loop ends.
            return requestQueue.clear()
        }
        // While the session is still INIT, the request goes back to the head and is retried every
        // 50 ms until init() moves the state on. Once the scope is cancelled, delay throws and the
        // loop ends.
        if (request.appSession.state == Session.State.INIT && getCurrentEventConsumer() === EventConsumer.NQS) {
            //Push back the request to the front of the dequee while start request is sent, to be send right after
            requestQueue.putFirst(request)
            request.appSession.init()
            //Wait an arbitrary time to not spam
            delay(50)
            return
        }
        coreAnalytics.pushData(
            eventConsumer = getCurrentEventConsumer(),
            service = request.service,
            httpMethod = httpMethod,
            params = request.params,
            appSession = request.appSession,
            onSuccess = request.onSuccessCallback,
            onFail = request.onFailCallback
        )
    }

    /**
     * Generates a map of executeBeats parameters using the event params map
     */
    private fun executeBeats(): MutableMap<String, String> {
        val currentTime = SystemClock.elapsedRealtime()
        // For example, last beat at 10000 ms and now 40000 ms gives diffTime "30000".
        val diffTime = currentTime - lastSentElapsedRealtime
        lastSentElapsedRealtime = currentTime
        val map = mutableMapOf(Pair("diffTime", diffTime.toString()))
        val params = LinkedList<String>()
        getPARAMS_MAP()["infinity/session/beat"]?.let { params.addAll(it) }

        val updatedParams = paramsRepository.getParams(params, map).toMutableMap()

        arrayWillSendListeners.forEach { it.willSendRequest("infinity/session/beat", updatedParams) }

        return updatedParams
    }

    /**
     * Generates the executeBeats call to be sent to the infinity endpoint if possible
     */
    fun forceSendBeat(appSession: AppSession) {
        // Beats are sent only after the start request has been enqueued.
        if (isDestroying || isDestroyed || !startSent) return
        if (!appSession.isActive) return
        coreAnalytics.pushData(
            eventConsumer = getCurrentEventConsumer(),
            service = "infinity/session/beat",
            httpMethod = httpMethod,
            params = executeBeats(),
            appSession = appSession
        )
    }
    /**
     * the execution time of the beats. Generates the params for the executeBeats call and pushes it to the core analytics.
     */
    override fun onTimerEvent(delta: Long) {
        if (isDestroyed || isDestroying || !startSent) return
        if (!appSession.isActive) return
        val params = executeBeats()
        coreAnalytics.pushData(
            eventConsumer = getCurrentEventConsumer(),
            service = "infinity/session/beat",
            httpMethod = httpMethod,
            params = params,
            appSession = appSession
        )
    }

    /**
     * Validates the parameters and push the request on the dequee if there is space
     * @param event Service used on the request
     * @param extraParams Extra params to add to the base ones provided by the params repository
     * @param appSession the appsession that is emitting the request
     * @param onSuccess success response callback
     * @param onFail fail response callback
     */
    @JvmOverloads
    fun execute(
        event: String?,
        extraParams: Map<String, String>? = mapOf(),
        appSession: AppSession,
        onSuccess: (() -> Unit)? = {},
        onFail: (() -> Unit)? = {}
    ) {
        if (isDestroying || isDestroyed) return
        val onSuccessCallback = onSuccess ?: {}
        val onFailCallback = onFail ?: {}

        if (event == null) {
            Log.analytics.warn("`execute` : wrong params, event is null. Ignoring...")
            return
        }

        val params = LinkedList<String>()
        // A service missing from the map gets no base params, only its extraParams.
        getPARAMS_MAP()[event]?.let { params.addAll(it) }

        val updatedParams = paramsRepository.getParams(params, (extraParams ?: mapOf())).toMutableMap()

        arrayWillSendListeners.forEach { it.willSendRequest(event, updatedParams) }

        synchronized(requestQueue) {
            // The check uses >, so a queue already holding 25 still accepts one more, for at most
            // 26 entries. The lock makes the size check and add one step across callers.
            if (requestQueue.size > REQUEST_QUEUE_LIMIT) {
                Log.analytics.error(
                    "Request queue limit exceeded on AppAnalyticsNqsRequestHandler. Discarded data to ${eventConsumer.name} ->  $event - $updatedParams"
                )
                // On rejection the fail callback runs right away on the caller's thread.
                onFailCallback()
                return
            }

            requestQueue.add(
                AppAnalyticsRequest(
                    service = event,
                    params = updatedParams,
                    appSession = appSession,
                    onSuccessCallback = onSuccessCallback,
                    onFailCallback = onFailCallback
                )
            )
        }
        //if we enqueued the start request, consider it is enqueued and allow beats
        if(event == "infinity/session/start") startSent = true
    }

    /**
     * Returns current consumer. If the analytics disabled, event consumer has BLACK_HOLE value, if not => chose event consumer by user.
     * @return current event consumer
     */
    private fun getCurrentEventConsumer(): EventConsumer {
        // This is evaluated when each request is sent, so disabling analytics also reroutes
        // requests that are already queued.
        return if (!coreAnalytics.isEnabled) EventConsumer.BLACK_HOLE else eventConsumer
    }

    /**
     * Returns analytics params map.
     * @return params map
     */
    private fun getPARAMS_MAP(): Map<String, List<String>> {
        // The map is rebuilt on every call.
        return hashMapOf(
            Pair("infinity/session/start", listOf("appName", "appReleaseVersion",
                "contentLanguage", "connectionType", "deviceInfo", "deviceUUID", "dimensions", "ip", "isp", "language",
                "libVersion", "navContext", "obfuscateIp", "privacyProtocol", "param1", "param2", "param3", "param4",
                "param5", "param6", "param7", "param8", "param9", "param10", "param11", "param12", "param13",
                "param14", "param15", "param16", "param17", "param18", "param19", "param20", "referer", "username",
                "userType", "adsBlocked", "edid", "triggeredEvents")),
            Pair("infinity/session/event", listOf("navContext", "triggeredEvents")),
            Pair("infinity/session/nav", listOf("navContext", "username", "triggeredEvents")),
            Pair("infinity/session/beat", listOf("sessionMetrics")),
            Pair("infinity/session/stop", listOf("sessionMetrics", "triggeredEvents"))
        )
    }

    /**
     * Returns true if the NqsRequestHandler was destroyed. False otherwise.
     * @return is destroyed
     */
    val isDestroyed: Boolean
    get() = destroyed.get()

    /**
     * Returns true if the NqsRequestHandler is being destroyed. False otherwise.
     * @return is destroying
     */
    val isDestroying: Boolean
        get() = destroying.get()

    /**
     * Safely cancels the given coroutine scope. If an exception is thrown on cancel silence it.
     * @param coroutineScope Scope to cancel
     * @param message Message to add as a cause of the cancel
     * @param cause The cause exception of the cancel
     */
    private fun safeCancel(coroutineScope: CoroutineScope, message: String? = null, cause: Throwable? = null) {
        try {
            // The message and cause are attached to the CancellationException.
            if(message != null) coroutineScope.cancel(message, cause)
            else coroutineScope.cancel()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Properly destroy the NqsRequestHandler. It stops all its operations and make sure it does so in a reasonable time.
     * On give up, it clears the queue of requests to force the release of the underlying coroutines.
     */
    fun destroy() {
        // getAndSet lets only the first caller run the teardown.
        if (isDestroyed || isDestroying) return
        stopBeats()
        if (destroying.getAndSet(true)) return
        // Cancel first, then enqueue the sentinel, so the woken loop sees an inactive scope and
        // stops once the queue is empty.
        safeCancel(coroutineScope)
        requestQueue.put(DESTROY_SERVICE_REQUEST)
        destroyScope.launch {
            try {
                // Polls every 50 ms, about 20 checks, for the consumer to finish and set
                // destroyed.
                withTimeout(1000L) {
                    while(!isDestroyed) delay(50)
                }
            } catch (e: TimeoutCancellationException) {
                // On timeout, clearing the queue lets the loop condition fail so the consumer can
                // finish.
                safeCancel(coroutineScope)
                requestQueue.clear()
            }
            // Marked destroyed whether or not the consumer finished in time.
            destroyed.set(true)
        }.invokeOnCompletion {
            try {
                // destroyScope is only used for this one job, so it is cancelled once the job
                // completes.
                safeCancel(
                    destroyScope,
                    "AppAnalyticsNqsRequestHandler instance destroyed through destroy()",
                    null
                )
            } catch (ignore: Exception) {
            }
        }
    }

}
