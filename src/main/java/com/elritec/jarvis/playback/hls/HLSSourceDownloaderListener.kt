/*
 * Receives one downloader's callbacks keyed by manifest URL: progress from 0 to 100, then a local
 * path or an error.
 */
package com.elritec.jarvis.playback.hls

/**
 * Listens to download progress events.
 */
interface HLSSourceDownloaderListener {
    fun onVideoDownloadComplete(manifestURL: String, localPath: String)

    fun onVideoDownloadError(manifestURL: String)

    fun onVideoProgress(manifestURL: String, percentDownloaded: Double)
}
