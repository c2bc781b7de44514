/*
 * Sends each analytics event to two sinks: Hudlog usage logging, under an action and a category,
 * and the legacy wrapper's trackMap, under an event name. In every method the same action string
 * goes to both sinks, and trackMap gets it as the "Interaction" entry of its map. The methods fall
 * into three groups: "Select Interstitial" dialog events, "Highlight Reel" menu and download
 * events, and "Highlight Management Page" banner events. Each method builds its own map, so no
 * state is shared between calls.
 */
package com.elritec.hudroid.select.services

import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.logging.Hudlog

object SelectLogging {
    @JvmStatic
    fun logDialogOpen(legacyMPWrapper: LegacyMPWrapper, origin: SelectOrigin) {
        val action = "Open"
        val category = "SelectInterstitial"
        // Only the methods that build a data map attach attributes to Hudlog; dismiss, accept and
        // purchase-complete send the bare action.
        val data = mapOf(
                "origin" to origin.name
        )

        Hudlog.logUsage(action, category).attributes(data).log()
        // Adding the pair builds a new map, so Hudlog gets just the origin while trackMap gets
        // origin plus action, e.g. {origin=FeedCard, Interaction=Open}.
        legacyMPWrapper.trackMap("Select Interstitial", data + ("Interaction" to action))
    }

    @JvmStatic
    fun logDialogDismiss(legacyMPWrapper: LegacyMPWrapper) {
        val action = "Close"
        Hudlog.logUsage(action, "SelectInterstitial").log()
        legacyMPWrapper.trackMap("Select Interstitial", mapOf("Interaction" to action))
    }

    @JvmStatic
    fun logDialogAccept(legacyMPWrapper: LegacyMPWrapper) {
        val action = "Buy"
        Hudlog.logUsage(action, "SelectInterstitial").log()
        legacyMPWrapper.trackMap("Select Interstitial", mapOf("Interaction" to action))
    }

    @JvmStatic
    fun logPurchaseCompleted(legacyMPWrapper: LegacyMPWrapper) {
        val action = "PaymentComplete"
        Hudlog.logUsage(action, "SelectInterstitial").log()
        legacyMPWrapper.trackMap("Select Interstitial", mapOf("Interaction" to action))
    }

    @JvmStatic
    fun logOptionsMenu(legacyMPWrapper: LegacyMPWrapper, reelId: String, reelType: String) {
        val action = "Option"
        // Origin is always HighlightsPage here, whatever screen calls it. The Download, Deny and
        // Allow events below build the same map and differ only in action.
        val data = mapOf(
                "origin" to DownloadOrigin.HighlightsPage.name,
                "reelid" to reelId,
                "reeltype" to reelType
        )

        Hudlog.logUsage(action, "HighlightReel").attributes(data).log()
        legacyMPWrapper.trackMap("Highlight Reel", data + ("Interaction" to action))
    }

    @JvmStatic
    fun logDownloadMenu(legacyMPWrapper: LegacyMPWrapper, reelId: String, reelType: String) {
        val action = "Download"
        val data = mapOf(
                "origin" to DownloadOrigin.HighlightsPage.name,
                "reelid" to reelId,
                "reeltype" to reelType
        )

        Hudlog.logUsage(action, "HighlightReel").attributes(data).log()
        legacyMPWrapper.trackMap("Highlight Reel", data + ("Interaction" to action))
    }

    @JvmStatic
    fun logDownloadPermissionDeny(legacyMPWrapper: LegacyMPWrapper, reelId: String, reelType: String) {
        val action = "Deny"
        val data = mapOf(
                "origin" to DownloadOrigin.HighlightsPage.name,
                "reelid" to reelId,
                "reeltype" to reelType
        )

        Hudlog.logUsage(action, "HighlightReel").attributes(data).log()
        legacyMPWrapper.trackMap("Highlight Reel", data + ("Interaction" to action))
    }

    @JvmStatic
    fun logDownloadPermissionAllow(legacyMPWrapper: LegacyMPWrapper, reelId: String, reelType: String) {
        val action = "Allow"
        val data = mapOf(
                "origin" to DownloadOrigin.HighlightsPage.name,
                "reelid" to reelId,
                "reeltype" to reelType
        )

        Hudlog.logUsage(action, "HighlightReel").attributes(data).log()
        legacyMPWrapper.trackMap("Highlight Reel", data + ("Interaction" to action))
    }

    @JvmStatic
    fun logDownloadCompleted(legacyMPWrapper: LegacyMPWrapper) {
        // Unlike the other reel events, this one carries no reel id, type or origin.
        val action = "SaveComplete"
        Hudlog.logUsage(action, "HighlightReel").log()
        legacyMPWrapper.trackMap("Highlight Reel", mapOf("Interaction" to action))
    }

    @JvmStatic
    fun logBannerShown(legacyMPWrapper: LegacyMPWrapper) {
        // Banner events log under their own category and event name, with no attributes.
        val action = "SelectBannerShown"
        Hudlog.logUsage(action, "HighlightManagementPage").log()
        legacyMPWrapper.trackMap("Highlight Management Page", mapOf("Interaction" to action))
    }

    @JvmStatic
    fun logBannerClicked(legacyMPWrapper: LegacyMPWrapper) {
        val action = "CTAClicked"
        Hudlog.logUsage(action, "HighlightManagementPage").log()
        legacyMPWrapper.trackMap("Highlight Management Page", mapOf("Interaction" to action))
    }
}
