package com.brivaza.bfsdk.player.listeners

/**
 * The ad UI: asked to play the ad of a VAST tag, or to stop the ad playing.
 */
interface ClientSideAdListener {
    fun onRequestAd(vastTagUrl: String)
    fun onRequestAdStop()
}
