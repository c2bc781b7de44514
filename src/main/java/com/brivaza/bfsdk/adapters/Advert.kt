package com.brivaza.bfsdk.adapters

/**
 * One ad to play: the VAST tag the ad UI requests.
 */
data class Advert(val adTagUrl: String)
