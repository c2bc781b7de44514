/*
 * Handles a VMAP response while polling for broadcast start. It first refreshes the pre-broadcast
 * display, then checks whether the VMAP's contentUri parses as an HTTP URL. A parsable URL leads
 * to an M3U8 request for that URI, whose response PollingForBroadcastStartM3u8Fetched handles.
 * Otherwise the VMAP is requested again after 10000L. Both branches stay in polling.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class PollingForBroadcastStartVmapFetched(
    private val machine: LivePlayerStateMachine,
    private val stateBuilder:StateMachine.GraphBuilder<
        LiveStateMachineState,
        LiveStateMachineEvent,
        LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.PollingForBroadcastStart>):
    Function2<
        LiveStateMachineState.PollingForBroadcastStart,
        LiveStateMachineEvent.FetchedResponse.VMAP,
        StateMachine.Graph.State.TransitionTo<
            LiveStateMachineState,
            LiveStateMachineSideEffect>> {
    override fun invoke(
        fromState:LiveStateMachineState.PollingForBroadcastStart ,
        event: LiveStateMachineEvent.FetchedResponse.VMAP
    ): StateMachine.Graph.State.TransitionTo<
        LiveStateMachineState,
        LiveStateMachineSideEffect> {
        machine.handlePreBroadcastState()
        // toHttpUrlOrNull gives null for anything that is not an absolute http or https URL, for
        // example an empty or relative string. The parsed value only serves as a check; the
        // request uses the raw contentUri string.
        val url = event.vmap.contentUri.toHttpUrlOrNull()
        return when{
            url == null -> stateBuilder.transitionTo(
                fromState,
                fromState.copy(0L, 0L),
                LiveStateMachineSideEffect.Request.Delayed.Vmap(10000L)

            )
            else -> stateBuilder.transitionTo(
                fromState,
                fromState.copy(0L, 0L),
                LiveStateMachineSideEffect.Request.M3U8(event.vmap.contentUri)
            )
        }

    }
}
