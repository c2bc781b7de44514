package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.general.BroadcastInfo

/**
 * A broadcast that is archiving or archived plays on demand; any other status plays live.
 */
fun BFBroadcast.toBroadcastInfo(): BroadcastInfo = BroadcastInfo(
    title = title,
    siteTitle = siteTitle,
    domain = domain ?: "",
    requireLogin = requireLogin ?: BFBroadcast.BFRequireLogin.No,
    nowPlayingPosterImageURL = (largeImage ?: mediumImage)?.toString() ?: "",
    posterImageURL = (mediumImage ?: largeImage)?.toString() ?: "",
    isRegionBlocking = isRegionBlocking,
    id = id,
    isLiveBroadcast = status != BFBroadcastEnums.Status.Archiving && status != BFBroadcastEnums.Status.Archived
)
