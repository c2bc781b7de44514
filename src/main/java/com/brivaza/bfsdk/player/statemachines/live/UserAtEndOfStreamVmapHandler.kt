/*
 * Handles a VMAP response that arrives while the user is at the end of the stream. It stores any
 * new broadcast status, refreshes the ended message, and then branches on the stored status.
 * Deleted or Archived stop polling, and Streaming returns to BroadcastStreaming. Any other status
 * polls again with a 10_000 delay.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.player.statemachines.StateMachine
import com.brivaza.bfsdk.player.statemachines.StateMachine.Graph.State.TransitionTo

internal class UserAtEndOfStreamVmapHandler(
    private val machine: LivePlayerStateMachine,
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.UserAtEndOfStream>
) : (LiveStateMachineState.UserAtEndOfStream, LiveStateMachineEvent.FetchedResponse.VMAP) -> TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    override fun invoke(
        state: LiveStateMachineState.UserAtEndOfStream,
        event: LiveStateMachineEvent.FetchedResponse.VMAP
    ): TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {
        // A null status is skipped, so the previously stored status is kept and still drives the
        // message and the branch below.
        event.vmap.broadcastStatus?.let {
            machine.setBroadcastState(it)
        }
        with(machine) {
            showStreamHasEnded(currentBroadcastState)
        }
        return when (with(machine) { currentBroadcastState }) {
            BFBroadcastEnums.Status.Deleted,
            BFBroadcastEnums.Status.Archived -> {
                stateBuilder.dontTransition(state)
            }
            BFBroadcastEnums.Status.Streaming -> {
                stateBuilder.transitionTo(state,
                    LiveStateMachineState.BroadcastStreaming())
            }
            else -> {
                // For example, a response carrying Stopped or Upcoming, or a null status after
                // Stopped was stored, lands here and schedules another VMAP fetch.
                stateBuilder.dontTransition(
                    state,
                    LiveStateMachineSideEffect.Request.Delayed.Vmap(10_000)
                )
            }
        }
    }
}
