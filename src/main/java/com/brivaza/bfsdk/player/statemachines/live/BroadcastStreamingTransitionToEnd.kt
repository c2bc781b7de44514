/*
 * Handles the end-of-broadcast event while streaming by moving the machine to
 * BroadcastNoLongerStreaming and scheduling a delayed VMAP request.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class BroadcastStreamingTransitionToEnd(private val stateBuilder: StateMachine.GraphBuilder<
    LiveStateMachineState,
    LiveStateMachineEvent,
    LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.BroadcastStreaming>):
    Function2<LiveStateMachineState.BroadcastStreaming, LiveStateMachineEvent.BroadcastTransitionToEnd,
        StateMachine.Graph.State.TransitionTo<
            LiveStateMachineState,
            LiveStateMachineSideEffect>> {
    override fun invoke(
        fromState: LiveStateMachineState.BroadcastStreaming,
        event: LiveStateMachineEvent.BroadcastTransitionToEnd
    ): StateMachine.Graph.State.TransitionTo<
        LiveStateMachineState,
        LiveStateMachineSideEffect> {
        // Each call creates a new Delayed.Vmap with its default argument. The polling handlers
        // pass 10000L explicitly instead. The event itself is never read, so only its type selects
        // this transition.
        return stateBuilder.transitionTo(
            fromState,
            LiveStateMachineState.BroadcastNoLongerStreaming,
            LiveStateMachineSideEffect.Request.Delayed.Vmap())
    }
}
