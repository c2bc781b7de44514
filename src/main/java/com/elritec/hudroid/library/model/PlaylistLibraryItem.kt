/*
 * Realm-stored playlist entry with a clip count and a fixed type string.
 */
package com.elritec.hudroid.library.model

import com.elritec.hudroid.R
import io.realm.RealmObject

open class PlaylistLibraryItem : RealmObject() {

    val typeRes = R.string.library_type_playlist
    var clipsCount: Int = 0
}
