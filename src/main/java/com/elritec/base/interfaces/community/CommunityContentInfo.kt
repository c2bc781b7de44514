/*
 * Declares a millisecond play-log threshold and an advertising id with a map form of it, and
 * defines the PROP_ADVERTISING_ID constant.
 */
package com.elritec.base.interfaces.community

const val PROP_ADVERTISING_ID = "AdTrackingId"

interface CommunityContentInfo  {
    val playLogThresholdMs: Long
    val advertisingId : String
    fun getAdvertisingIdMap(): Map<String, Any?>
}
