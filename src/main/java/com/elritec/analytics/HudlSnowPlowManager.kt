/*
 * Sends analytics events to a Snowplow collector through a tracker built lazily on first use. The
 * constructor flag picks the staging host when true and the production host otherwise. track and
 * trackScreen both go through that one tracker, so the first call to either creates it with the
 * constructor's context. The class also registers itself as the emitter's request callback, so
 * upload results arrive at onSuccess and onFailure, which only log the counts.
 */
package com.elritec.analytics

import android.content.Context

import com.elritec.logging.Hudlog
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.EmitterConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.emitter.BufferOption
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.network.RequestCallback
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.snowplowanalytics.snowplow.tracker.DevicePlatform
import com.snowplowanalytics.snowplow.tracker.LogLevel
import com.snowplowanalytics.snowplow.util.TimeMeasure

import java.util.concurrent.TimeUnit

class HudlSnowPlowManager(
    context: Context,
    isThorBuild: Boolean,
) : SnowPlowManager,
    RequestCallback {

    /**
     * Built on first access, so no Snowplow tracker exists until track or trackScreen runs, and
     * this lambda keeps the constructor context until then.
     */
    private val tracker: TrackerController by lazy {
        val endpointConfig = NetworkConfiguration(
            if (isThorBuild) THOR_URI else PROD_URI,
            HttpMethod.POST
        )
        val emitterConfiguration = EmitterConfiguration()
            .bufferOption(BufferOption.Single)
            .requestCallback(this)

        val trackerConfig = TrackerConfiguration(APP_ID)
            .sessionContext(true)
            .platformContext(true)
            .base64encoding(false)
            .devicePlatform(DevicePlatform.Mobile)
            .logLevel(LogLevel.DEBUG)

        // Foreground and background session timeouts are both 30 minutes.
        val sessionConfig = SessionConfiguration(
            TimeMeasure(30L, TimeUnit.MINUTES),
            TimeMeasure(30L, TimeUnit.MINUTES)
        )

        Snowplow.createTracker(
            context,
            NAMESPACE,
            endpointConfig,
            trackerConfig,
            sessionConfig,
            emitterConfiguration
        )
    }

    override fun onFailure(successCount: Int, failureCount: Int) {
        Hudlog.e("Snowplow Tracker", "Failures: $failureCount; Successes: $successCount")
    }

    override fun onSuccess(successCount: Int) {
        Hudlog.d("Snowplow Analytics Uploaded: Successful ($successCount)")
    }

    override fun track(event: SelfDescribingJson, contexts: List<SelfDescribingJson>?) {
        // A null list and an empty list both send the event without added contexts.
        if (contexts.isNullOrEmpty()) {
            tracker.track(SelfDescribing(event))
        } else {
            tracker.track(SelfDescribing(event).contexts(contexts))
        }

        Hudlog.d("tracking complete platform: mob app_id: $APP_ID $event $contexts")
    }

    override fun trackScreen(name: String, context: SelfDescribingJson) {
        // The one screen context is wrapped in a single-element list.
        val screenViewEvent = ScreenView(name)
            .contexts(listOf(context))

        tracker.track(screenViewEvent)
    }
}
