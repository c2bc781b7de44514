/*
 * Entry action for the pre-broadcast polling state: it calls the machine's handlePreBroadcastState
 * and ignores both the target state and the event.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal class PollingForBroadcastStartEnter(
    private val machine: LivePlayerStateMachine
):Function2<LiveStateMachineState.PollingForBroadcastStart, LiveStateMachineEvent, Unit> {
    override fun invoke(toState: LiveStateMachineState.PollingForBroadcastStart , event: LiveStateMachineEvent) {
        machine.handlePreBroadcastState()
    }
}
