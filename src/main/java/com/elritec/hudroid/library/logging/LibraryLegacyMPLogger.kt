/*
 * Builds property maps for library interaction analytics events and sends each one through
 * LegacyMPWrapper.trackMap under the single event name "Library Interaction". Three top-level
 * functions cover filtering, searching and clicking a video. None of them holds state, since each
 * takes the wrapper as a parameter, so callers can invoke them in any order.
 */
package com.elritec.hudroid.library.logging

import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper

///////////////////////////////////////////////////////////////////////////////////////////////
// CONSTANTS
///////////////////////////////////////////////////////////////////////////////////////////////

private const val LIBRARY_INTERACTION = "Library Interaction"
private const val INTERACTION = "Interaction"

private const val INTERACTION_FILTER = "Filter"
private const val INTERACTION_SEARCH = "Search"
private const val VIDEO_CLICKED = "Video Clicked"

/**
 * Every function below sends PLATFORM with the literal value 3.
 */
private const val PLATFORM = "Platform"
private const val ROW = "Row"
private const val GROUP = "Group"
private const val TITLE = "Title"
private const val CONTENT_TYPE = "Content Type"
private const val POSITION = "Position"
private const val INDEX = "Index"
private const val IS_SEARCH_RESULT = "isSearchResult"

/**
 * Unlike the private keys above, these keys are public.
 */
const val NUMBER_SEARCHES = "NumberSearches"
const val SEARCH_TERM = "SearchTerm"
const val CUSTOM_FILTERS = "customFilters"
const val EVENT_FILTERS = "eventFilters"
const val VIDEO_TYPE_FILTERS = "videoTypeFilters"
const val DATA_SOURCE = "DataSource"
const val DS_ELASTIC = "ElasticSearch"

///////////////////////////////////////////////////////////////////////////////////////////////
// TRACK
///////////////////////////////////////////////////////////////////////////////////////////////

fun trackFilterLibraryInteraction(
    legacyMPWrapper: LegacyMPWrapper,
    numberCustomFilters: Int,
    numberEventFilters: Int,
    numberVideoTypeFilters: Int
) {
    // Sends only how many filters of each kind are active, not the filters themselves, plus a
    // fixed ElasticSearch data source.
    val properties = mapOf(
        INTERACTION to INTERACTION_FILTER,
        PLATFORM to 3,
        CUSTOM_FILTERS to numberCustomFilters,
        EVENT_FILTERS to numberEventFilters,
        VIDEO_TYPE_FILTERS to numberVideoTypeFilters,
        DATA_SOURCE to DS_ELASTIC
    )

    legacyMPWrapper.trackMap(LIBRARY_INTERACTION, properties)
}

fun trackSearchLibraryInteraction(
    legacyMPWrapper: LegacyMPWrapper,
    searchTerm: String,
    numberOfSearches: Int
) {
    // The raw search term is sent unchanged, along with the running search count the caller
    // supplies.
    val properties = mapOf(
        INTERACTION to INTERACTION_SEARCH,
        PLATFORM to 3,
        NUMBER_SEARCHES to numberOfSearches,
        SEARCH_TERM to searchTerm,
        DATA_SOURCE to DS_ELASTIC
    )

    legacyMPWrapper.trackMap(LIBRARY_INTERACTION, properties)
}

fun trackVideoClickedLibraryInteraction(
    legacyMPWrapper: LegacyMPWrapper,
    title: String,
    group: Int,
    index: Int,
    isSearchResult: Boolean,
    libraryContentType: LibraryContentType
) {
    // Row is always 0, so group 2 and index 5 give "Group:2, Row:0, Index:5".
    val lightWeightRowAndIndexToDisplayPosition =
        "${GROUP}:${group}, ${ROW}:0, ${INDEX}:${index}"

    // Unlike the filter and search events, this one has no DataSource, and the content type is
    // sent as the enum name, such as "Video".
    val properties = mapOf(
        INTERACTION to VIDEO_CLICKED,
        POSITION to lightWeightRowAndIndexToDisplayPosition,
        TITLE to title,
        IS_SEARCH_RESULT to isSearchResult,
        PLATFORM to 3,
        CONTENT_TYPE to libraryContentType.name
    )

    legacyMPWrapper.trackMap(LIBRARY_INTERACTION, properties)
}
