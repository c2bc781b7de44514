package com.elritec.hudroid.feed.util.advertising

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.models.feed.api.response.FeedUserIdDto
import com.elritec.base.models.feed.api.response.advertising.SponsoredContentClientSetupDto
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.core.utilities.PrivilegeUtils
import com.elritec.hudroid.core.utilities.getLocation
import com.elritec.hudroid.core.utilities.hasLocation
import com.elritec.hudroid.feed.models.advertising.AdSlotFeedContent
import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.logging.Hudlog
import com.elritec.network.interfaces.NetworkError
import java.util.Date
import java.util.Random
import kotlin.math.ceil

object AdUtils {

    const val TAG = "SponsoredContent"
    const val DEFAULT_OFFSET = 0

    @JvmStatic
    fun canCreateAdSlots(user: User?, feedUserId: FeedUserIdDto): Boolean {
        // The user null check comes before isOnEliteTeam, so a null user returns false without
        // being dereferenced.
        return feedUserId.type != FeedUserType.Hudl && user != null && !user.isOnEliteTeam && PrivilegeUtils.hasAdOpsCreateSponsoredContentAdSlotsAnyTeam(user)
    }

    @JvmStatic fun logSponsoredContentClientSetupError(error: NetworkError?, method: String) {
        Hudlog.logError(
            error?.message ?: "Unknown error from sponsored content client setup call.",
            method,
            null,
        )
    }

    @JvmStatic fun maybeCreateAdSlots(adRequester: AdRequester, sponsoredContentSetup: SponsoredContentClientSetupDto?): List<AdSlotFeedContent> {
        // A null setup or a frequency of zero or less gives no slots, and the requester is never
        // asked for its mediator.
        return if (sponsoredContentSetup != null && adSlotsHaveValidFrequency(sponsoredContentSetup)) {
            createAdSlots(adRequester.getAdSlotMediator(), sponsoredContentSetup)
        } else {
            listOf()
        }
    }

    @JvmStatic fun maybeRecordAdImpression(feedContent: FeedContent?) {
        feedContent?.adSlotData?.let {
            // Expired ad data is destroyed and detached instead of counted. A null item or one
            // without ad data is left untouched.
            if (it.isExpired()) {
                it.destroy()
                feedContent.adSlotData = null
            } else {
                it.recordImpression()
            }
        }
    }

    fun adSlotsHaveValidFrequency(sponsoredContentSetup: SponsoredContentClientSetupDto): Boolean {
        val frequency = sponsoredContentSetup.settings.frequency
        return frequency > 0
    }

    fun buildPublisherAdRequest(team: Team?, sponsoredContentSetup: SponsoredContentClientSetupDto): PublisherAdRequest {
        val builder = PublisherAdRequest.Builder()
        // Every targeting pair is forwarded, including personalizedAdsDisabled itself.
        sponsoredContentSetup.targeting.forEach {
            builder.addCustomTargeting(it.key, it.value)
        }
        // Only a targeting value that parses as true turns on the AdMob adapter extras. The stored
        // preference is rewritten on every build, as 1 or 0.
        if (sponsoredContentSetup.targeting["personalizedAdsDisabled"]?.toBoolean() == true) {
            PreferenceHelper.setPrefCcpaPersonalAdStatus(1)
            builder.addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                Bundle().apply {
                    putInt("rdp", 1)
                    putString("npa", "1")
                },
            )
        } else {
            PreferenceHelper.setPrefCcpaPersonalAdStatus(0)
        }

        if (team != null && hasLocation(team)) {
            builder.setLocation(getLocation(team))
        }

