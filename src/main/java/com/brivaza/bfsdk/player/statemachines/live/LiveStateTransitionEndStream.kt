/*
 * Forwards a no-argument transition callback to the machine's endStream.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal class LiveStateTransitionEndStream(private val machine:LivePlayerStateMachine):Function0<Unit>{
    override fun invoke() {
        this.machine.endStream()
    }

}
