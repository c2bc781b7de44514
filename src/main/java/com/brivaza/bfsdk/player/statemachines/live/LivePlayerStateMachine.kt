/*
 * Drives a live-broadcast player through a finite state machine whose states are Uninitialized,
 * PollingForBroadcastStart, BroadcastStreaming, BroadcastNoLongerStreaming, PlayerInErrorState and
 * UserAtEndOfStream, with each state's reactions supplied by separate handler objects. Inputs
 * arrive as events: VMAP refresh results through onVMAPRefreshed, broadcast status changes through
 * setBroadcastState, player state through setPlaybackState, and the results of state-file and m3u8
 * HTTP requests, which are posted back to the main looper. The transition listener turns side
 * effects into new requests or UI actions, so control loops from event to transition to side
 * effect to request and back to event. Two in-flight flags keep at most one VMAP refresh and one
 * state-file fetch pending, and dispose cancels queued work.
 */
package com.brivaza.bfsdk.player.statemachines.live

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.VMAPContainer
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.adapters.DateParser
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.player.statemachines.PlayerStateMachine
import com.brivaza.bfsdk.player.statemachines.StateMachine
import com.brivaza.bfsdk.player.statemachines.live.LiveStateMachineState.BroadcastStreaming
import com.brivaza.bfsdk.player.statemachines.live.LiveStateMachineState.PlayerInErrorState
import com.brivaza.bfsdk.player.statemachines.live.LiveStateMachineState.PollingForBroadcastStart
import com.brivaza.bfsdk.player.statemachines.live.LiveStateMachineState.Uninitialized
import com.brivaza.bfsdk.player.ui.OverlayData
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Random
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

