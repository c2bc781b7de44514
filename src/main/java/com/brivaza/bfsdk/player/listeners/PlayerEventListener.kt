package com.brivaza.bfsdk.player.listeners

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.player.ui.OverlayData

/**
 * What the player UI is told: alerts, the overlay message (null hides it) and view values by id
 * (PlayerViewModelValueID ordinals).
 */
interface PlayerEventListener {
    fun postAlert(alert: BFAlertCode)
    fun postOverlayData(overlayData: OverlayData?)
    fun postValue(forId: Int, value: Boolean)
}
