/*
 * Sends analytics events for community content (impressions, plays, stops, shares, recommendation
 * clicks and quartiles) to the community logging API client and fires tracking pixels alongside
 * some of them. Shared state lives in this singleton: a relay with the registered advertising id,
 * which the play, impression, share, stop and quartile paths copy into their properties before
 * sending. A second relay holds the one video currently observed, and a set of throttlers gates
 * play and quartile logs per content id. The expected order is observeVideo (or
 * observeVideoComplete through observeVideoComponent), then stop(), which sends the stop event
 * from the observer's completion and duration, clears the relay and resets every throttler for
 * that id. Public methods subscribe fire-and-forget, ignore results and route errors to RxLogcat
 * tagged with the caller name.
 */
package com.elritec.hudroid.community.logging.services

import android.content.Context

import com.google.common.base.Optional
import com.elritec.base.clients.api.rest.CommunityLoggingApiClient
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.di.Injections
import com.elritec.base.interfaces.community.CommunityContentInfo
import com.elritec.base.models.community.logging.LogImpressionProperties
import com.elritec.base.models.community.logging.LogPlayProperties
import com.elritec.base.models.community.logging.LogQuartileProperties
import com.elritec.base.models.community.logging.LogRecommendationClickProperties
import com.elritec.base.models.community.logging.LogShareProperties
import com.elritec.base.models.community.logging.LogStopProperties
import com.elritec.base.models.videointerface.QuartileSegment
import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.common.logging.SuccessionLogThrottler
import com.elritec.hudroid.community.logging.VideoObserver
import com.elritec.hudroid.core.logging.trackPixels
import com.elritec.hudroid.core.rx.RxNetworkRequest
import com.elritec.hudroid.core.videointerfaceext.SubscriptionBlockComponent
import com.elritec.hudroid.core.videointerfaceext.VideoEndedSubscription
import com.elritec.hudroid.core.videointerfaceext.VideoPlaybackTrackerSubscription
import com.elritec.hudroid.core.videointerfaceext.VideoQuartileTrackerComponent
import com.elritec.hudroid.core.videointerfaceext.VideoTickSubscription
import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.hudroid.feed.models.internal.PixelTrackingData
import com.elritec.hudroid.util.getAdvertisingId
import com.elritec.legacy_playback.ui.deprecated.external.Component
import com.jakewharton.rxrelay.BehaviorRelay

import com.pacoworks.rxactions.RxActions

import rx.Observable
import rx.functions.Action1

/**
 * As an object, all relays and throttlers are process-wide, so every screen shares one observed
 * video and one set of throttled ids.
 */
object CommunityContentLogger : CommunityContentInfo {

    /**
     * Resolved through Injections on every access, so playLogThresholdMs picks up the current
     * behavior value each time it is read.
     */
    private val behaviorService: BehaviorService get() = Injections.get(BehaviorService::class.java)

    /**
     * No-op onNext handler: request results are discarded and only the error handler does work.
     */
    private val EMPTY = Action1<Any> { }
    /**
     * Gates play logging per content id; stop() clears the id so a later replay can log play
     * again.
     */
    private val playLogThrottler: SuccessionLogThrottler<CommunityContentId> = SuccessionLogThrottler()
    /**
     * Holds at most one entry of id, stop properties and observer; null means nothing is observed,
     * and hasValue() is false until the first observeVideo call.
     */
    private val observeVideoRelay: BehaviorRelay<Triple<CommunityContentId, LogStopProperties, VideoObserver>?> = BehaviorRelay.create()
    /**
     * Starts absent, so advertisingId returns an empty string and mixinAdvertisingId skips its
     * callback until one of the register methods runs.
     */
    private val advertisingIdRelay: BehaviorRelay<Optional<String>> = BehaviorRelay.create(Optional.absent())
    //region Quartile
    private val quartile1LogThrottler: SuccessionLogThrottler<CommunityContentId> = SuccessionLogThrottler()
    private val quartile2LogThrottler: SuccessionLogThrottler<CommunityContentId> = SuccessionLogThrottler()
    private val quartile3LogThrottler: SuccessionLogThrottler<CommunityContentId> = SuccessionLogThrottler()
    private val quartile4LogThrottler: SuccessionLogThrottler<CommunityContentId> = SuccessionLogThrottler()
    //endregion

