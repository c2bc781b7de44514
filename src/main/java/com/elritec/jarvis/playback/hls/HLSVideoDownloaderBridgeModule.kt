/*
 * Exposes HLS download control to React Native JavaScript and sends download callbacks back as
 * device events. Calls from JavaScript create, stop or drop HLSSourceDownloader instances, which
 * are held in a map keyed by manifest URL. Each downloader gets this module as its listener, so
 * its completion, error and progress callbacks become event maps emitted by name. The database
 * provider and cache are set up in the constructor, before any downloader is built.
 */
package com.elritec.jarvis.playback.hls

import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.HashMap

@ReactModule(name = "HLSVideoDownloaderBridgeModule")
class HLSVideoDownloaderBridgeModule(
    private val context: ReactApplicationContext
) : ReactContextBaseJavaModule(context), HLSSourceDownloaderListener {

    /**
     * Looked up on the first emit rather than at construction, then reused for every later event.
     */
    private val eventEmitter by lazy { context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java) }

    /**
     * Holds one downloader per manifest URL; a null value marks a URL whose download was deleted.
     */
    private val downloaders: HashMap<String, HLSSourceDownloader?> = hashMapOf()

    init {
        HLSDatabaseProvider.init(context)
        HLSCache.init(context)
    }

    override fun getName(): String {
        return "HLSVideoDownloaderBridgeModule"
    }

    @ReactMethod
    fun addListener(eventName: String) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    fun removeListeners(count: Int) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    override fun onVideoDownloadComplete(manifestURL: String, localPath: String) {
        val event = OnDownloadCompleteEvent(
            manifestURL = manifestURL,
            localPath = localPath
        )
        eventEmitter.emit("onHLSVideoDownloadComplete", event.toWritableMap())
    }

    override fun onVideoDownloadError(manifestURL: String) {
        val event = OnDownloadErrorEvent(manifestURL = manifestURL)
        eventEmitter.emit("onHLSVideoDownloadError", event.toWritableMap())
    }

    override fun onVideoProgress(manifestURL: String, percentDownloaded: Double) {
        // Values of 100 or more are dropped, so a finished download reaches JavaScript only
        // through onHLSVideoDownloadComplete.
        if (percentDownloaded < 100.0) {
            val event = OnDownloadProgressEvent(
                manifestURL = manifestURL,
                percentComplete = percentDownloaded
            )
            eventEmitter.emit("onHLSVideoDownloadProgress", event.toWritableMap())
        }
    }

    @ReactMethod
    @Throws(IllegalAccessException::class)
    fun requestDownload(manifestURL: String) {
        // A repeat request for the same URL pauses and releases the old downloader before a new
        // one replaces it in the map.
        val existingDownloader = this.downloaders[manifestURL]

        if (existingDownloader != null) {
            existingDownloader.pause()
            existingDownloader.release()
        }

        val downloader = HLSSourceDownloader(context, manifestURL, this)
        downloader.download()
        this.downloaders[manifestURL] = downloader
    }

    @ReactMethod
    fun deleteDownload(manifestURL: String) {
        downloaders[manifestURL]?.let {
            it.pause()
            it.release()
        }

        downloaders[manifestURL] = null
        // The cache entry is released before its local folder is removed from disk.
        HLSCache.release(manifestURL)
        val localPath = HLSCache.localHLSPath(manifestURL)
        if (localPath.exists()) {
            localPath.deleteRecursively()
        }
    }

    @ReactMethod
    fun pauseAllDownloads() {
        downloaders.values.forEach { downloader ->
            downloader?.pause()
            downloader?.release()
        }
        downloaders.clear()
    }

    @ReactMethod
    fun deleteAllDownloads() {
        // Unlike pauseAllDownloads, each downloader deletes its data before release, and the whole
        // cache is cleared afterwards.
        downloaders.values.forEach { downloader ->
            downloader?.delete()
            downloader?.release()
        }
        downloaders.clear()
        HLSCache.deleteAll()
    }
}
