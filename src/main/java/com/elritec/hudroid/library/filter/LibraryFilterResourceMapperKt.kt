/*
 * Turns search fields and content-type keys into string resource ids for filter labels. Anything
 * unknown returns -1, which lets callers fall back to raw text.
 */
@file:JvmName("LibraryFilterResourceMapperKt")

package com.elritec.hudroid.library.filter

import com.elritec.hudroid.R

/**
 * Only the CONTENT_TYPE field has labels for each value: ("CONTENT_TYPE", "file") gives
 * library_content_type_files, while ("LABELS", anything) gives -1.
 */
fun getStringResourceForFilterValue(searchField: String, contentType: String): Int = when (searchField) {
    "CONTENT_TYPE" -> when (contentType) {
        "practice" -> R.string.library_content_type_practice
        "file" -> R.string.library_content_type_files
        "other" -> R.string.library_content_type_other
        "opponentscout" -> R.string.library_content_type_scout
        "gamefootage" -> R.string.library_content_type_game
        "playlist" -> R.string.library_content_type_playlist
        else -> -1
    }
    else -> -1
}

fun getStringResourceForSearchField(searchField: String): Int = when (searchField) {
    "CONTENT_TYPE" -> R.string.library_filter_content_type
    FILTER_LABELS -> R.string.library_filter_custom_labels
    EVENT_ID -> R.string.library_filter_events
    else -> -1
}