    //region Public Functions
    override val playLogThresholdMs: Long
        get() = behaviorService.getLong("feedPlayLogVideoThresholdSec", 2) * 1000L

    /**
     * fromNullable turns a null passed from Java into absent, which replaces any previously
     * registered id.
     */
    fun registerAdvertisingId(advertisingIdStr: String) {
        advertisingIdRelay.call(Optional.fromNullable(advertisingIdStr))
    }

    /**
     * Subscribes the relay to getAdvertisingId, so whatever that observable emits becomes the
     * current advertising id.
     */
    fun registerAdvertisingId(context: Context) {
        getAdvertisingId(context).subscribe(advertisingIdRelay)
    }

    /**
     * The same throttler check that playObservable makes before sending.
     */
    fun canLogPlay(communityContentId: CommunityContentId): Boolean {
        return playLogThrottler.logAllowed(communityContentId)
    }

    /**
     * JvmOverloads gives Java callers a version without the pixel list, which then defaults to
     * empty.
     */
    @JvmOverloads
    fun impression(
        communityContentId: CommunityContentId,
        properties: LogImpressionProperties,
        onImpressionTrackingPixels: List<String> = emptyList(),
    ) {
        // Copy so that mixing in the advertising id does not mutate the caller's properties
        val propertiesCopy = properties.copy()
        // Subscribing is what starts the request and pixel firing; nothing is returned to the
        // caller.
        impressionObservable(communityContentId, propertiesCopy, onImpressionTrackingPixels)
            .subscribe(
                EMPTY,
                RxLogcat.logErrorRx1(callerId("impression"))
            )
    }

    @JvmOverloads
    fun play(
        communityContentId: CommunityContentId,
        properties: LogPlayProperties,
        onPlayTrackingPixels: List<String> = emptyList(),
    ) {
        // Copy so that mixing in the advertising id does not mutate the caller's properties
        val propertiesCopy = properties.copy()
        playObservable(communityContentId, propertiesCopy, onPlayTrackingPixels)
            .subscribe(
                EMPTY,
                RxLogcat.logErrorRx1(callerId("play"))
            )
    }

    /**
     * The threshold is read once when the component is built: a behavior value of 2 seconds gives
     * 2000 ms, which the playback tracker gets as the point at which play() runs.
     */
    @JvmOverloads
    fun playComponent(
        communityContentId: CommunityContentId,
        properties: LogPlayProperties,
        onPlayTrackingPixels: List<String> = emptyList(),
    ): Component = SubscriptionBlockComponent(
        VideoPlaybackTrackerSubscription.trackAndCallOnBackground(
            {
                // play() copies properties on each call, so the captured instance is not changed
                // by the advertising id mixin.
                play(communityContentId, properties, onPlayTrackingPixels)
            }, playLogThresholdMs
        )
    )

    /**
     * When the throttler refuses the id, no request or pixel is sent and the caller gets a single
     * Unit item instead.
     */
    @JvmOverloads
    fun playObservable(
        communityContentId: CommunityContentId,
        properties: LogPlayProperties,
        onPlayTrackingPixels: List<String> = emptyList(),
    ): Observable<*> = if (canLogPlay(communityContentId)) {
        mixinAdvertisingId { adTrackingId ->
            properties.adTrackingId = adTrackingId
        }
        // The client is looked up on each call rather than held by this object.
        val communityLoggingClient = Injections.get<CommunityLoggingApiClient>()
        val observable = RxNetworkRequest.toObservable(
            communityLoggingClient.logCommunityContentPlay(
                communityContentId.toApiString(),
                properties
            )
        )
        // Merging runs the API request and the pixel firing together; an error from either one
        // errors the merged stream.
        Observable.merge(
            observable,
            trackPixelsObservable(onPlayTrackingPixels)
        )
    } else {
        Observable.just(Unit)
    }

