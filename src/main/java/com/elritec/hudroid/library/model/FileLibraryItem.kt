/*
 * Realm-stored file attachment of a library item, holding its media type, download URL and
 * key/value labels.
 */
package com.elritec.hudroid.library.model

import com.elritec.hudroid.library.adapter.filelibraryitem.getFileTypeFromMimeType
import io.realm.RealmList
import io.realm.RealmObject

open class FileLibraryItem : RealmObject() {

    var mediaType : String? = null

    var downloadUrl : String? = null

    var labels : RealmList<Label>? = null

    /**
     * A null media type is passed as an empty string to the lookup.
     */
    val typeRes : Int
        get() = getFileTypeFromMimeType(mediaType ?: "").typeRes
}
