package com.brivaza.bfsdk.models.general

import com.brivaza.bfsdk.models.api.BFBroadcast

/**
 * What the player needs to know about a broadcast before its VMAP is fetched. The domain may be
 * changed after the broadcast is chosen (the client is pointed at it before each request).
 */
data class BroadcastInfo(
    val title: String,
    val siteTitle: String,
    var domain: String,
    val requireLogin: BFBroadcast.BFRequireLogin,
    val nowPlayingPosterImageURL: String,
    val posterImageURL: String,
    val isRegionBlocking: Boolean,
    val id: Long,
    val isLiveBroadcast: Boolean
)
