/*
 * Asks the server to convert a stream to an MP4 preview, then polls until that file is reported
 * available, and emits its file URL. generateMp4Preview sends the conversion request on the IO
 * scheduler and passes the response to validatePreviewWasCreated, which waits on a doubling timer
 * before each availability check and retries failed checks. The response is then mapped to
 * fileUrl. Polling failures are logged and swallowed, so the URL is still emitted when
 * availability was never confirmed.
 */
package com.elritec.hudroid.highlights.preview

import com.elritec.base.clients.api.rest.HighlightsApiClient
import com.elritec.base.di.Injections
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.leroy.apiv2.ConversionStreamToMp4Response
import com.elritec.hudroid.core.rx.RxNetworkRequest
import com.elritec.logging.Hudlog
import rx.schedulers.Schedulers
import rx.Observable
import rx.functions.Func1
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object HighlightClipPreviewCreator {

    private const val BACKOFF_INITIAL_SECONDS = 2
    /**
     * Five retries allow up to six availability checks in total.
     */
    private const val BACKOFF_RETRIES = 5L
    private const val BACKOFF_TRY_TIMEOUT_SECONDS = 5L

    fun generateMp4Preview(
        ownerType: HighlightOwnerType,
        ownerId: String,
        teamId: String,
        legacyEventId: String,
        playheadPosition: Long
    ): Observable<String> {

        val highlightsApiClient: HighlightsApiClient = Injections.get()

        return RxNetworkRequest.toObservable(
            highlightsApiClient.requestConversionFromStreamToMp4V3(
                ownerType,
                ownerId,
                teamId,
                legacyEventId,
                playheadPosition
            )
        )
            .subscribeOn(Schedulers.io())
            .flatMap { conversionStreamToMp4Response -> validatePreviewWasCreated(conversionStreamToMp4Response) }
            .map { it.fileUrl }
    }

    // Polls with a doubling delay until the preview is available; on failure the original response is emitted anyway.
    internal fun validatePreviewWasCreated(conversionStreamToMp4Response: ConversionStreamToMp4Response): Observable<ConversionStreamToMp4Response> {
        // addAndGet(get()) doubles the counter before each attempt, because defer reruns on every
        // retry: the waits are 4, 8, 16, 32, 64 and then 128 seconds, about 252 seconds plus
        // timeouts before giving up.
        val exponentialBackoff = AtomicInteger(BACKOFF_INITIAL_SECONDS)

        return Observable
            .defer {
                Observable.timer(
                    exponentialBackoff.addAndGet(exponentialBackoff.get())
                        .toLong(), TimeUnit.SECONDS
                )
                    .flatMap(checkIfPreviewIsReady(conversionStreamToMp4Response))
            }
            .retry(BACKOFF_RETRIES)
            .flatMap { Observable.just(conversionStreamToMp4Response) }
            .doOnError {
                Hudlog.e(
                    "HighlightClipPreviewCreator",
                    "Failed to validate if highlight is available."
                )
            }
            .onErrorResumeNext(Observable.just(conversionStreamToMp4Response))
    }

    private fun checkIfPreviewIsReady(conversionStreamToMp4Response: ConversionStreamToMp4Response) =
        Func1 { _: Long ->
            val highlightsApiClient: HighlightsApiClient = Injections.get()
            highlightsApiClient.requestIsHighlightAvailable(conversionStreamToMp4Response.fileUrl)
                .timeout(BACKOFF_TRY_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }
}
