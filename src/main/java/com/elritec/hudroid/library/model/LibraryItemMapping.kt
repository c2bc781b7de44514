/*
 * Builds unmanaged LibraryItem objects from GraphQL library search results, with one overload per
 * result kind (video, playlist, file), plus a field-by-field copy of an existing item. Each
 * overload fills the shared fields, stamps the given team id, and attaches exactly one child
 * object of the matching kind. copyLibraryItem recreates whichever children the source has,
 * building new child and Label objects rather than reusing the source's. The JvmName annotation
 * exposes these functions to Java as static methods of LibraryItemKt.
 */
@file:JvmName("LibraryItemKt")

package com.elritec.hudroid.library.model

import com.elritec.hudroid.graphql.v3.Android_Library_Search_r1Query
import io.realm.RealmList
import java.util.Date

fun mapToLibraryItem(item: Android_Library_Search_r1Query.AsVideoItem,
                     videosDisabledAfter: Date?, teamId: String): LibraryItem {
    val newItem = LibraryItem()
    with(newItem) {
        entityId = item.id()
        title = item.title()
        uploadedAt = item.uploadedAt()
        updatedAt = item.updatedAt()
        deletedAt = item.deletedAt()
        thumbnailUri = item.thumbnailUri()
        this.teamId = teamId
    }
    val video = VideoLibraryItem()
    with(video) {
        // An item uploaded one second after the limit is flagged, one uploaded exactly at the
        // limit is not because after is strict, and a null limit never flags.
        isAfterStorageLimit = videosDisabledAfter != null && item.uploadedAt().after(videosDisabledAfter)
        downloadUrl = item.downloadUri()
        // Starts as an empty list, so labels is non-null even when the response has no label
        // objects.
        labels = RealmList()
        item.labelObjects()?.forEach {
            labels?.add(Label().also {
                // Inside also, label is the new Label while it is still the response's label
                // object.
                label -> label.key = it.key()
                label.value = it.value()
            })
        }
    }
    newItem.video = video
    return newItem
}

fun mapToLibraryItem(item: Android_Library_Search_r1Query.AsPlaylistItem,
                     teamId: String): LibraryItem {
    val newItem = LibraryItem()
    with(newItem) {
        entityId = item.id()
        title = item.title()
        // Playlist results supply createdAt, which is stored as uploadedAt.
        uploadedAt = item.createdAt()
        updatedAt = item.updatedAt()
        deletedAt = item.deletedAt()
        thumbnailUri = item.thumbnailUri()
        this.teamId = teamId
    }
    val playlist = PlaylistLibraryItem()
    with(playlist) {
        clipsCount = item.clipCount()
    }
    newItem.playlist = playlist
    return newItem
}

fun mapToLibraryItem(item: Android_Library_Search_r1Query.AsFileItem,
                     teamId: String): LibraryItem {
    val newItem = LibraryItem()
    with(newItem) {
        entityId = item.id()
        title = item.title()
        uploadedAt = item.createdAt()
        updatedAt = item.updatedAt()
        deletedAt = item.deletedAt()
        // File results set no thumbnailUri, so it stays null.
        this.teamId = teamId
    }
    val file = FileLibraryItem()
    with(file) {
        downloadUrl = item.downloadUri()
        mediaType = item.mediaType()
        labels = RealmList()
        item.labelObjects()?.forEach {
            labels?.add(Label().also {
                label -> label.key = it.key()
                label.value = it.value()
            })
        }
    }
    newItem.file = file
    return newItem
}

/**
 * Copies scalar fields directly; each child part present on the source is copied independently, so
 * an item with several parts keeps all of them.
 */
fun copyLibraryItem(item: LibraryItem): LibraryItem {
    val newItem = LibraryItem()
    with(newItem) {
        entityId = item.entityId
        title = item.title
        uploadedAt = item.uploadedAt
        updatedAt = item.updatedAt
        deletedAt = item.deletedAt
        thumbnailUri = item.thumbnailUri
        this.teamId = item.teamId
    }
    item.video?.let {
        val video = VideoLibraryItem()
        with(video) {
            isAfterStorageLimit = it.isAfterStorageLimit
            downloadUrl = it.downloadUrl
            labels = RealmList()
            // This it shadows the outer one and is each source label, copied into a new Label.
            it.labels?.forEach {
                labels?.add(Label().also {
                    label -> label.key = it.key
                    label.value = it.value
                })
            }
        }
        newItem.video = video
    }
    item.playlist?.let {
        val playlist = PlaylistLibraryItem()
        with(playlist) {
            // Only clipsCount is copied for playlists.
            clipsCount = it.clipsCount
        }
        newItem.playlist = playlist
    }
    item.file?.let {
        val file = FileLibraryItem()
        with(file) {
            downloadUrl = it.downloadUrl
            mediaType = it.mediaType
            labels = RealmList()
            // Same label copy as for video; a null source list still yields an empty list.
            it.labels?.forEach {
                labels?.add(Label().also {
                    label -> label.key = it.key
                    label.value = it.value
                })
            }
        }
        newItem.file = file
    }
    return newItem
}
