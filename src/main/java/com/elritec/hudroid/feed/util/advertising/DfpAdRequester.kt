/*
 * Fills sponsored ad slots in a feed. For each slot it asks the Google ad server, through
 * AdLoader, for a custom native template ad, reads a feed content id from that ad, fetches the
 * matching feed item from FeedServiceApi and swaps it into the slot through the mediator. If a
 * request fails, times out, throws or falls inside a back-off window, a house ad id from the setup
 * is fetched instead, and a failed house-ad fetch removes the slot. startAdRequests works through
 * the slots one at a time on a background thread, waiting on a CountDownLatch for each. Two pieces
 * of state are shared across threads: the mediator, held weakly, and a Date marking the end of the
 * back-off window, which also serves as its own lock.
 */
package com.elritec.hudroid.feed.util.advertising

import com.elritec.base.clients.platform.Behaviors
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.di.Injections
import com.elritec.base.models.feed.api.response.advertising.SponsoredContentClientSetupDto
import com.elritec.base.utilities.StringUtils
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.utilities.StopWatchHelper
import com.elritec.hudroid.core.utilities.ThreadManager
import com.elritec.hudroid.feed.interfaces.FeedServiceApi
import com.elritec.hudroid.feed.logging.FeedLog
import com.elritec.hudroid.feed.models.advertising.AdSlotFeedContent
import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.logging.Hudlog

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.google.common.base.Stopwatch

import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Attribute key under which the slot's position is written to usage logs.
 */
private const val KEY_AD_SLOT_POSITION = "AdSlotPosition"

@Suppress("LongMethod")
class DfpAdRequester(mediator: AdSlotMediator): AdRequester {

    private val behaviorService: BehaviorService by Injections.inject()
    private val adSlotMediatorWeakRef = WeakReference(mediator)
    /**
     * These behavior flags are read once, on first use, and stay fixed for the life of this
     * requester.
     */
    private val shouldLogAdRequests by lazy { behaviorService[Behaviors.enableAdRevAdRequestLogging] }
    private val shouldLogFetchRequests by lazy { behaviorService[Behaviors.enableAdRevFetchContentLogging] }

    /**
     * Starts at construction time, so no back-off applies at first. It is changed in place rather
     * than reassigned because the same object is the lock used by both timeout methods.
     */
    private val dfpAdRequestTimeout = Date() // Ad requests are skipped until this time

    override val adSlotMediator: AdSlotMediator?
        get() = adSlotMediatorWeakRef.get()

