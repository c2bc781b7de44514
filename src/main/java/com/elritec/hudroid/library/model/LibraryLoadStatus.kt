/*
 * Enum of six library loading states, with no data or behavior attached.
 */
package com.elritec.hudroid.library.model

enum class LibraryLoadStatus {
    NONE,
    REFRESHING,
    REFRESHING_ERROR,
    PAGE_LOADING,
    PAGE_ERROR,
    EMPTY
}
