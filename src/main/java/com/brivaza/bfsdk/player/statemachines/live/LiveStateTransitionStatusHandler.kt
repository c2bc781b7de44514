/*
 * Posts failedToLoadStateFile for any status it receives and ignores the status value. Nothing
 * happens when the machine's onPostAlert is null.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.general.BFBroadcastEnums

internal class LiveStateTransitionStatusHandler(private val machine: LivePlayerStateMachine):
    Function1<BFBroadcastEnums.Status, Unit>{
    override fun invoke(status: BFBroadcastEnums.Status) {
        machine.onPostAlert?.invoke(BFAlertCode.failedToLoadStateFile)
    }

}
