package com.elritec.hudroid.feed.models.advertising

import java.util.Date

internal fun createExpirationDate(): Date {
    // For example, creation at t ms expires at t + 3,600,000 ms.
    val expirationDate = System.currentTimeMillis() + DFP_AD_EXPIRATION
    return Date(expirationDate)
}

/**
 * DFP ads expire after an hour.
 */
private const val DFP_AD_EXPIRATION = (60 * 60 * 1000).toLong()
