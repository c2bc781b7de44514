/*
 * Origins recorded for reel download events; HighlightsPage is its only value.
 */
package com.elritec.hudroid.select.services

enum class DownloadOrigin {
    HighlightsPage
}
