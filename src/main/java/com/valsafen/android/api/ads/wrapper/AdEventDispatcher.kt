/*
 * Contract for registering AdEventListener instances per event type and fanning ad and ad-break
 * events out to them.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.event.EventType

import events.Event

interface AdEventDispatcher {
    fun <T : Event> addEventListener(eventType: EventType<T>, eventListener: AdEventListener)
    /**
     * The ad break, the extra IMA data and the IMA error are all nullable, so any of them may be
     * absent.
     */
    fun <T : Event> dispatchAdBreakEvent(
        type: EventType<T>,
        adBreak: AdBreak?,
        adData: Map<String, String>?,
        adError: AdError?
    )

    fun <T : Event> dispatchAdEvent(
        type: EventType<T>,
        ad: Ad?,
        adData: Map<String, String>?,
        adError: AdError?
    )

    fun <T : Event> removeEventListener(eventType: EventType<T>, eventListener: AdEventListener)
}
