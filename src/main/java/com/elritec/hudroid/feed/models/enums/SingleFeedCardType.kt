/*
 * Lists the single feed card kinds, including an Unknown member.
 */
package com.elritec.hudroid.feed.models.enums

enum class SingleFeedCardType {
    Unknown,
    HudlProducedSuggestion,
    HighlightReelRendered
}