    /**
     * Returns absent when nothing has been observed yet, after stop() set the relay to null, or
     * when a different id is being observed.
     */
    fun fetchCurrentVideoObserver(communityContentId: CommunityContentId): Optional<VideoObserver> {
        if (observeVideoRelay.hasValue()) {
            val videoObserver = observeVideoRelay.value
            if (videoObserver?.first == communityContentId) {
                return Optional.of(videoObserver.third)
            }
        }
        return Optional.absent()
    }

    /**
     * Calling this twice for the same id returns the same observer, so stop() later reads the
     * state it has gathered so far while sending the newest properties.
     */
    fun observeVideo(communityContentId: CommunityContentId, properties: LogStopProperties): VideoObserver {
        if (observeVideoRelay.hasValue()) {
            val currentVideo = observeVideoRelay.value
            if (currentVideo?.first == communityContentId) {
                // Same video: keep its observer and only update the properties
                val existingVideoObserver = currentVideo.third
                observeVideoRelay.call(
                    Triple(
                        communityContentId,
                        properties,
                        existingVideoObserver
                    )
                )
                return existingVideoObserver
            }
        }
        // Another video may still be observed; log its stop before observing this one
        stop()
        // A fresh observer for the new id; the previous one was released by stop().
        val videoObserver = VideoObserver()
        observeVideoRelay.call(
            Triple(
                communityContentId,
                properties,
                videoObserver
            )
        )
        return videoObserver
    }

    /**
     * Binds the observer to the video's tick and completion streams and returns them as one
     * component.
     */
    fun observeVideoComponent(communityContentId: CommunityContentId, properties: LogStopProperties): Component {
        val videoObserver = observeVideo(communityContentId, properties)

        return SubscriptionBlockComponent(
            VideoTickSubscription(videoObserver.observedVideoTick()),
            VideoEndedSubscription(RxActions.act(videoObserver.observedVideoComplete()) {
                // On completion the stop event is sent and all state for the id is reset, so a
                // replay starts logging anew.
                stop()
            }),
        )
    }

    /**
     * Logs one known segment directly, unlike quartileComponent, where the tracker supplies the
     * segment.
     */
    fun quartile(
        communityContentId: CommunityContentId,
        pixelTrackingData: PixelTrackingData,
        segment: QuartileSegment,
        properties: LogQuartileProperties,
    ) {
        trackQuartile(
            communityContentId = communityContentId,
            pixelTrackingData = pixelTrackingData,
            segment = segment,
            properties = properties
        )
    }

    fun quartileComponent(
        communityContentId: CommunityContentId,
        pixelTrackingData: PixelTrackingData,
        properties: LogQuartileProperties,
    ): Component = VideoQuartileTrackerComponent {
        // The tracker component passes the reached segment as it, which picks the pixel list and
        // throttler.
        trackQuartile(
            communityContentId = communityContentId,
            pixelTrackingData = pixelTrackingData,
            segment = it,
            properties = properties
        )
    }

    fun recommendationClick(
        communityContentId: CommunityContentId,
        properties: LogRecommendationClickProperties,
    ) {
        // The copy keeps the caller's instance unchanged by the request path.
        val propertiesCopy = properties.copy()
        recommendationClickObservable(communityContentId, propertiesCopy)
            .subscribe(
                EMPTY,
                RxLogcat.logErrorRx1(callerId("reccomendationClick"))
            )
    }

    fun share(
        communityContentId: CommunityContentId,
        properties: LogShareProperties,
    ) {
        // Copy so that mixing in the advertising id does not mutate the caller's properties
        val propertiesCopy = properties.copy()
        shareObservable(communityContentId, propertiesCopy)
            .subscribe(
                EMPTY,
                RxLogcat.logErrorRx1(callerId("share"))
            )
    }

