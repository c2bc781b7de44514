/*
 * Decides where the live machine goes when a VMAP response arrives while it is still
 * uninitialized. It first lets the machine handle its pre-broadcast state, then checks whether the
 * end-of-stream screen applies. Otherwise it branches on the VMAP's broadcast status: streaming
 * starts playback, and the not-yet-started statuses poll with a 5_000 delay. The remaining
 * statuses poll with a 10_000 delay, and a missing status retries after 15_000 without changing
 * state.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.player.statemachines.StateMachine
import com.brivaza.bfsdk.player.statemachines.StateMachine.Graph.State.TransitionTo

internal class UninitializedFetchedVmapTransition(
    private val machine: LivePlayerStateMachine,
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.Uninitialized>
) : (LiveStateMachineState.Uninitialized, LiveStateMachineEvent.FetchedResponse.VMAP) -> TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    override fun invoke(
        state: LiveStateMachineState.Uninitialized,
        event: LiveStateMachineEvent.FetchedResponse.VMAP
    ): TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

        // Runs before any status check, so pre-broadcast handling happens on every VMAP response
        // in this state, whichever branch follows.
        machine.handlePreBroadcastState()

        return when {
            // The end-of-stream check takes priority over the status switch below, so a status it
            // flags never leads to polling or playback.
            machine.shouldShowStreamHasEnded(event.vmap.broadcastStatus) -> {
                stateBuilder.transitionTo(state, LiveStateMachineState.UserAtEndOfStream)
            }
            else -> when (event.vmap.broadcastStatus) {
                // A null status keeps the machine in Uninitialized, so the retried VMAP is handled
                // by this same transition again.
                null -> {
                    //Retry. Something has gone wrong
                    stateBuilder.dontTransition(
                        state,
                        LiveStateMachineSideEffect.Request.Delayed.Vmap(15_000)
                    )
                }
                BFBroadcastEnums.Status.Upcoming, BFBroadcastEnums.Status.Testing, BFBroadcastEnums.Status.Test -> {
                    // Not started yet, transition to polling State
                    stateBuilder.transitionTo(
                        state,
                        LiveStateMachineState.PollingForBroadcastStart(),
                        LiveStateMachineSideEffect.Request.Delayed.Vmap(5_000)
                    )
                }
                // The waiting message is shown before the transition, and the PlayNextAsset side
                // effect then starts playback in the streaming state.
                BFBroadcastEnums.Status.Streaming -> {
                    // Play it
                    machine.showBroadcastHasBegunPleaseWait()
                    stateBuilder.transitionTo(
                        state,
                        LiveStateMachineState.BroadcastStreaming(),
                        LiveStateMachineSideEffect.PlayNextAsset
                    )
                }
                // Every remaining status is listed so the when stays exhaustive. These statuses
                // poll more slowly than the not-yet-started group.
                BFBroadcastEnums.Status.Unset,
                BFBroadcastEnums.Status.Adhoc,
                BFBroadcastEnums.Status.Unknown,
                BFBroadcastEnums.Status.Stopped,
                BFBroadcastEnums.Status.Archiving,
                BFBroadcastEnums.Status.Archived,
                BFBroadcastEnums.Status.Deleted -> {
                    // Start the fetch again.
                    stateBuilder.transitionTo(
                        state,
                        LiveStateMachineState.PollingForBroadcastStart(),
                        LiveStateMachineSideEffect.Request.Delayed.Vmap(10_000)
                    )
                }
            }
        }
    }
}
