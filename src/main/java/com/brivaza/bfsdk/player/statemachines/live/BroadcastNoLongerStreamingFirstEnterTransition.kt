/*
 * Handles the first-enter event for the state where the broadcast is no longer streaming. It keeps
 * the machine in that same state and attaches a delayed state-file request with its default
 * arguments, so the broadcast state starts being checked as soon as this state is entered, without
 * touching the player or its UI.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class BroadcastNoLongerStreamingFirstEnterTransition(
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.BroadcastNoLongerStreaming>
) : (LiveStateMachineState.BroadcastNoLongerStreaming, LiveStateMachineEvent.OnFirstEnterState) -> StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    override operator fun invoke(
        state: LiveStateMachineState.BroadcastNoLongerStreaming,
        event: LiveStateMachineEvent.OnFirstEnterState
    ): StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

        return stateBuilder.dontTransition(
            state,
            LiveStateMachineSideEffect.Request.Delayed.StateFile()
        )
    }
}
