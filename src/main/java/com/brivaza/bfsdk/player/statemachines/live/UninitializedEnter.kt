/*
 * Entry action for the Uninitialized state. It runs the same handlePreBroadcastState as the
 * polling entry action and ignores both the state and the event.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal class UninitializedEnter(
    private val machine: LivePlayerStateMachine
):Function2<LiveStateMachineState.Uninitialized, LiveStateMachineEvent, Unit> {
    override fun invoke(toState: LiveStateMachineState.Uninitialized , event: LiveStateMachineEvent) {
        machine.handlePreBroadcastState()
    }
}
