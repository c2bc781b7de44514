/*
 * Realm-stored video entry whose display type string is worked out from its labels.
 */
package com.elritec.hudroid.library.model

import com.elritec.hudroid.R
import io.realm.RealmList
import io.realm.RealmObject

open class VideoLibraryItem : RealmObject() {

    var downloadUrl: String? = null
    var labels: RealmList<Label>? = null
    var isAfterStorageLimit: Boolean = false

    fun getTypeRes() : Int {
        // Takes the first label whose key contains "type" anywhere in it, and skips labels with a
        // null key. For example, the value "Practice" gives the practice string, while no matching
        // label or an unknown value gives the generic video string.
        val type = labels?.firstOrNull { it.key?.contains("type") ?: false }

        return when (type?.value) {
            "Practice" -> R.string.library_type_practice
            "GameFootage" -> R.string.library_type_game
            "OpponentScout" -> R.string.library_type_scout
            else -> R.string.library_type_video
        }
    }
}
