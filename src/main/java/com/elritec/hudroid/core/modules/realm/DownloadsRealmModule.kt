/*
 * Declares a Realm module that holds only the Download model class.
 */
package com.elritec.hudroid.core.modules.realm

import com.elritec.hudroid.core.downloads.Download

import io.realm.annotations.RealmModule

@RealmModule(classes = [
    Download::class
])
class DownloadsRealmModule