    /**
     * Does nothing when no video has ever been observed or the relay already holds null.
     */
    fun stop() {
        if (observeVideoRelay.hasValue()) {
            val videoObserver = observeVideoRelay.value
            videoObserver?.apply {
                // Inside apply the receiver is the Triple, so first is the observed id.
                val id = first
                val didVideoComplete = videoObserver.third.videoDidComplete()
                val videoDurationInMilliseconds = videoObserver.third.totalDurationMillis()
                // Converts to seconds as a float, e.g. 4500 ms gives 4.5 s.
                val videoDuration = videoDurationInMilliseconds.toFloat() / 1000f
                // A zero duration sends no stop request, but the relay and throttlers below are
                // still reset.
                if (videoDuration > 0) {
                    // Copy so that mixing in the advertising id does not mutate the observed properties
                    val propertiesCopy = videoObserver.second.copy(
                        isVideoComplete = didVideoComplete,
                        durationWatchedInSeconds = videoDuration,
                    )
                    // Qualified with the object name because inside apply the receiver is the
                    // Triple, so callerId needs an explicit receiver.
                    CommunityContentLogger
                        .stopObservable(id, propertiesCopy)
                        .subscribe(
                            EMPTY,
                            RxLogcat.logErrorRx1(CommunityContentLogger.callerId("stop"))
                        )
                }
                // Cleared before the throttlers, so fetchCurrentVideoObserver returns absent from
                // here on and the next observeVideo sees no entry.
                observeVideoRelay.call(null)
                // Resetting every throttler for the id lets a replay log play and all four
                // quartiles again.
                quartile1LogThrottler.clear(id)
                quartile2LogThrottler.clear(id)
                quartile3LogThrottler.clear(id)
                quartile4LogThrottler.clear(id)
                playLogThrottler.clear(id)
            }
        }
    }

    /**
     * Falls back to an empty string while no id is registered.
     */
    override val advertisingId: String
        get() = advertisingIdRelay.value.or("")

    /**
     * A one-entry map keyed "AdTrackingId", with an empty value before registration.
     */
    override fun getAdvertisingIdMap(): Map<String, Any?> {
        return mapOf(advertisingIdPair)
    }
    //endregion

    //region Private Functions
    private val advertisingIdPair: Pair<String, String>
        get() = "AdTrackingId" to advertisingId

    // Only calls back when an advertising id has been registered
    private fun mixinAdvertisingId(callback: (advertisingId: String) -> Unit) {
        // The relay is created with an initial value, so reading value here never sees an unset
        // relay.
        if (advertisingIdRelay.value.isPresent) {
            val adTrackingId = advertisingIdRelay.value.get()
            callback(adTrackingId)
        }
    }

    /**
     * The advertising id is written into the properties passed in, which the public caller has
     * already copied.
     */
    private fun impressionObservable(
        communityContentId: CommunityContentId,
        properties: LogImpressionProperties,
        onImpressionTrackingPixels: List<String>,
    ): Observable<*> {
        mixinAdvertisingId { adTrackingId ->
            properties.adTrackingId = adTrackingId
        }
        val communityLoggingClient = Injections.get<CommunityLoggingApiClient>()
        val observable = RxNetworkRequest.toObservable(
            communityLoggingClient.logCommunityContentImpression(
                communityContentId.toApiString(),
                properties
            )
        )
        return Observable.merge(
            observable,
            trackPixelsObservable(onImpressionTrackingPixels)
        )
    }

    /**
     * Sends the request as given, with no pixel list and no advertising id step.
     */
    private fun recommendationClickObservable(
        communityContentId: CommunityContentId,
        properties: LogRecommendationClickProperties,
    ): Observable<*> {
        val communityLoggingClient = Injections.get<CommunityLoggingApiClient>()
        return RxNetworkRequest.toObservable(
            communityLoggingClient.logCommunityContentRecommendationClick(
                communityContentId.toApiString(),
                properties
            )
        )
    }

