/*
 * Receives ad and ad-break events, each with its type plus an optional subject, extra IMA data and
 * IMA error.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.event.EventType

import events.Event

interface AdEventListener {
    fun <E : Event> onAdBreakEvent(
        type: EventType<E>,
        adBreak: AdBreak?,
        adData: Map<String, String>?,
        adError: AdError?
    )

    fun <E : Event> onAdEvent(
        type: EventType<E>,
        ad: Ad?,
        adData: Map<String, String>?,
        adError: AdError?
    )
}
