/*
 * On entering the error state, it disables the player UI and controls, hides buffering, and then
 * posts the state's alert code if onPostAlert is set. The event is unused.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal class PlayerInErrorEnter(
    private val machine: LivePlayerStateMachine
):Function2<LiveStateMachineState.PlayerInErrorState,LiveStateMachineEvent, Unit>{
    override fun invoke(toState: LiveStateMachineState.PlayerInErrorState, event: LiveStateMachineEvent) {
        machine.disablePlayerUiControls()
        machine.disableControls()
        machine.hidePlayerUiBuffering()
        machine.onPostAlert?.invoke(toState.alertCode)

    }

}
