/*
 * Holds a single shared, nullable VideoDownloadIdler in the companion object, settable from
 * anywhere.
 */
package com.elritec.hudroid.library

class VideoDownloadIdlingResource {
    companion object {
        var shared: VideoDownloadIdler? = null
    }
}
