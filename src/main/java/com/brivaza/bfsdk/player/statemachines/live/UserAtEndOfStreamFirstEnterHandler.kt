/*
 * Handles the first entry into the end-of-stream state. It asks the machine to play its next
 * assets, then stays in this state and issues an immediate, non-delayed VMAP request.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine
import com.brivaza.bfsdk.player.statemachines.StateMachine.Graph.State.TransitionTo

internal class UserAtEndOfStreamFirstEnterHandler(
    private val machine: LivePlayerStateMachine,
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.UserAtEndOfStream>
) : (LiveStateMachineState.UserAtEndOfStream, LiveStateMachineEvent.OnFirstEnterState) -> TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    override fun invoke(
        state: LiveStateMachineState.UserAtEndOfStream,
        event: LiveStateMachineEvent.OnFirstEnterState
    ): TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {
        with(machine) {
            if (hasPlaybackStarted)
                onPlayNextAssets()
            else
                onPlayNextAssets()
        }
        // No transition happens here, so the user remains on the end screen while a fresh
        // broadcast status is fetched.
        return stateBuilder.dontTransition(state, LiveStateMachineSideEffect.Request.Vmap)
    }
}
