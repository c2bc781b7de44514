/*
 * Lists the library entity kinds and parses a name into one, logging an error and returning null
 * for an unknown name.
 */
package com.elritec.hudroid.library

import com.elritec.logging.Hudlog

enum class LibraryEntityType{
    Playlist,
    Video,
    File;

    companion object {
        fun entityTypeFor(str: String): LibraryEntityType? {
            return try {
                // valueOf matches the exact, case-sensitive constant name, so "video" gives null.
                LibraryEntityType.valueOf(str)
            } catch (e: IllegalArgumentException) {
                Hudlog.e("Unknown Library Entity Type $str")
                null
            }
        }
    }
}
