package com.brivaza.bfsdk.player

import java.util.Date

/**
 * Where the content controller keeps when ads were last played (per site, and the last preroll).
 */
interface CacheListener {
    fun saveWhenLastNetworkIDWasPlayedForSiteID(networkID: Int, date: Date)
    fun fetchWhenLastNetworkIDWasPlayedForSiteID(networkID: Int): Date
    fun onSaveLastPreRollPlayTime(date: Date)
    fun onFetchLastPreRollPlayTime(): Date
}
