/*
 * Takes a broadcast status value and does nothing with it, so any status report has no effect.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.models.general.BFBroadcastEnums

internal class FetchStateFileStatus:Function1<BFBroadcastEnums.Status, Unit>{
    override fun invoke(status: BFBroadcastEnums.Status) {
        // This is a NoOp
    }

}