    private fun shareObservable(
        communityContentId: CommunityContentId,
        properties: LogShareProperties,
    ): Observable<*> {
        mixinAdvertisingId { adTrackingId ->
            properties.adTrackingId = adTrackingId
        }
        val communityLoggingClient = Injections.get<CommunityLoggingApiClient>()
        return RxNetworkRequest.toObservable(
            communityLoggingClient.logCommunityContentShare(
                communityContentId.toApiString(),
                properties
            )
        )
    }

    /**
     * Receives the copy built in stop(), so the properties held in the relay are not changed.
     */
    private fun stopObservable(
        communityContentId: CommunityContentId,
        properties: LogStopProperties,
    ): Observable<*> {
        mixinAdvertisingId { adTrackingId ->
            properties.adTrackingId = adTrackingId
        }
        val communityLoggingClient = Injections.get<CommunityLoggingApiClient>()
        return RxNetworkRequest.toObservable(
            communityLoggingClient.logCommunityContentStop(
                communityContentId.toApiString(),
                properties
            )
        )
    }

    /**
     * fromCallable defers pixel firing until the merged observable is subscribed.
     */
    private fun trackPixelsObservable(trackingPixels: List<String>) = Observable.fromCallable {
        trackPixels(trackingPixels)
        // Returns Unit explicitly, so the callable emits Unit whatever trackPixels returns.
        Unit
    }

    /**
     * Maps segments to pixel lists: FIRST to first quartile, SECOND to midpoint, THIRD to third
     * quartile and FOURTH to complete, each with its own throttler; any other segment is ignored.
     */
    private fun trackQuartile(
        communityContentId: CommunityContentId,
        pixelTrackingData: PixelTrackingData,
        segment: QuartileSegment,
        properties: LogQuartileProperties,
    ) {
        when (segment) {
            QuartileSegment.FIRST -> trackQuartile(
                id = communityContentId,
                trackingPixels = pixelTrackingData.onVideoFirstQuartileTrackingPixels,
                throttler = quartile1LogThrottler,
                segment = segment,
                properties = properties,
            )
            QuartileSegment.SECOND -> trackQuartile(
                id = communityContentId,
                trackingPixels = pixelTrackingData.onVideoMidpointQuartileTrackingPixels,
                throttler = quartile2LogThrottler,
                segment = segment,
                properties = properties,
            )
            QuartileSegment.THIRD -> trackQuartile(
                id = communityContentId,
                trackingPixels = pixelTrackingData.onVideoThirdQuartileTrackingPixels,
                throttler = quartile3LogThrottler,
                segment = segment,
                properties = properties,
            )
            QuartileSegment.FOURTH -> trackQuartile(
                id = communityContentId,
                trackingPixels = pixelTrackingData.onVideoCompleteTrackingPixels,
                throttler = quartile4LogThrottler,
                segment = segment,
                properties = properties,
            )
            else -> {
                // no-op
            }
        }
    }

    private fun trackQuartile(
        id: CommunityContentId,
        trackingPixels: List<String>,
        throttler: SuccessionLogThrottler<CommunityContentId>,
        segment: QuartileSegment,
        properties: LogQuartileProperties,
    ) {
        // When the throttler refuses the id, both the pixels and the API log are skipped.
        if (throttler.logAllowed(id)) {
            trackPixels(trackingPixels)
            logQuartile(properties, id, segment)
        }
    }

    /**
     * The properties instance passed in receives the advertising id directly here, with no copy
     * made first.
     */
    private fun logQuartile(properties: LogQuartileProperties, communityContentId: CommunityContentId, segment: QuartileSegment) {
        mixinAdvertisingId { adTrackingId ->
            properties.adTrackingId = adTrackingId
        }
        val communityLoggingClient = Injections.get<CommunityLoggingApiClient>()
        // This request is enqueued directly instead of going through RxNetworkRequest, so no
        // RxLogcat error handler is attached.
        communityLoggingClient.logCommunityContentQuartile(
            communityContentId.toApiString(),
            properties,
            segment
        ).enqueue(null, null)
    }
    //endregion
}
