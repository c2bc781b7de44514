/*
 * Declares a Realm module listing four library item model classes and Label, so a Realm
 * configuration given this module includes exactly these classes in its schema.
 */
package com.elritec.hudroid.core.modules.realm

import com.elritec.hudroid.library.model.FileLibraryItem
import com.elritec.hudroid.library.model.Label
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.library.model.PlaylistLibraryItem
import com.elritec.hudroid.library.model.VideoLibraryItem

import io.realm.annotations.RealmModule

/**
 * Only classes named here are covered by this module; a new library model class has to be added to
 * this list.
 */
@RealmModule(classes = [
    LibraryItem::class,
    VideoLibraryItem::class,
    PlaylistLibraryItem::class,
    FileLibraryItem::class,
    Label::class
])
class LibraryRealmModule
