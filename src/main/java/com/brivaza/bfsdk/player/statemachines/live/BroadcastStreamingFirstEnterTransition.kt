/*
 * On first entry into the streaming state, starts the next assets on the machine. It then stays in
 * the state and schedules a delayed state-file request with its default arguments, so the
 * broadcast status is checked from the start.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class BroadcastStreamingFirstEnterTransition(
    private val machine: LivePlayerStateMachine,
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.BroadcastStreaming>
) : (LiveStateMachineState.BroadcastStreaming, LiveStateMachineEvent.OnFirstEnterState) -> StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    override operator fun invoke(
        state: LiveStateMachineState.BroadcastStreaming,
        event: LiveStateMachineEvent.OnFirstEnterState
    ): StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

        // Unlike the first entry into the no-longer-streaming state, this one starts the next
        // assets before requesting the state file.
        machine.onPlayNextAssets()
        return stateBuilder.dontTransition(
            state,
            LiveStateMachineSideEffect.Request.Delayed.StateFile()
        )
    }
}
