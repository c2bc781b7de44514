/*
 * When fetching the VMAP fails while the user is at the end of the stream, shows a fixed
 * unavailable message on the player overlay and stays in the same state.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine
import com.brivaza.bfsdk.player.statemachines.StateMachine.Graph.State.TransitionTo

internal class UserAtEndOfStreamVmapErrorHandler(
    private val machine: LivePlayerStateMachine,
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.UserAtEndOfStream>
) : (LiveStateMachineState.UserAtEndOfStream, LiveStateMachineEvent.Error.VMAPFetchError) -> TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    override fun invoke(
        state: LiveStateMachineState.UserAtEndOfStream,
        event: LiveStateMachineEvent.Error.VMAPFetchError
    ): TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {
        machine.setPlayerUiOverlayMessage(
            "Broadcast has been made unavailable.\nPlease contact the broadcaster for more information.",
            false
        )
        // No side effect is attached, so no further VMAP request is scheduled from this handler.
        // The state changes only if another event arrives.
        return stateBuilder.dontTransition(state)
    }
}
