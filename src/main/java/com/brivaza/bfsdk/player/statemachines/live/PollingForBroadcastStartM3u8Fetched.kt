/*
 * Handles an M3U8 response while polling for broadcast start. If the playlist exists, it shows a
 * please-wait message and moves to BroadcastStreaming with a PlayNextAsset side effect. Otherwise
 * it stays in polling and asks for the VMAP again after a delay, which closes the VMAP-to-M3U8
 * polling loop.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class PollingForBroadcastStartM3u8Fetched(
    private val machine: LivePlayerStateMachine,
    private val stateBuilder:StateMachine.GraphBuilder<
        LiveStateMachineState,
        LiveStateMachineEvent,
        LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.PollingForBroadcastStart>):
    Function2<
        LiveStateMachineState.PollingForBroadcastStart,
        LiveStateMachineEvent.FetchedResponse.M3U8 ,
        StateMachine.Graph.State.TransitionTo<
            LiveStateMachineState,
            LiveStateMachineSideEffect>> {
    override fun invoke(
        fromState:LiveStateMachineState.PollingForBroadcastStart ,
        event: LiveStateMachineEvent.FetchedResponse.M3U8
    ): StateMachine.Graph.State.TransitionTo<
        LiveStateMachineState,
        LiveStateMachineSideEffect> {

        return when {
            // Only exactly true counts here, so false, or null if exists is nullable, takes the
            // retry branch.
            event.exists == true -> {
                // The message is shown while the handler runs, before the returned transition is
                // applied.
                machine.showBroadcastHasBegunPleaseWait()
                stateBuilder.transitionTo(
                    fromState,
                    LiveStateMachineState.BroadcastStreaming(),
                    LiveStateMachineSideEffect.PlayNextAsset
                )
            }
            else -> stateBuilder.transitionTo(
                fromState,
                fromState.copy(0L, 0L),
                LiveStateMachineSideEffect.Request.Delayed.Vmap(10000L)
            )
        }
    }
}