        return builder.build()
    }

    fun createAdSlotFeedContent(previousItemCreatedDate: Date): AdSlotFeedContent {
        // date the ad slot by 1 millisecond, so it appears right above the item that created it
        val dateCreated = Date(previousItemCreatedDate.time + 1)
        return AdSlotFeedContent(dateCreated)
    }

    /**
     * Determines where AdSlots will be placed based on the [sponsoredContentSetup].
     *
     * @param adSlotMediator Allows viewing existing content items ahead of time before inserting the ad slot,
     * giving better chance of dating the inserted ad slot properly.
     * @param sponsoredContentSetup Controls how many ad slots are made and where they're placed.
     */
    fun createAdSlots(adSlotMediator: AdSlotMediator?, sponsoredContentSetup: SponsoredContentClientSetupDto): List<AdSlotFeedContent> {
        if (adSlotMediator == null) {
            return listOf()
        }

        var nextPosition = 0
        val numberOfContentItems = adSlotMediator.getItemCount()
        // An out-of-range offset falls back to 0. With zero items the offset stays 0 and the loop
        // never runs.
        var offset = getValidOffsetValue(sponsoredContentSetup.settings.initialOffset, numberOfContentItems)
        val frequency = sponsoredContentSetup.settings.frequency

        // Ad slot budget is the item count divided by frequency, rounded up: 25 items with
        // frequency 10 give 3 slots. Frequency must be positive, which maybeCreateAdSlots checks
        // first.
        val numberOfAdSlots = ceil(numberOfContentItems.toDouble().div(frequency)).toInt()
        val adSlots = ArrayList<AdSlotFeedContent>(numberOfAdSlots)

        // Each pass uses one slot from the budget, even when no slot is added. With 25 items,
        // offset 2 and frequency 10, slots go before items 2, 12 and 22.
        while (nextPosition < numberOfAdSlots && offset < numberOfContentItems) {
            // We need to create a new ad slot before the content item
            // found at the specified position.
            // The issue is that we need a sort date for the ad slot feed content
            // inserted in order for it to be replaced properly with the proper ad.
            // This means we first need to see which content item is at the specified position,
            // then base our ad slot off that.
            val feedContentItem = adSlotMediator.getContentItem(offset)
            // Offset moves forward before the item is inspected, so the next target position never
            // depends on whether this pass added a slot.
            offset += frequency

            // An existing ad slot at the target shifts every later position by one. For example,
            // an ad slot at 12 moves the next target from 22 to 23.
            if (feedContentItem?.isAdSlotContent() == true) {
                // Found an ad slot at an expected position. Skip, but increment the position counter.
                // This is a special case, because there is a chance users created more ad slots via long-press
                // on a feed content item. In that case, the mobile app *did* just create a new feed content,
                // but it's an ad slot, not an actual feed content item.
                offset++
            } else if (feedContentItem?.dateCreated != null) {
                // only inserting an ad slot if we have enough real feed content items
                // this then determine the date of the newer feed content item, and create the ad slot
                val contentDate = feedContentItem.dateCreated
                val adSlotFeedContent = createAdSlotFeedContent(previousItemCreatedDate = contentDate)
                adSlots.add(adSlotFeedContent)
            }

            // Counted on every pass, so positions with an ad slot, a null item or no date still
            // use up one of the budgeted slots.
            nextPosition++
        }

        return adSlots
    }

    fun getHouseAdId(sponsoredContentClientSetup: SponsoredContentClientSetupDto): String {
        val houseAdIds = sponsoredContentClientSetup.settings.houseAdIds
        // No random pick is made from an empty list. Otherwise each call picks an ID uniformly at
        // random.
        return if (houseAdIds.isEmpty()) {
            ""
        } else {
            val randomIndex = Random().nextInt(houseAdIds.size)
            houseAdIds[randomIndex]
        }
    }

    /**
     * Parse the error code coming back from DFP into something readable
     */
    fun logAdFailedToLoad(errorCode: Int, adUnitPath: String, creativeTemplateId: String) {
        val errorMessage =
                when (errorCode) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> "Something happened internally; for instance, an invalid response was received from the ad server."
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> "The ad request was invalid; for instance, the ad unit ID was incorrect."
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> "The ad request was unsuccessful due to network connectivity."
                    AdRequest.ERROR_CODE_NO_FILL -> "The ad request was successful, but no ad was returned due to lack of ad inventory."
                    else -> "Unknown ad loading error."
                }

        val message = "Ad request error code $errorCode: $errorMessage. Ad unit path: $adUnitPath, template ID: $creativeTemplateId"

        // No-fill errors return here without being logged. Every other code, including unknown
        // ones, is logged.
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            // we receive a lot of these, Ad Ops will handle this on their end
            return
        }

        Hudlog.logError(
            message,
            "onAdFailedToLoad",
            mapOf("ErrorCode" to errorCode, "AdUnitPath" to adUnitPath, "CreativeTemplateId" to creativeTemplateId),
        )
    }

    fun logEmptyFeedContentId(adUnitPath: String, creativeTemplateId: String, method : String) {
        Hudlog.e(TAG, "Feed Content ID from DFP request is null or empty.")
        Hudlog.logError(
            "DFP Request: Feed Content ID is null or empty.",
            method,
            mapOf("AdUnitPath" to adUnitPath, "CustomTemplateId" to creativeTemplateId),
        )
    }

    fun logNoHouseAdIdsFoundError() {
        Hudlog.logError(
            "No house ad IDs",
            "fillWithHouseAd",
            null,
        )
    }

    fun logSingleContentFetchError(
        fillWithHouseAdIfError: Boolean,
        feedUser: FeedUserIdDto?,
        feedContentId: String,
        error: NetworkError?,
        feedContent: FeedContent?,
        method: String,
    ) {
        Hudlog.e(TAG, "Error from request single feed content item from Hudl: ${error?.message ?: "null"}")
        Hudlog.logError(
            error?.message ?: "Unknown error",
            method,
            mapOf(
                "Message" to (error?.message ?: "null"),
                "StatusCode" to (error?.networkStatusCode ?: -1),
                "FeedContent" to feedContentId,
                "FeedUser" to (feedUser?.toString() ?: "null"),
                "UseHouseAdIfError" to fillWithHouseAdIfError,
                "EmptyFetchResponse" to (error == null && feedContent == null).toString(),
            )
        )
    }

    /**
     * @return 0 if the [initialOffset] is negative or beyond the [itemCountInTimeline]
     * to prevent appearing after all content items, otherwise [initialOffset].
     */
    fun getValidOffsetValue(initialOffset: Int, itemCountInTimeline: Int): Int {
        // With 3 items, an offset of 5 or -1 becomes 0, and 2 is kept.
        return if (initialOffset < 0 || initialOffset >= itemCountInTimeline)
            DEFAULT_OFFSET
        else
            initialOffset
    }
}
