/*
 * Lists the searchable library fields; the search activity's filter analytics match filter fields
 * against these names as plain strings.
 */
package com.elritec.hudroid.library.search

enum class SearchField {
    TITLE,
    EVENT_ID,
    LABELS,
    CONTENT_TYPE;
}
