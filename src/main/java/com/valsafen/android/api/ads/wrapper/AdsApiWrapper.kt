/*
 * Routes ad queries and events for one player through a state holder chosen per source: Google
 * DAI, Google IMA or a default one. initialize must run first, because setSource and schedule do
 * nothing while no player is held. State holders get this wrapper as their dispatcher, and
 * listeners are kept per event type. Queries read the holder when one exists and otherwise fall
 * back to the player's ads API.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration
import com.valsafen.android.internal.ads.wrapper.AdsStateHolder
import com.valsafen.android.internal.ads.wrapper.DefaultAdsState
import com.valsafen.android.internal.ads.wrapper.GoogleDaiStateHolder
import com.valsafen.android.internal.ads.wrapper.GoogleImaStateHolder

import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

import events.Event

class AdsApiWrapper : AdEventDispatcher {

    companion object {
        /**
         * These are the IMA-specific types that addAllEventsListener and removeAllEventsListener
         * subscribe or unsubscribe, together with ALL_AD_EVENTS.
         */
        val ALL_IMA_AD_EVENTS: Array<GoogleImaAdEventType> = arrayOf(
            GoogleImaAdEventType.LOADED,
            GoogleImaAdEventType.AD_BREAK_STARTED,
            GoogleImaAdEventType.STARTED,
            GoogleImaAdEventType.FIRST_QUARTILE,
            GoogleImaAdEventType.MIDPOINT,
            GoogleImaAdEventType.THIRD_QUARTILE,
            GoogleImaAdEventType.COMPLETED,
            GoogleImaAdEventType.AD_BREAK_ENDED,
            GoogleImaAdEventType.SKIPPED,
            GoogleImaAdEventType.AD_ERROR,
            GoogleImaAdEventType.AD_BUFFERING,
            GoogleImaAdEventType.AD_BREAK_FETCH_ERROR,
            GoogleImaAdEventType.CONTENT_PAUSE_REQUESTED,
            GoogleImaAdEventType.CONTENT_RESUME_REQUESTED,
            GoogleImaAdEventType.CLICKED,
            GoogleImaAdEventType.TAPPED,
            GoogleImaAdEventType.ICON_TAPPED,
            GoogleImaAdEventType.ICON_FALLBACK_IMAGE_CLOSED
        )

        /**
         * The elements are declared nullable, so the bulk add and remove loops unwrap each one
         * with !!.
         */
        val ALL_AD_EVENTS: Array<EventType<out Event>?> = arrayOf(
            AdsEventTypes.AD_LOADED,
            AdsEventTypes.ADD_AD,
            AdsEventTypes.AD_BEGIN,
            AdsEventTypes.AD_FIRST_QUARTILE,
            AdsEventTypes.AD_MIDPOINT,
            AdsEventTypes.AD_THIRD_QUARTILE,
            AdsEventTypes.AD_IMPRESSION,
            AdsEventTypes.AD_END,
            AdsEventTypes.ADD_AD_BREAK,
            AdsEventTypes.REMOVE_AD_BREAK,
            AdsEventTypes.AD_BREAK_CHANGE,
            AdsEventTypes.AD_BREAK_BEGIN,
            AdsEventTypes.AD_BREAK_END,
            AdsEventTypes.AD_SKIP,
            AdsEventTypes.AD_ERROR
        )
    }

    private var daiIntegration: GoogleDaiIntegration? = null
    private var imaIntegration: GoogleImaIntegration? = null
    private var player: Player? = null
    /**
     * This is null before setSource runs, after reset, or when a DAI or IMA source lacks its
     * integration; queries then use player.ads.
     */
    private var stateHolder: AdsStateHolder? = null
    /**
     * A key exists only while its list is non-empty, because removeEventListener drops emptied
     * lists. Copy-on-write lists let dispatch iterate a snapshot while listeners change.
     */
    private val eventListenersMap: HashMap<EventType<*>, CopyOnWriteArrayList<AdEventListener>> =
        HashMap()

    fun isGoogleDaiSource(sourceDescription: SourceDescription?): Boolean {
        // Only the first source entry decides. Sources [DAI stream, plain HLS] give true, while
        // [plain HLS, DAI stream] give false. A null or empty source gives false.
        return sourceDescription?.sources?.firstOrNull()?.ssai?.integration == SsaiIntegration.GOOGLE_DAI
    }

    fun addAllEventsListener(eventListener: AdEventListener) {
        for (eventType in ALL_IMA_AD_EVENTS) {
            addEventListener(eventType, eventListener)
        }
        for (eventType in ALL_AD_EVENTS) {
            addEventListener(eventType!!, eventListener)
        }
    }

    override fun <T : Event> addEventListener(
        eventType: EventType<T>,
        eventListener: AdEventListener
    ) {
        // Adding the same listener twice for one type stores it twice, so it is called twice per
        // dispatch.
        if (!eventListenersMap.containsKey(eventType)) {
            eventListenersMap[eventType] = CopyOnWriteArrayList()
        }
        eventListenersMap[eventType]?.add(eventListener)
    }

    fun isGoogleImaAd(adDescription: AdDescription?): Boolean {
        return adDescription?.integration == AdIntegration.GOOGLE_IMA
    }

    fun hasGoogleImaAds(source: SourceDescription?): Boolean {
        val ads = source?.ads ?: return false
        // Only the first ad description counts, so an IMA ad listed after a non-IMA one is not
        // detected.
        return ads.size > 0 && isGoogleImaAd(ads[0] as AdDescription)
    }

    fun destroy() {
        // The state holder is disposed before the player is cleared. Registered listeners are
        // kept.
        reset()
        player = null
    }

    override fun <T : Event> dispatchAdBreakEvent(
        type: EventType<T>,
        adBreak: AdBreak?,
        adData: Map<String, String>?,
        adError: AdError?
    ) {
        // Event types with no registered listener are dropped silently.
        if (eventListenersMap.containsKey(type)) {
            eventListenersMap[type]?.forEach { listener ->
                listener?.onAdBreakEvent(type, adBreak, adData, adError)
            }
        }
    }

    override fun <T : Event> dispatchAdEvent(
        type: EventType<T>,
        ad: Ad?,
        adData: Map<String, String>?,
        adError: AdError?
    ) {
        if (eventListenersMap.containsKey(type)) {
            eventListenersMap[type]?.forEach { listener -> listener?.onAdEvent(type, ad, adData, adError) }
        }
    }

    fun getCurrentAdBreak(): AdBreak? {
        val stateHolder = this.stateHolder
        if (stateHolder != null) {
            return stateHolder.getCurrentAdBreak()
        }
        return player?.ads?.currentAdBreak
    }

    fun getCurrentAds(): List<Ad> {
        val stateHolder = this.stateHolder
        if (stateHolder != null) {
            return stateHolder.getCurrentAds() ?: emptyList()
        }
        return player?.ads?.currentAds ?: emptyList()
    }

    fun getOmid(): Omid? {
        return player?.ads?.omid
    }

    /**
     * Unlike the other queries, this one has no player fallback and returns an empty list when
     * there is no holder.
     */
    fun getScheduledAdBreaks(): List<AdBreak> {
        val stateHolder = this.stateHolder
        return if (stateHolder != null) {
            stateHolder.getScheduledAdBreaks() ?: emptyList()
        } else emptyList()
    }

    fun initialize(player: Player, ima: GoogleImaIntegration?, dai: GoogleDaiIntegration?) {
        // Disposing the previous holder first keeps a re-initialized wrapper from holding state
        // bound to an old player.
        destroy()
        this.imaIntegration = ima
        this.daiIntegration = dai
        this.player = player
    }

    fun isPlaying(): Boolean {
        val stateHolder = this.stateHolder
        return if (stateHolder != null) {
            stateHolder.isPlaying()
        } else {
            player?.ads?.isPlaying ?: false
        }
    }

    fun removeAllEventsListener(eventListener: AdEventListener) {
        for (eventType in ALL_IMA_AD_EVENTS) {
            removeEventListener(eventType, eventListener)
        }
        for (eventType in ALL_AD_EVENTS) {
            removeEventListener(eventType!!, eventListener)
        }
    }

    override fun <T : Event> removeEventListener(
        eventType: EventType<T>,
        eventListener: AdEventListener
    ) {
        if (eventListenersMap.containsKey(eventType)) {
            eventListenersMap[eventType]?.apply {
                // Only the first matching entry is removed, so a listener that was added twice
                // stays registered once.
                remove(eventListener)
                if (isEmpty()) {
                    eventListenersMap.remove(eventType)
                }
            }
        }
    }

    fun reset() {
        this.stateHolder?.dispose()
        this.stateHolder = null
    }

    /**
     * For an IMA description with an IMA integration present, the current holder is replaced by a
     * fresh GoogleImaStateHolder. The description then goes to player.ads.schedule in every case.
     * Without a player, nothing happens.
     */
    fun schedule(adDescription: AdDescription?) {
        this.player?.let {
            if (isGoogleImaAd(adDescription)) {
                imaIntegration?.apply {
                    stateHolder?.dispose()
                    stateHolder = GoogleImaStateHolder(it, this, this@AdsApiWrapper)
                }
            }
            it.ads.schedule(adDescription)
        }
    }

    /**
     * The old holder is cleared first. A DAI source is checked before IMA ads, so a DAI stream
     * that also lists IMA ads gets the DAI holder. Any other source gets DefaultAdsState.
     */
    fun setSource(source: SourceDescription?) {
        stateHolder?.dispose()
        stateHolder = null
        this.player?.let {
            if (isGoogleDaiSource(source)) {
                daiIntegration?.apply {
                    stateHolder = GoogleDaiStateHolder(it, this, this@AdsApiWrapper)
                }
            } else if (hasGoogleImaAds(source)) {
                imaIntegration?.apply {
                    stateHolder = GoogleImaStateHolder(it, this, this@AdsApiWrapper)
                }
            } else {
                stateHolder = DefaultAdsState(it, this@AdsApiWrapper)
            }
        }
    }

    fun skip() {
        // This calls the player directly, bypassing any state holder, and does nothing when no
        // player is held.
        player?.ads?.skip()
    }
}