    /**
     * Queued onto ThreadManager's single-thread executor. Pass useHouseAdIfError true for ids
     * supplied by the ad server, so that a failed fetch falls back to a house ad. Pass false for
     * the house-ad fetch itself, so that its failure removes the slot and does not call
     * fillWithHouseAd again.
     */
    private fun fetchSingleFeedContentItem(
        feedContentId: String,
        nativeCustomTemplateAd: NativeCustomTemplateAd?,
        sponsoredContentSetup: SponsoredContentClientSetupDto,
        adSlotId: String,
        useHouseAdIfError: Boolean
    ) {
        ThreadManager.runInSingleThreadExecutor {
            val adSlotPosition = getAdSlotPosition(adSlotId)
            // A position below zero means the slot is no longer in the feed, so nothing is
            // fetched.
            if (adSlotPosition < 0) {
                return@runInSingleThreadExecutor
            }

            // A null mediator makes the left side null, and null != false is true, so the request
            // is cancelled.
            if (adSlotMediator?.shouldCancelAdRequests() != false) {
                return@runInSingleThreadExecutor
            }

            if (shouldLogFetchRequests) {
                Hudlog.logUsage(
                    FeedLog.FeedFunctions.FetchContentStart,
                    FeedLog.FeedOperations.SponsoredContent
                ).attributes(mapOf(
                    "AdSlotPosition" to adSlotPosition.toString(),
                    "FeedContent" to feedContentId)
                ).log()
            }

            val timelineType = adSlotMediator?.timelineType
            val feedId = adSlotMediator?.feedUserId

            val sw = Stopwatch.createStarted()
            // Without a timeline type and user id there is no network call, and the null result
            // takes the failure branch below.
            val singleFeedItemResult = if (timelineType != null && feedId != null) {
                val feedService = Injections.get<FeedServiceApi>()

                feedService.fetchSingleTimelineItem(
                    timelineType,
                    feedId,
                    feedContentId
                )
            } else null
            val elapsedMs = StopWatchHelper.stopSafe(sw).elapsed(TimeUnit.MILLISECONDS)
            val error = singleFeedItemResult?.networkError
            val feedContent = singleFeedItemResult?.feedContent

            // A network error and missing content are both treated as failure.
            if (error != null || feedContent == null) {
                AdUtils.logSingleContentFetchError(
                    useHouseAdIfError, feedId, feedContentId,
                    error, feedContent, "fetchSingleFeedContentItem"
                )

                if (useHouseAdIfError) {
                    fillWithHouseAd(sponsoredContentSetup, adSlotId)
                } else {
                    // The second value of the pair is the slot's placeholder item, which is
                    // removed from the feed.
                    adSlotMediator?.findContentItem(adSlotId)?.let {
                        adSlotMediator?.removeContentItem(it.second)
                    }

                    Hudlog.logUsage(
                        FeedLog.FeedFunctions.AdSlotRemoved,
                        FeedLog.FeedOperations.SponsoredContent
                    ).attributes(mapOf(
                        "HouseAd" to feedContentId,
                        "ErrorMessage" to StringUtils.nonNull(error?.message, "Unknown Error"),
                        "AdSlotPosition" to adSlotPosition.toString())
                    ).log()
                }
            } else {

                // At this point we know this is an ad and set all of its properties
                feedContent.setAdSlotData(nativeCustomTemplateAd)
                // Runs only after setAdSlotData has attached the native ad to the fetched content.
                onAdFilled(adSlotId, feedContent)

                if (shouldLogFetchRequests) {
                    Hudlog.logUsage(
                        FeedLog.FeedFunctions.FetchContentComplete,
                        FeedLog.FeedOperations.SponsoredContent
                    ).attributes(mapOf(
                        "SingleItemFetchElapsedMs" to elapsedMs.toString(),
                        "AdSlotPosition" to adSlotPosition.toString(),
                        "FeedContent" to feedContentId
                    )).log()
                }

            }
        }
    }

    /**
     * Fetches a house ad and places it in the given ad slot.
     */
    internal fun fillWithHouseAd(dto: SponsoredContentClientSetupDto, adSlotId: String) {

        // An empty house ad id leaves the slot untouched apart from logging the error.
        val houseAdId = AdUtils.getHouseAdId(dto)
        if (StringUtils.isEmpty(houseAdId)) {
            AdUtils.logNoHouseAdIdsFoundError()
            return
        }

        val adSlotPosition = getAdSlotPosition(adSlotId)
        if (adSlotPosition < 0) {
            return
        }

        Hudlog.logUsage(FeedLog.FeedFunctions.FetchHouseAd, FeedLog.FeedOperations.SponsoredContent)
            .attributes(mapOf(
                KEY_AD_SLOT_POSITION to adSlotPosition.toString(),
                "HouseAd" to houseAdId)
            ).log()

        // Passes no native ad and sets useHouseAdIfError to false, so a failed house-ad fetch ends
        // in removal instead of a loop.
        fetchSingleFeedContentItem(houseAdId, null, dto, adSlotId, false)
    }

    /**
     * The first value of the pair from findContentItem is the slot's position. A missing slot or
     * mediator yields -1, so a slot at index 3 returns 3 and a vanished one returns -1.
     */
    private fun getAdSlotPosition(adSlotId: String): Int {
        return adSlotMediator?.findContentItem(adSlotId)?.first?.let {
           return it
        } ?: -1
    }

