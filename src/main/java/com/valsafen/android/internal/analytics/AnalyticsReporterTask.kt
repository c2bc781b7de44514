/*
 * Builds a single analytics report from one event and posts it off the caller's thread. sendReport
 * launches a coroutine on the given dispatcher. That coroutine assembles an AnalyticsReport from
 * the current time, the reporter's session id, the encoded license key, the impression id and the
 * source type captured at construction. It encodes the serialized report, tries the primary URI
 * and then the fallback, and tells the optional callback about success or a network error.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.license.LicenseData
import com.valsafen.android.internal.util.Codecs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A task that takes a set of events, creates a report and sends it to the analytics server.
 */
class AnalyticsReporterTask(
    private val reporterAPI: ReporterApi,
    event: AnalyticsEvent,
    private val impressionId: String?,
    private val licenseData: LicenseData,
) {

    interface Callback {
        fun onReportSent(report: AnalyticsReport)
        fun onException(exception: ValsaFenException, report: AnalyticsReport)
    }

    /**
     * The report always carries exactly the one event passed to the constructor.
     */
    private val events = listOf(event)
    private var sourceType: SourceType? = null

    /**
     * Only a NEW_IMPRESSION event supplies a source type, and the cast relies on that event type
     * being a NewImpressionEvent; for any other event the report's source type stays null.
     */
    init {
        if (event.eventType == EventType.NEW_IMPRESSION) {
            sourceType = (event as NewImpressionEvent).sourceType
        }
    }

    fun sendReport(dispatcher: CoroutineDispatcher, callback: Callback?) {
        // A fresh scope is made on each call, and the callback methods are invoked from the
        // launched coroutine on that dispatcher, not on the caller's thread.
        val scope = CoroutineScope(dispatcher)
        scope.launch {
            val report = AnalyticsReport(
                System.currentTimeMillis(),
                reporterAPI.sessionId,
                licenseData.encodeKey(),
                "10.14.0",
                impressionId,
                sourceType,
                events,
            )

            val encodedReport = Codecs.http.encode(report.serialize())

            // The fallback URI is tried only when the first send returns false, so sent ends true
            // if either attempt succeeds.
            var sent = reporterAPI.sendReport(encodedReport!!, ANALYTICS_URI)
            if (!sent) {
                sent = reporterAPI.sendReport(encodedReport!!, ANALYTICS_CLOUDFRONT_URI)
            }
            if (sent) {
                callback?.onReportSent(report)
            } else {
                callback?.onException(
                    ValsaFenException(
                        ErrorCode.NETWORK_ERROR,
                        "Failed to send analytics report"
                    ),
                    report
                )
            }
        }
    }

    companion object {
        const val ANALYTICS_URI = "https://license.media-sdk.example"
        const val ANALYTICS_CLOUDFRONT_URI = "https://licensing.media-sdk.example/t"
    }
}
