/*
 * Handles a fetched state file while the broadcast is streaming. Both branches transition to a
 * copy of the current state built from its VMAP fetch failure count and 0L, and they differ only
 * in the side effect. Deleted, Archiving, Archived and Stopped signal that the stream has ended.
 * Every other status, Streaming included, schedules the next state-file request with 20_000 as its
 * argument, so polling continues while the broadcast lasts.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class BroadcastStreamingStateFileTransition(
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.BroadcastStreaming>,
) : (LiveStateMachineState.BroadcastStreaming, LiveStateMachineEvent.FetchedResponse.StateFile) -> StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    /**
     * Always returns transitionTo, never dontTransition, so even a response with an unchanged
     * status replaces the state with a copy.
     */
    override operator fun invoke(
        state: LiveStateMachineState.BroadcastStreaming,
        event: LiveStateMachineEvent.FetchedResponse.StateFile
    ): StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

        // The copy keeps the first value and resets the second one to 0
        return when (event.broadcastStatus) {

            // Ended broadcast states signal the end of the stream
            BFBroadcastEnums.Status.Deleted,
            BFBroadcastEnums.Status.Archiving,
            BFBroadcastEnums.Status.Archived,
            BFBroadcastEnums.Status.Stopped ->
                stateBuilder.transitionTo(
                    state,
                    state.copy(state.vmapFetchFailureCount, 0L),
                    LiveStateMachineSideEffect.SignalStreamHasEnded
                )
            else ->
                stateBuilder.transitionTo(
                    state,
                    state.copy(state.vmapFetchFailureCount, 0L),
                    LiveStateMachineSideEffect.Request.Delayed.StateFile(
                        20_000
                    )
                )
        }
    }
}
