/*
 * Builds the live player's state graph. It sets the starting state given to the constructor, then
 * has the machine register each state's definitions on the same builder, and finally attaches the
 * machine's transition hook.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class LiveStateMachineGraphSetup(
    private val startingState:LiveStateMachineState,
    private val machine:LivePlayerStateMachine):
    Function1<StateMachine.GraphBuilder<
            LiveStateMachineState,
            LiveStateMachineEvent,
            LiveStateMachineSideEffect>,Unit> {
    override fun invoke(create: StateMachine.GraphBuilder<
            LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>) {
        create.apply {
            // The initial state comes from startingState, so the caller chooses where the graph
            // begins.
            initialState(startingState)
            // Inside apply, this is the builder, so the labelled this is needed to reach the
            // class's machine field. Each call adds one state's definitions to create.
            this@LiveStateMachineGraphSetup.machine.uninitializedStateBuilder(create)
            this@LiveStateMachineGraphSetup.machine.pollingForBroadcastStartStateBuilder(create)
            this@LiveStateMachineGraphSetup.machine.broadcastStreamingStateBuilder(create)
            this@LiveStateMachineGraphSetup.machine.broadcastNoLongerStreamingStateBuilder(create)
            this@LiveStateMachineGraphSetup.machine.userAtEndOfStreamStateBuilder(create)
            this@LiveStateMachineGraphSetup.machine.playerInErrorStateBuilder(create)
            // The transition hook is registered last, after all six state builders.
            this@LiveStateMachineGraphSetup.machine.onLiveStateMachineTransition(create)
        }
    }
}
