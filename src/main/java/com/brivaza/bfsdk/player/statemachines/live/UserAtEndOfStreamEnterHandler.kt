/*
 * On each entry into the end-of-stream state, shows the ended message for whatever broadcast
 * status the machine currently holds.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal class UserAtEndOfStreamEnterHandler(
    private val machine: LivePlayerStateMachine
) : (LiveStateMachineState.UserAtEndOfStream, LiveStateMachineEvent) -> Unit {

    override fun invoke(state: LiveStateMachineState.UserAtEndOfStream, event: LiveStateMachineEvent) {
        with(machine) {
            showStreamHasEnded(currentBroadcastState)
        }
    }
}
