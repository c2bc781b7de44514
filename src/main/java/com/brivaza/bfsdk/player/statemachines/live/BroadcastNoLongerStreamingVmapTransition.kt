/*
 * Handles a fetched VMAP response while the broadcast is no longer streaming. Any reported
 * broadcast status is first stored on the machine. A Streaming status then moves to a new
 * BroadcastStreaming state, while any other status keeps the current state and schedules another
 * delayed VMAP request.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class BroadcastNoLongerStreamingVmapTransition(
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.BroadcastNoLongerStreaming>,
    private val machine: LivePlayerStateMachine
) : (LiveStateMachineState.BroadcastNoLongerStreaming, LiveStateMachineEvent.FetchedResponse.VMAP) -> StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    override operator fun invoke(
        state: LiveStateMachineState.BroadcastNoLongerStreaming,
        event: LiveStateMachineEvent.FetchedResponse.VMAP
    ): StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

        // A null status leaves the machine's stored broadcast state unchanged.
        event.vmap.broadcastStatus?.let {
            machine.setBroadcastState(it)
        }
        return if (event.vmap.broadcastStatus == BFBroadcastEnums.Status.Streaming) {
            stateBuilder.transitionTo(
                state,
                LiveStateMachineState.BroadcastStreaming()
            )
        } else {
            // A null status also lands here, so VMAP polling continues until a response reports
            // Streaming.
            stateBuilder.dontTransition(
                state,
                LiveStateMachineSideEffect.Request.Delayed.Vmap()
            )
        }
    }
}
