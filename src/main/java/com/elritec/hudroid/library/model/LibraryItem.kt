/*
 * Realm-stored library entry with shared metadata plus optional video, playlist or file parts; the
 * is* flags and typeRes derive the entry's kind from which part is non-null.
 */
package com.elritec.hudroid.library.model

import io.realm.RealmObject
import java.util.Date

open class LibraryItem : RealmObject() {

    companion object {
        /**
         * String copies of the property names below, for code that refers to fields by name.
         */
        const val FIELD_ENTITY_ID = "entityId"
        const val FIELD_TEAM_ID = "teamId"
        const val FIELD_UPDATED_AT = "updatedAt"
        const val FIELD_UPLOADED_AT = "uploadedAt"
    }

    /**
     * Reading any lateinit field before it is set throws; every mapping function sets all four.
     */
    lateinit var entityId : String

    lateinit var title : String

    var thumbnailUri : String? = null

    lateinit var uploadedAt : Date

    lateinit var updatedAt : Date

    var deletedAt : Date? = null

    lateinit var teamId : String

    var video : VideoLibraryItem? = null

    var playlist : PlaylistLibraryItem? = null

    var file : FileLibraryItem? = null

    val isDeleted : Boolean
    get() = deletedAt != null

    val isVideo : Boolean
    get() = video != null

    val isPlaylist : Boolean
    get() = playlist != null

    val isFile : Boolean
    get() = file != null

    // Resource of the first attached content kind (playlist, then video, then file), or -1
    val typeRes : Int
    get() {
        // Copied to a local val so the mutable property can be smart-cast after the null check.
        val playlist = this.playlist
        if (playlist != null) {
            return playlist.typeRes
        }
        val video = this.video
        if (video != null) {
            return video.getTypeRes()
        }
        val file = this.file
        if (file != null) {
            return file.typeRes
        }
        return -1
    }
}
