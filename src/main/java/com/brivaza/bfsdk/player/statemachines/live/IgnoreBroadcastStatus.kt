/*
 * A broadcast-status callback that accepts any status and deliberately does nothing with it.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.models.general.BFBroadcastEnums

internal object IgnoreBroadcastStatus : (BFBroadcastEnums.Status) -> Unit {
    override fun invoke(originalBroadcastStatus: BFBroadcastEnums.Status) {
        /* Intentionally do nothing */
    }
}
