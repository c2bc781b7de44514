package com.elritec.hudroid.core.downloads

import io.realm.RealmObject

/**
 * Realm model: must stay open for Realm's generated proxy. getDownload queries the "entityId"
 * property by name.
 */
open class Download : RealmObject() {
    // Classifier user defined value for determining type of download
    var classifier: String? = null
    // Database Id
    var entityId: String? = null
    // Local path to downloaded file
    var filePath: String? = null
    // HudlDownloadManager (Fetch) requestId
    var requestId: Long? = null
}