    /**
     * Copies the placeholder's creation date onto the new content and flags it as ad-slot content
     * before replacing it. Does nothing if the slot has gone.
     */
    private fun onAdFilled(adSlotId: String, content: FeedContent) {
        adSlotMediator?.findContentItem(adSlotId)?.second?.let {
            val isAdSlotContent = true
            val originalCreateDate = it.dateCreated
            content.setIsAdSlotContent(isAdSlotContent)
            content.dateCreated = originalCreateDate

            adSlotMediator?.replaceContentItem(it, content)
        }
    }

    /**
     * Every exit path counts the latch down, so startAdRequests can move on to the next slot.
     */
    private fun requestAd(
        dto: SponsoredContentClientSetupDto,
        adSlotId: String,
        latch: CountDownLatch
    ) {
        var adSlotPosition = getAdSlotPosition(adSlotId)
        if (shouldLogAdRequests) {
            Hudlog.logUsage(FeedLog.FeedFunctions.AdRequestStart, FeedLog.FeedOperations.SponsoredContent)
                .attributes(mapOf(KEY_AD_SLOT_POSITION to adSlotPosition.toString()))
                .log()
        }

        val stopWatch = Stopwatch.createStarted()
        val settings = dto.settings
        val adUnitId = settings.adUnitPath
        val templateId = settings.creativeTemplateId

        // The start log above runs before this check, so it can record a position of -1.
        if (adSlotPosition < 0) {
            latch.countDown()
            return
        }

        val builder = AdLoader.Builder(HudlApplication.getApplication(), adUnitId)
        // The latch is released first, so the wait in startAdRequests ends as soon as the ad
        // arrives, before the content fetch, which continues on the executor.
        builder.forCustomTemplateAd(templateId, onAdLoaded@{
            latch.countDown()

            // The ad is destroyed on each path that does not hand it on to
            // fetchSingleFeedContentItem.
            if (adSlotMediator?.shouldCancelAdRequests() != false) {
                it.destroy()
                return@onAdLoaded
            }

            adSlotPosition = getAdSlotPosition(adSlotId)
            if (getAdSlotPosition(adSlotId) < 0) {
                it.destroy()
                return@onAdLoaded
            }

            val elapsedMs = StopWatchHelper.stopSafe(stopWatch).elapsed(TimeUnit.MILLISECONDS)
            // The template's "FeedContentId" text names the feed item to show. A null or blank
            // value falls back to a house ad.
            val feedContentId = it.getText("FeedContentId")?.toString()
            if (feedContentId.isNullOrBlank()) {
                AdUtils.logEmptyFeedContentId(
                    adUnitId, templateId,
                    "onCustomTemplateAdLoaded"
                )
                it.destroy()
                fillWithHouseAd(dto, adSlotId)
                return@onAdLoaded
            }
            // useHouseAdIfError is true here, so a failed fetch of this id is replaced by a house
            // ad.
            fetchSingleFeedContentItem(feedContentId, it, dto, adSlotId, true)

            if (shouldLogAdRequests) {
                Hudlog.logUsage(FeedLog.FeedFunctions.AdRequestComplete, FeedLog.FeedOperations.SponsoredContent)
                    .attributes(mapOf(
                        "AdRequestElapsedMs" to elapsedMs.toString(),
                        "AdSlotPosition" to adSlotPosition.toString(),
                        "FeedContent" to feedContentId))
                    .log()
            }
        }, null)

        val builder2 = builder.withAdListener(object: AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // A failed load opens a back-off window of noDfpContentWaitDuration ms. While it
                // lasts, tryToRequestAd goes straight to house ads.
                setAdRequestTimeoutPeriod(settings.noDfpContentWaitDuration)
                fillWithHouseAd(dto, adSlotId)
                AdUtils.logAdFailedToLoad(errorCode, adUnitId, templateId)
                latch.countDown()

                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    Hudlog.i("SponsoredContent", "[onAdFailedToLoad] ERROR_CODE_NO_FILL")
                }
            }
        })

        val adLoader = builder2.build()
        // The request is built from the mediator's current team, which may be null, and the setup.
        adLoader.loadAd(
            AdUtils.buildPublisherAdRequest(adSlotMediator?.currentTeam, dto)
        )
    }

    /**
     * For example, a call with timeoutMs 30000 at time T makes ad requests skip until T + 30000.
     */
    internal fun setAdRequestTimeoutPeriod(timeoutMs: Int) {
        synchronized(dfpAdRequestTimeout) {
            dfpAdRequestTimeout.time = System.currentTimeMillis() + timeoutMs
            Hudlog.i("SponsoredContent", "DFP ad request timeout set, expires: $dfpAdRequestTimeout")
        }
    }

    /**
     * Returns true while the window's end is still later than the current time.
     */
    override fun isInAdRequestTimeoutPeriod(): Boolean {
        synchronized(dfpAdRequestTimeout) {
            val now = Date(System.currentTimeMillis())
            return dfpAdRequestTimeout.after(now)
        }
    }

    /**
     * The checks run in order: cancellation first, then the back-off window, then the real
     * request. Any Throwable releases the latch and falls back to a house ad.
     */
    private fun tryToRequestAd(
        dto: SponsoredContentClientSetupDto,
        adSlotId: String,
        latch: CountDownLatch
    ) {
        try {
            if (adSlotMediator?.shouldCancelAdRequests() != false) {
                latch.countDown()
                return
            }

            if (isInAdRequestTimeoutPeriod()) {
                fillWithHouseAd(dto, adSlotId)
                latch.countDown()
                return
            }

            requestAd(dto, adSlotId, latch)
        } catch (e: Throwable) {
            Hudlog.e("SponsoredContent", e.message)
            latch.countDown()
            fillWithHouseAd(dto, adSlotId)
        }
    }

    /**
     * Returns at once, and the work runs on a background thread.
     */
    override fun startAdRequests(adSlotItems: List<AdSlotFeedContent>, sponsoredContentSetup: SponsoredContentClientSetupDto) {
        // Read on the calling thread, before the background work starts.
        val dfpRequestTimeout = sponsoredContentSetup.settings.dfpRequestTimeout

        ThreadManager.runInBackground {
            try {
                if (adSlotMediator?.shouldCancelAdRequests() != false) {
                    return@runInBackground
                }

                for (adSlotItem in adSlotItems) {
                    val feedContentId = adSlotItem.feedContentId
                    // Each slot gets a fresh latch of one, so the next slot is not requested until
                    // this one signals or times out.
                    val latch = CountDownLatch(1)

                    tryToRequestAd(
                        sponsoredContentSetup, feedContentId,
                        latch
                    )

                    // await returns false if the latch is not released within dfpRequestTimeout
                    // ms, for example 2000. In that case a house ad is requested, although the ad
                    // server's callbacks can still arrive later.
                    val wasFilled = latch.await(dfpRequestTimeout.toLong(), TimeUnit.MILLISECONDS)
                    if (!wasFilled) {
                        val adSlotPosition = getAdSlotPosition(feedContentId)
                        Hudlog.logUsage(
                            FeedLog.FeedFunctions.AdRequestTimeout,
                            FeedLog.FeedOperations.SponsoredContent
                        ).attributes(mapOf(
                            "AdRequestTimeout" to dfpRequestTimeout.toString(),
                            KEY_AD_SLOT_POSITION to adSlotPosition.toString())
                        ).log()

                        fillWithHouseAd( sponsoredContentSetup, feedContentId)
                    }
                }
            } catch (e: InterruptedException) {
                // An interrupt during a wait abandons all remaining slots.
                Hudlog.e("SponsoredContent", e.message)
            }
        }
    }
}
