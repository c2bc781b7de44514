/*
 * Entry action for the streaming state that switches the player UI into its live-broadcast
 * presentation, whatever event caused the entry.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal class BroadcastStreamingEnterAction(
    private val machine: LivePlayerStateMachine
) : (LiveStateMachineState.BroadcastStreaming, LiveStateMachineEvent) -> Unit {

    override operator fun invoke(state: LiveStateMachineState.BroadcastStreaming, event: LiveStateMachineEvent) {
        machine.setPlayerUiAsLiveBroadcast()
    }
}
