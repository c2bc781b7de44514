/*
 * Two-constant enum for library items, carrying no data or behavior.
 */
package com.elritec.hudroid.library.model

enum class LibraryItemStatus {
    RESET,
    APPEND
}
