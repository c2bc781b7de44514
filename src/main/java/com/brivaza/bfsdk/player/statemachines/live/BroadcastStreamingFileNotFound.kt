/*
 * Handles a state-file not-found-or-forbidden error that arrives while the broadcast is streaming:
 * the live machine moves to BroadcastNoLongerStreaming and emits a VMAP request. The injected
 * state builder supplies transitionTo, so the result belongs to the BroadcastStreaming state
 * definition it was built for.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class BroadcastStreamingFileNotFound(
    private val stateBuilder: StateMachine.GraphBuilder<
        LiveStateMachineState,
        LiveStateMachineEvent,
        LiveStateMachineSideEffect
        >.StateDefinitionBuilder<LiveStateMachineState.BroadcastStreaming>) :
        Function2< LiveStateMachineState.BroadcastStreaming, LiveStateMachineEvent.Error.StateFileNotFoundOrForbidden
            , StateMachine.Graph.State.TransitionTo<
            LiveStateMachineState,
            LiveStateMachineSideEffect>>{
    override fun invoke(
        fromState: LiveStateMachineState.BroadcastStreaming,
        event: LiveStateMachineEvent.Error.StateFileNotFoundOrForbidden
    ): StateMachine.Graph.State.TransitionTo<
        LiveStateMachineState,
        LiveStateMachineSideEffect> {
        // The event is not read, and the side effect is the plain Request.Vmap object, not the
        // Delayed.Vmap instance that the end-of-broadcast handler uses.
        return stateBuilder.transitionTo(
            fromState,
            LiveStateMachineState.BroadcastNoLongerStreaming,
            LiveStateMachineSideEffect.Request.Vmap
        )
    }
}