abstract class LivePlayerStateMachine(
    vmapContainer: VMAPContainer,
    httpClient: OkHttpClient,
    onSetState:(state: PlaybackState) -> Unit = { state -> },
    currentMediaType:(() -> MediaType)? = null,
    playerDuration:(() -> Float) = {0.0f},
    playerCurrentTime:(() -> Float) = {0.0f},
    playerErrorMessage:(() -> String?) = { "" },

    startingState: LiveStateMachineState = Uninitialized(),

    player:Player,
    onPostAlert:(alert: BFAlertCode) -> Unit,
    onPostValue:(value:Int, isSeeking:Boolean) -> Unit,
    postOverlayData:(OverlayData?) -> Unit
) : PlayerStateMachine(vmapContainer, httpClient, onSetState, player, onPostAlert, onPostValue, postOverlayData, currentMediaType, playerDuration, playerCurrentTime, playerErrorMessage) {

    // Retry limits and the delay between retries: with a limit of 3, a state whose counter already
    // reads 3 goes to PlayerInErrorState instead of retrying.
    companion object {
        const val DEFAULT_REQUEST_DELAY_TIME_IN_MIL = 5_000L
        const val MAX_CONSECUTIVE_STATE_FILE_FETCH_FAILURES = 3L
        const val MAX_CONSECUTIVE_VMAP_FETCH_FAILURES = 3L
        const val TAG = "LiveStateMachine"
    }

    // Written both on the OkHttp callback thread and on the main thread; it is true from when
    // updateStateFile queues a fetch until that fetch ends or finds no usable URL.
    internal var isFetchingStateFile = false
    private var isFetchingVmap = false
    internal var hasPlaybackStarted = false
    // All delayed requests are posted through this one handler so that dispose can cancel every
    // queued one in a single call.
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isDisposed = false

    // This property is declared before the init block, and mainHandler before it, so both exist
    // when init sends the first event or schedules the first refresh.
    val stateMachine: StateMachine<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect> =
        StateMachine.create {
            initialState(startingState)
            uninitializedStateBuilder()
            pollingForBroadcastStartStateBuilder()
            broadcastStreamingStateBuilder()
            broadcastNoLongerStreamingStateBuilder()
            playerInErrorStateBuilder()
            userAtEndOfStreamStateBuilder()
            onLiveStateMachineTransition()
        }

    // With a cached VMAP the first VMAP event is sent at once, with no network round trip;
    // otherwise a refresh is queued for the next main-loop turn.
    init {
        // If we have a cached vmap, we can start the state machine
        vmap?.let {
            onVMAPRefreshed(it, null, null)
        } ?: run {
            updateVmap(0)
        }
    }

    private fun <T: LiveStateMachineState> StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect
        >.StateDefinitionBuilder<T>.onGeneralStateFileError(
        maxTries: Long = MAX_CONSECUTIVE_STATE_FILE_FETCH_FAILURES,
        tryAgainDelayTime: Long = DEFAULT_REQUEST_DELAY_TIME_IN_MIL
    ) {
        // Worked case with the defaults: a BroadcastStreaming state whose counter is 2 becomes a
        // copy with 3 and schedules a state-file retry in 5000 ms. The next error sees 3, which is
        // at least 3, and moves to PlayerInErrorState. States outside the three counted ones
        // report 1 and keep their state, so they always retry under the default limit.
        on<LiveStateMachineEvent.Error.GeneralStateFileFetchError> {
            val state = this
            if (state.stateFileFetchFailureCount() >= maxTries) {
                state.transitionTo(PlayerInErrorState(BFAlertCode.generalPlayerViewError))
            } else {
                when (state) {
                    is Uninitialized -> state.transitionTo(
                        state.copy(stateFileFetchFailureCount = state.stateFileFetchFailureCount + 1),
                        LiveStateMachineSideEffect.Request.Delayed.StateFile(tryAgainDelayTime)
                    )

                    is PollingForBroadcastStart -> state.transitionTo(
                        state.copy(stateFileFetchFailureCount = state.stateFileFetchFailureCount + 1),
                        LiveStateMachineSideEffect.Request.Delayed.StateFile(tryAgainDelayTime)
                    )

                    is BroadcastStreaming -> state.transitionTo(
                        state.copy(stateFileFetchFailureCount = state.stateFileFetchFailureCount + 1),
                        LiveStateMachineSideEffect.Request.Delayed.StateFile(tryAgainDelayTime)
                    )

                    else -> state.transitionTo(
                        state,
                        LiveStateMachineSideEffect.Request.Delayed.StateFile(tryAgainDelayTime)
                    )
                }
            }
        }
    }

    private fun <T: LiveStateMachineState> StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect
        >.StateDefinitionBuilder<T>.onVmapFetchError(
        maxTries: Long = MAX_CONSECUTIVE_VMAP_FETCH_FAILURES,
        tryAgainDelayTime: Long = DEFAULT_REQUEST_DELAY_TIME_IN_MIL
    ) {
        // Same retry scheme as onGeneralStateFileError, but for VMAP refreshes. For uncounted
        // states the else branch keeps the current state and still attaches a delayed refresh,
        // which the listener dispatches because the side effect is non-null.
        on<LiveStateMachineEvent.Error.VMAPFetchError> {
            val state = this
            if (state.vmapFetchFailureCount() >= maxTries) {
                state.transitionTo(PlayerInErrorState(BFAlertCode.generalPlayerViewError))
            } else {
                when (state) {
                    is Uninitialized -> state.transitionTo(
                        state.copy(vmapFetchFailureCount = state.vmapFetchFailureCount + 1),
                        LiveStateMachineSideEffect.Request.Delayed.Vmap(tryAgainDelayTime)
                    )

                    is PollingForBroadcastStart -> state.transitionTo(
                        state.copy(vmapFetchFailureCount = state.vmapFetchFailureCount + 1),
                        LiveStateMachineSideEffect.Request.Delayed.Vmap(tryAgainDelayTime)
                    )

                    is BroadcastStreaming -> state.transitionTo(
                        state.copy(vmapFetchFailureCount = state.vmapFetchFailureCount + 1),
                        LiveStateMachineSideEffect.Request.Delayed.Vmap(tryAgainDelayTime)
                    )

                    else -> state.dontTransition(
                        LiveStateMachineSideEffect.Request.Delayed.Vmap(tryAgainDelayTime)
                    )
                }
            }
        }
    }

    // Reads the counter from the three state types that carry one; any other state reports a fixed
    // 1.
    private fun LiveStateMachineState.stateFileFetchFailureCount(): Long {
        return when(this) {
            is Uninitialized -> stateFileFetchFailureCount
            is PollingForBroadcastStart -> stateFileFetchFailureCount
            is BroadcastStreaming -> stateFileFetchFailureCount
            else -> 1
        }
    }

    private fun LiveStateMachineState.vmapFetchFailureCount(): Long {
        return when(this) {
            is Uninitialized -> vmapFetchFailureCount
            is PollingForBroadcastStart -> vmapFetchFailureCount
            is BroadcastStreaming -> vmapFetchFailureCount
            else -> 1
        }
    }

    private fun StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect
        >.broadcastNoLongerStreamingStateBuilder() {
        // BroadcastNoLongerStreaming registers no error handlers here, so its reactions are
        // limited to first entry, VMAP results and playback changes.
        state<LiveStateMachineState.BroadcastNoLongerStreaming> {
            on<LiveStateMachineEvent.OnFirstEnterState>(BroadcastNoLongerStreamingFirstEnterTransition(this))
            on<LiveStateMachineEvent.FetchedResponse.VMAP>(BroadcastNoLongerStreamingVmapTransition(this, this@LivePlayerStateMachine))
            on<LiveStateMachineEvent.PlaybackStateEvent>(BroadcastNoLongerStreamingPlaybackTransition(this@LivePlayerStateMachine, this))
        }
    }

    private fun StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect
        >.broadcastStreamingStateBuilder() {
        // Only a state-file error handler is attached here. StateFileNotFoundOrForbidden gets its
        // own handler and is not counted toward the retry limit.
        state<BroadcastStreaming> {
            onEnter(BroadcastStreamingEnterAction(this@LivePlayerStateMachine))
            on<LiveStateMachineEvent.OnFirstEnterState>(BroadcastStreamingFirstEnterTransition(this@LivePlayerStateMachine, this))
            onGeneralStateFileError()
            on<LiveStateMachineEvent.FetchedResponse.StateFile>(BroadcastStreamingStateFileTransition(this))
            on<LiveStateMachineEvent.PlaybackStateEvent>(BroadcastStreamingPlaybackTransition(this@LivePlayerStateMachine, this))
            on<LiveStateMachineEvent.BroadcastTransitionToEnd>(BroadcastStreamingTransitionToEnd(this))
            on<LiveStateMachineEvent.Error.PlaybackError>(BroadcastStreamingPlaybackError(this))
            on<LiveStateMachineEvent.Error.StateFileNotFoundOrForbidden>(BroadcastStreamingFileNotFound(this))
        }
    }

    private fun StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect
        >.playerInErrorStateBuilder() {
        // Error is terminal in this graph: the state registers an enter action and no outgoing
        // events.
        state<PlayerInErrorState> {
            onEnter(PlayerInErrorEnter(this@LivePlayerStateMachine))
        }
    }

    private fun StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect
        >.pollingForBroadcastStartStateBuilder() {
        // Waits for the broadcast to begin using VMAP, state-file and m3u8 results, with retry
        // handling for both VMAP and state-file failures.
        state<PollingForBroadcastStart> {
            onEnter(PollingForBroadcastStartEnter(this@LivePlayerStateMachine))
            onVmapFetchError()
            onGeneralStateFileError()
            on<LiveStateMachineEvent.FetchedResponse.VMAP>(PollingForBroadcastStartVmapFetched(this@LivePlayerStateMachine, this))
            on<LiveStateMachineEvent.FetchedResponse.M3U8>(PollingForBroadcastStartM3u8Fetched(this@LivePlayerStateMachine, this))
        }
    }

    private fun StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect
        >.uninitializedStateBuilder() {
        // Starting state by default: it only reacts to VMAP results and VMAP errors, because no
        // state file can be fetched before a VMAP supplies its URL.
        state<Uninitialized> {
            onEnter(UninitializedEnter(this@LivePlayerStateMachine))
            onVmapFetchError()
            on<LiveStateMachineEvent.FetchedResponse.VMAP>(UninitializedFetchedVmapTransition(this@LivePlayerStateMachine, this))
        }
    }

    private fun StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect
        >.userAtEndOfStreamStateBuilder() {
        // Unlike the shared helper, a VMAP error here goes to a dedicated handler, so no failure
        // counting applies.
        state<LiveStateMachineState.UserAtEndOfStream> {
            onEnter(UserAtEndOfStreamEnterHandler(this@LivePlayerStateMachine))
            on<LiveStateMachineEvent.OnFirstEnterState>(UserAtEndOfStreamFirstEnterHandler(this@LivePlayerStateMachine, this))
            on<LiveStateMachineEvent.Error.VMAPFetchError>(UserAtEndOfStreamVmapErrorHandler(this@LivePlayerStateMachine, this))
            on<LiveStateMachineEvent.FetchedResponse.VMAP>(UserAtEndOfStreamVmapHandler(this@LivePlayerStateMachine, this))
        }
    }

    private fun StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect
        >.onLiveStateMachineTransition() {
        onTransition {
            // Invalid transitions, meaning events with no handler in the current state, are
            // ignored entirely.
            val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition

            // Transitions that keep the same state and carry no side effect are neither logged nor
            // acted on.
            if (validTransition.fromState != validTransition.toState || validTransition.sideEffect != null) {
                BFLog.d(
                    TAG,
                    """
                        |========================================================================
                        |${validTransition.fromState}
                        |${validTransition.toState}
                        |${validTransition.sideEffect}
                        |========================================================================
                    """.trimMargin()
                )

                BFLog.d(
                    TAG,
                    """
                    |
                    |FROM:
                    |${validTransition.fromState::class.java.simpleName}
                    |${validTransition.toState::class.java.simpleName}
                    |
                """.trimMargin()
                )

                // Feeds OnFirstEnterState back into the machine from inside the listener, so it is
                // handled in the new state. That nested transition, and any side effect it causes,
                // is processed before the outer side effect below is dispatched.
                if (validTransition.fromState != validTransition.toState) {
                    stateMachine.transition(LiveStateMachineEvent.OnFirstEnterState)
                }

                // Delayed requests pass their delay on, while the plain Request variants run at
                // delay 0. PlayNextAsset and ResumePlayback both end in onPlayNextAssets.
                when (val sideEffect = validTransition.sideEffect) {
                    is LiveStateMachineSideEffect.Request.Delayed.StateFile -> updateStateFile(sideEffect.delayInMil)
                    is LiveStateMachineSideEffect.Request.Delayed.Vmap -> updateVmap(sideEffect.delayInMil)
                    is LiveStateMachineSideEffect.Request.StateFile -> updateStateFile()
                    is LiveStateMachineSideEffect.Request.Vmap -> updateVmap()
                    is LiveStateMachineSideEffect.PlayNextAsset -> onPlayNextAssets()
                    is LiveStateMachineSideEffect.SignalStreamHasEnded -> endStream()
                    is LiveStateMachineSideEffect.ResumePlayback -> onPlayNextAssets()

                    is LiveStateMachineSideEffect.CheckStateFileAfterError -> {
                        // Checks the state file at once. On a 200 response the end-of-stream
                        // message appears only for a terminal status. On 403 or 404 it is shown
                        // for whatever status is currently stored, and with no terminal status
                        // stored that only shows the poster. If a state-file fetch is already
                        // pending, this call is dropped together with both callbacks.
                        updateStateFile(
                            0,
                            { status -> if (shouldShowStreamHasEnded(status)) showStreamHasEnded(status) },
                            { showStreamHasEnded(currentBroadcastState) }
                        )
                    }

                    is LiveStateMachineSideEffect.DisplayMessage -> {
                        // Locks the player into a message-only display: controls off, no buffering
                        // spinner, and the side effect's text as the overlay.
                        disablePlayerUiControls()
                        disableControls()
                        hidePlayerUiBuffering()
                        setPlayerUiOverlayMessage(sideEffect.message, false)
                    }

                    is LiveStateMachineSideEffect.Request.M3U8 -> fetchM3U8(sideEffect.url)
                    else -> {}
                }
            }
        }
    }

    /**
     *
     * This method is used to hit an m3u8 and send the resposne back to [stateMachine].
     *
     */
    private fun fetchM3U8(url:String) {
        // An unparsable URL is reported as a failed m3u8 fetch right away, on the calling thread,
        // without a network call.
        val requestUrl: HttpUrl = url?.toHttpUrlOrNull() ?: run {
            stateMachine.transition(LiveStateMachineEvent.FetchedResponse.M3U8(false))
            return
        }

        // The random cb query parameter makes each request URL different, so HTTP caches cannot
        // answer with an earlier copy of the playlist.
        val urlWithCacheBuster: HttpUrl = requestUrl.newBuilder()
            .addQueryParameter("cb", (Random().nextInt()).toString())
            .build()

        val request: Request = Request.Builder()
            .url(urlWithCacheBuster)
            .get()
            .build()


        val call: Call = httpClient.newCall(request)
        // OkHttp runs these callbacks on its own threads, so every result is posted to the main
        // looper and the machine only sees events on the main thread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Handler(Looper.getMainLooper()).post {
                    stateMachine.transition(LiveStateMachineEvent.FetchedResponse.M3U8(false))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    Handler(Looper.getMainLooper()).post {
                        // Only an exact 200 counts as success; 403, 404 and every other code
                        // produce the same failed event.
                        when (response.code) {
                            200 -> {
                                stateMachine.transition(LiveStateMachineEvent.FetchedResponse.M3U8(true))
                            }

                            403, 404 -> {
                                stateMachine.transition(LiveStateMachineEvent.FetchedResponse.M3U8(false))
                            }

                            else -> {
                                stateMachine.transition(LiveStateMachineEvent.FetchedResponse.M3U8(false))
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     *
     * This method is used to hit the VMAP's state url and send the resposne back to [stateMachine].
     *
     */
    private fun fetchStateFile(
        onFetchSuccess: (BFBroadcastEnums.Status) -> Unit = {},
        onFetchNotFoundOrForbidden: () -> Unit = {},
    ) {
        // With no VMAP, no state URL or an unparsable one, the flag is cleared and no event is
        // sent, so nothing reschedules a fetch from this path.
        val requestUrl: HttpUrl = vmap?.stateUrl?.toHttpUrlOrNull() ?: run {
            isFetchingStateFile = false
            return
        }

        val urlWithCacheBuster: HttpUrl = requestUrl.newBuilder()
            .addQueryParameter("cb", (Random().nextInt()).toString())
            .build()

        val request: Request = Request.Builder()
            .url(urlWithCacheBuster)
            .get()
            .build()

        val call: Call = httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The flag is cleared here on the OkHttp thread, before the error event reaches
                // the main thread, so the retry that the event schedules is not blocked by this
                // guard.
                isFetchingStateFile = false

                Handler(Looper.getMainLooper()).post {
                    stateMachine.transition(LiveStateMachineEvent.Error.GeneralStateFileFetchError)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                isFetchingStateFile = false

                response.use {
                    // The body is read on the callback thread while the response is still open; a
                    // missing body becomes an empty string before parsing.
                    val status = response.body?.string() ?: ""
                    Handler(Looper.getMainLooper()).post {
                        when (response.code) {
                            200 -> {
                                // setBroadcastState runs before the StateFile event: it may send
                                // its own broadcast event first, and it leaves
                                // currentBroadcastState non-null. That state is either the earlier
                                // non-Unset value it protects or the new status, which is what the
                                // non-null assertion relies on.
                                val parsedStatus: BFBroadcastEnums.Status =
                                    BFBroadcastEnums.Status.fromString(status)

                                setBroadcastState(parsedStatus)

                                stateMachine.transition(
                                    LiveStateMachineEvent.FetchedResponse.StateFile(
                                        currentBroadcastState!!
                                    )
                                )
                                // The caller's success callback runs last, after the machine has
                                // already reacted to the new status.
                                onFetchSuccess(parsedStatus)
                            }

                            404, 403 -> {
                                // The callback runs before the event, so UI it shows is in place
                                // before the state's StateFileNotFoundOrForbidden handler runs.
                                onFetchNotFoundOrForbidden()
                                stateMachine.transition(LiveStateMachineEvent.Error.StateFileNotFoundOrForbidden)
                            }

                            else -> {
                                stateMachine.transition(LiveStateMachineEvent.Error.GeneralStateFileFetchError)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     *
     * Will call [VMAPContainer.refreshVmap]
     *
     */
    private fun updateVmap(delayInMil: Long = 0) {
        // Only one VMAP refresh can be queued or in flight; onVMAPRefreshed clears the flag. After
        // dispose no new refresh is scheduled.
        if (isFetchingVmap || isDisposed) return

        isFetchingVmap = true

        // A delay of 0 still goes through the handler, so the refresh starts on a later main-loop
        // turn, not inside the current transition.
        mainHandler.postDelayed(
            { vmapContainer.refreshVmap() },
            delayInMil
        )
    }

    /**
     *
     * Calls [fetchStateFile] after [delayInMil] unless a state file fetch is already in progress.
     *
     */
    private fun updateStateFile(
        delayInMil: Long = 0,
        onFetchSuccess: (BFBroadcastEnums.Status) -> Unit = {},
        onFetchNotFoundOrForbidden: () -> Unit = {},
    ) {
        // A call made while a fetch is pending is dropped outright, including its callbacks;
        // fetchStateFile clears the flag on each of its exits.
        if (isFetchingStateFile || isDisposed) return

        isFetchingStateFile = true

        mainHandler.postDelayed(
            { fetchStateFile(onFetchSuccess, onFetchNotFoundOrForbidden) },
            delayInMil
        )
    }

    internal fun endStream() {
        stateMachine.transition(LiveStateMachineEvent.BroadcastTransitionToEnd)
    }

    // Stops the player before showing the poster and posting the alert code for the ending.
    private fun showEndOfStreamMessage(alertCode: BFAlertCode) {
        player.stop()

        showPlayerUiPoster()
        onPostAlert(alertCode)
    }

    // True for exactly four terminal statuses, Stopped, Archiving, Deleted and Archived; null or
    // any other status gives false.
    internal fun shouldShowStreamHasEnded(currentBroadcastState: BFBroadcastEnums.Status?) = currentBroadcastState == BFBroadcastEnums.Status.Stopped || currentBroadcastState == BFBroadcastEnums.Status.Archiving || currentBroadcastState == BFBroadcastEnums.Status.Deleted || currentBroadcastState == BFBroadcastEnums.Status.Archived

    // A null VMAP or a null geoblock flag both count as not geoblocked.
    internal fun isActuallyGeoBlocked(): Boolean {
        if (vmap?.isGeoblocked == true) return true

        return false
    }

    // Maps each terminal status to its own alert code. Any other status, null included, only shows
    // the poster and hides buffering, with no alert and without stopping the player.
    internal fun showStreamHasEnded(currentBroadcastState: BFBroadcastEnums.Status?) = when(currentBroadcastState) {
        BFBroadcastEnums.Status.Stopped -> { showEndOfStreamMessage(BFAlertCode.broadcastNotStreaming) }
        BFBroadcastEnums.Status.Archiving -> { showEndOfStreamMessage(BFAlertCode.broadcastArchiving) }
        BFBroadcastEnums.Status.Deleted -> { showEndOfStreamMessage(BFAlertCode.broadcastIsUnavailable) }
        BFBroadcastEnums.Status.Archived -> { showEndOfStreamMessage(BFAlertCode.broadcastArchived) }
        else -> {
            showPlayerUiPoster()
            hidePlayerUiBuffering()
        }
    }

    internal fun showBroadcastHasBegunPleaseWait() {
        showPlayerUiPoster()
        showPlayerUiBuffering()
        setPlayerUiOverlayMessage("Streaming has begun.\nPlease wait while the broadcast loads.", true)
    }

    // Poster and buffering are shown even when the VMAP has no start time; in that case no overlay
    // message is set.
    internal fun handlePreBroadcastState() {
        showPlayerUiPoster()
        showPlayerUiBuffering()
        vmap?.broadcastStart?.let { broadcastStart ->
            val currentDate: Date = Calendar.getInstance().time
            // Seconds until the scheduled start, negative once it has passed. A start 10 minutes
            // ahead gives 600, while one 4 minutes past gives -240.
            val interval: Double = (broadcastStart.time - currentDate.time) / 1000.0

            // Five-minute bands: -400 reads as delayed, -240 and 600 fall into the other two
            // branches in turn. The shared boundary -300 matches the first branch, so it counts as
            // delayed.
            val message = when {
                interval <= -300 -> "Broadcast has been delayed."
                interval >= -300 && interval <= 300 -> "Broadcast will be starting soon."
                else -> {
                    var dateStr: String = DateParser.format(broadcastStart, "' @ 'hh':'mm':'ss' 'aa")
                    val currentDateDay: String = DateParser.format(currentDate, "yyyy'-'MM'-'dd")
                    val broadcastDateDay: String = DateParser.format(broadcastStart, "yyyy'-'MM'-'dd")

                    // The date is prefixed only when the start falls on a different calendar day
                    // from now, compared as formatted year-month-day strings.
                    if(broadcastDateDay != currentDateDay) dateStr = "on ${DateParser.format(broadcastStart, "MM'/'dd'/'yy")}$dateStr"

                    "Broadcast is scheduled to begin $dateStr"
                }
            }

            setPlayerUiOverlayMessage(message, false)
        }
    }

    // Removes every request still queued on mainHandler. OkHttp results already in flight post
    // through separate Handler instances and are not removed by this call.
    override fun dispose() {
        isDisposed = true
        mainHandler.removeCallbacksAndMessages(null)
    }

    final override fun onVMAPRefreshed(vmap: VMAP?, statusCode: Int?, error: APIError?) {
        // Clears the flag first, so a refresh requested while this event is handled is not dropped
        // by the guard in updateVmap.
        isFetchingVmap = false

        vmap?.let {
            if(it.isContentLive) setPlayerUiAsLiveBroadcast()
            // The status from the VMAP is stored directly, bypassing setBroadcastState, so no
            // broadcast events or Unset protection apply here. If both vmap and error are
            // non-null, the VMAP event is sent first and then the error event.
            it.broadcastStatus?.let { status -> currentBroadcastState = status }
            stateMachine.transition(LiveStateMachineEvent.FetchedResponse.VMAP(it))
        }

        error?.let { stateMachine.transition(LiveStateMachineEvent.Error.VMAPFetchError(it.code, it.message)) }
    }

    override fun setBroadcastState(incomingBroadcastState: BFBroadcastEnums.Status) {
        // Once a real status is known, an Unset report is ignored entirely: it sends no event and
        // keeps the stored value.
        if (incomingBroadcastState == BFBroadcastEnums.Status.Unset &&
            currentBroadcastState != null &&
            currentBroadcastState != BFBroadcastEnums.Status.Unset) {
            return
        }

        // The event is sent before currentBroadcastState is updated, so handlers running during
        // this transition still read the previous status. Unset and any status not listed send no
        // event but are still stored.
        when (incomingBroadcastState) {
            BFBroadcastEnums.Status.Deleted,
            BFBroadcastEnums.Status.Archived,
            BFBroadcastEnums.Status.Archiving,
            BFBroadcastEnums.Status.Stopped -> {
                stateMachine.transition(LiveStateMachineEvent.BroadcastTransitionToEnd)
            }

            BFBroadcastEnums.Status.Streaming -> {
                stateMachine.transition(LiveStateMachineEvent.BroadcastStreaming(BFBroadcastEnums.Status.Streaming))
            }

            BFBroadcastEnums.Status.Test,
            BFBroadcastEnums.Status.Testing,
            BFBroadcastEnums.Status.Upcoming -> {
                stateMachine.transition(LiveStateMachineEvent.BroadcastPendingStart)
            }

            else -> {}
        }

        BFLog.d("setBroadcastState", "$incomingBroadcastState ")

        currentBroadcastState = incomingBroadcastState
    }

    // Player state is never interpreted here; every value is forwarded as a PlaybackStateEvent for
    // the current state's handler to act on.
    override fun setPlaybackState(incomingPlaybackState: PlaybackState) {
        stateMachine.transition(
            LiveStateMachineEvent.PlaybackStateEvent(incomingPlaybackState)
        )
    }

}
