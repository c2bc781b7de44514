/*
 * Declares shared string keys and values for profiling logs: profile names, data origins and fetch
 * attributes.
 */
package com.elritec.hudroid.library.logging

///////////////////////////////////////////////////////////////////////////////////////////////
// CONSTANTS
///////////////////////////////////////////////////////////////////////////////////////////////

// General identifiers
const val PROFILE_FETCH = "Fetch"
/**
 * PROFILE_FETCH has the same text, "Fetch", as LibraryLog.Functions.fetch.
 */
const val PROFILE_RENDER = "Render"
const val ORIGIN_CACHE = "Cache"
const val ORIGIN_NETWORK = "Network"

// Fetch profiling
const val ATTR_TIME = "Time"
const val ATTR_ORIGIN = "Origin"
const val ATTR_IS_SEARCH = "IsSearch"
const val ATTR_PAGE_COUNT = "PageCount"
const val ATTR_ELASTIC_SEARCH_ENABLED = "ElasticSearchEnabled"
