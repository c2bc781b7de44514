/*
 * Sends library analytics through the Mixpanel wrapper, all under the single event name Library
 * Interaction. One function starts timing that event, and three trackers report video clicks,
 * searches and filter changes as that event, told apart by their Interaction tag value. Each
 * tracked map sets Platform to 3, and the search and filter maps also name ElasticSearch as the
 * data source.
 */
package com.elritec.hudroid.library.logging

import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper

// Event
private const val LIBRARY_INTERACTION = "Library Interaction"

// Tags
private const val INTERACTION = "Interaction"

// Tag values
private const val VIDEO_CLICKED = "Video Clicked"

// Tags
private const val PLATFORM = "Platform"
private const val ROW = "Row"
private const val POSITION = "Position"
private const val GROUP = "Group"
private const val INDEX = "Index"
private const val TITLE = "Title"
private const val CONTENT_TYPE = "Content Type"
private const val IS_SEARCH_RESULT = "isSearchResult"

//Tag values
private const val INTERACTION_SEARCH = "Search"
private const val INTERACTION_FILTER = "Filter"

// Tags
const val SEARCH_TERM = "SearchTerm"
/**
 * These tag names are public, unlike the private ones above, so other code can use the same keys.
 */
const val CUSTOM_FILTERS = "customFilters"
const val EVENT_FILTERS = "eventFilters"
const val VIDEO_TYPE_FILTERS = "videoTypeFilters"
const val NUMBER_SEARCHES = "NumberSearches"
const val DATA_SOURCE = "DataSource"

// Tag values
const val DS_ELASTIC = "ElasticSearch"

/**
 * Uses the same event name as the three trackers below.
 */
fun timeEventLibraryInteraction(mixpanelAPI: MixPanelApiWrapper) {
    mixpanelAPI.timeEvent(LIBRARY_INTERACTION)
}

/**
 * Position is packed into one string, so group 2 and video 5 give "Group:2, Row:0, Index:5". The
 * content type is sent as its enum name.
 */
fun trackVideoClickedLibraryInteraction(mixpanelAPI: MixPanelApiWrapper, title: String, groupNumber: Int, videoIndex: Int, isFromSearchResults: Boolean, contentType: LibraryContentType) {
    // row is always reported as 0
    mixpanelAPI.trackMap(LIBRARY_INTERACTION, mapOf(
            INTERACTION to VIDEO_CLICKED,
            POSITION to "$GROUP:$groupNumber, $ROW:0, $INDEX:$videoIndex",
            TITLE to title,
            IS_SEARCH_RESULT to isFromSearchResults,
            PLATFORM to 3,
            CONTENT_TYPE to contentType.name))
}

/**
 * The search term and count are sent exactly as passed, with no trimming or empty check.
 */
fun trackSearchLibraryInteraction(mixpanelAPI: MixPanelApiWrapper, searchTerm: String, searchCount: Int) {
    mixpanelAPI.trackMap(LIBRARY_INTERACTION, mapOf(
            INTERACTION to INTERACTION_SEARCH,
            PLATFORM to 3,
            NUMBER_SEARCHES to searchCount,
            SEARCH_TERM to searchTerm,
            DATA_SOURCE to DS_ELASTIC))
}

/**
 * Sends each filter count as a separate integer tag, so zero counts are still reported.
 */
fun trackFilterLibraryInteraction(mixpanelAPI: MixPanelApiWrapper, customFilters: Int, eventFilters: Int, videoTypeFilters: Int) {
    mixpanelAPI.trackMap(LIBRARY_INTERACTION, mapOf(
            INTERACTION to INTERACTION_FILTER,
            PLATFORM to 3,
            CUSTOM_FILTERS to customFilters,
            EVENT_FILTERS to eventFilters,
            VIDEO_TYPE_FILTERS to videoTypeFilters,
            DATA_SOURCE to DS_ELASTIC))
}
