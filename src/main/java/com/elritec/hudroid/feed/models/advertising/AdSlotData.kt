/*
 * Wraps a native ad with an expiry time that defaults to one hour after creation; after destroy()
 * releases the ad, the slot never reports itself expired.
 */
package com.elritec.hudroid.feed.models.advertising

import com.elritec.hudroid.core.utilities.ThreadManager
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.util.Date

data class AdSlotData(private val ad: UnifiedNativeAd, var expirationDate: Date = createExpirationDate()) {
    private var internalAd: UnifiedNativeAd? = ad

    fun destroy() {
        internalAd?.destroy()
        internalAd = null
    }

    fun isExpired(): Boolean {
        // A destroyed slot returns false here, so expiry checks skip it.
        return if (internalAd == null) {
            false
        } else {
            val now = Date(System.currentTimeMillis())
            expirationDate.before(now)
        }
    }

    fun recordImpression() {
        // Runs on the UI thread and does nothing once destroyed.
        ThreadManager.runOnUi { internalAd?.d() }
    }
}
