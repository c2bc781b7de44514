/*
 * Lists the kinds of library content whose name is logged when an item is clicked.
 */
package com.elritec.hudroid.library.logging

enum class LibraryContentType {
    Playlist,
    Video,
    File
}
