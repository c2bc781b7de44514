/*
 * Maps a playback error during streaming to PlayerInErrorState, which carries the event's
 * alertCode so that the state's entry action can show it.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class BroadcastStreamingPlaybackError(
    private val stateBuilder: StateMachine.GraphBuilder<
        LiveStateMachineState,
        LiveStateMachineEvent,
        LiveStateMachineSideEffect
        >.StateDefinitionBuilder<LiveStateMachineState.BroadcastStreaming>) :
        Function2<LiveStateMachineState.BroadcastStreaming, LiveStateMachineEvent.Error.PlaybackError,
            StateMachine.Graph.State.TransitionTo<
            LiveStateMachineState,
            LiveStateMachineSideEffect>>{
    override fun invoke(
        fromState: LiveStateMachineState.BroadcastStreaming,
        event: LiveStateMachineEvent.Error.PlaybackError
    ): StateMachine.Graph.State.TransitionTo<
        LiveStateMachineState,
        LiveStateMachineSideEffect> {
        // No side effect is passed here. PlayerInErrorEnter later reads alertCode from this new
        // state and hands it to onPostAlert, so the code must be copied from the event at this
        // point or it is lost.
        return stateBuilder.transitionTo(
            fromState,
            LiveStateMachineState.PlayerInErrorState(event.alertCode)
        )
    }
}
