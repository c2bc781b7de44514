/*
 * Places a Select interstitial can open from; logDialogOpen records the chosen value by name as
 * "origin".
 */
package com.elritec.hudroid.select.services

enum class SelectOrigin {
    HighlightsPageBanner,
    SlowMo,
    ReelCreation,
    FeedCard
}
