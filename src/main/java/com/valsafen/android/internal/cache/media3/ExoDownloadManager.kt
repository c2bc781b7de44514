/*
 * Wraps a download manager that fetches media into the shared cache, and keeps its own map of
 * downloads by request id, which it reports to registered Listener objects. The constructor builds
 * a chain of data sources: reads go to the cache, and anything missing is fetched over the given
 * network. It also registers this object as the manager's listener. When the manager calls
 * onInitialized, queued or running downloads are paused and completed or failed entries from the
 * download index are added to the map. Then the initialized signal completes and every known
 * download is reported. Most public methods throw until the manager is initialized, so callers
 * await ensureInitialized first.
 */
package com.valsafen.android.internal.cache.media3

import android.content.Context
import android.util.Log
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements
import b3.Download
import b3.DownloadManager
import b3.DownloadProgress
import b3.WritableDownloadIndex
import com.valsafen.android.internal.event.EventDispatcher
import com.valsafen.android.internal.network.Network
import com.valsafen.android.internal.player.media3.NetworkDataSource
import com.valsafen.android.internal.util.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import m2.DefaultDataSource
import n2.Cache
import n2.CacheDataSource
import n2.CacheKeyFactory
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

internal class ExoDownloadManager(
    context: Context,
    private val network: Network,
    private val cache: Cache,
    private val cacheKeyFactory: CacheKeyFactory,
    internal val downloadIndex: WritableDownloadIndex
) : EventDispatcher<Any>(), DownloadManager.Listener {

    /**
     * Listener for the download manager.
     */
    interface Listener {
        fun onDownloadChanged(download: Download, finalException: Exception?)
        fun onDownloadRemoved(download: Download)
    }

    // Listeners of events dispatched by this download manager.
    private val listeners = CopyOnWriteArrayList<Listener>()

    // Shared by all downloaders created by the downloader factory
    private val downloadExecutor = Executors.newFixedThreadPool(6)

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Completed only by the coroutine started in onInitialized, after terminal downloads are
     * merged into the map; it is a child of job, the same job that backs scope.
     */
    private val initialized = CompletableDeferred<Boolean>(job)

    private val downloadManager: DownloadManager

    init {
        // Reads that the cache cannot serve go to a NetworkDataSource built on network. The cache
        // data source below stores and looks up entries in cache using keys from cacheKeyFactory.
        val upstreamDataSourceFactory = DefaultDataSource.Factory(context, NetworkDataSource.Factory(network))

        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setCacheKeyFactory(cacheKeyFactory)
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)

        DefaultDownloaderFactory(cacheDataSourceFactory, downloadExecutor).also {
            downloadManager = DownloadManager(
                context,
                downloadIndex,
                it
            )
            downloadManager.o()
            downloadManager.addListener(this)
        }
    }

    // Download management.
    private val downloadByRequestId = LinkedHashMap<String, Download>()

    // Keep track of downloads that are temporarily removed. DownloadManager.removeDownload() is
    // asynchronous, so we will wait for the needed callbacks.
    private val temporarilyRemovedDownloads = LinkedHashSet<DownloadRequest?>()

    /**
     * Sends the stop reason to the manager and also rewrites the cached Download at once, so
     * getDownloadByRequestId reflects the change before the manager's callback arrives. Ids not
     * yet in the map, and downloads that already have this stop reason, are left unchanged.
     */
    fun updateStopReason(id: String, stopReason: Int) {
        // apply the stop reason and update the known download's state to match it
        downloadManager.setStopReason(id, stopReason)
        val download = downloadByRequestId[id]
        if (download != null && download.stopReason != stopReason) {
            // A new progress object carries over only the downloaded byte count and percentage.
            val progress = DownloadProgress()
            progress.bytesDownloaded = download.bytesDownloaded
            progress.percentDownloaded = download.percentDownloaded
            // A failure always wins. A nonzero stop reason turns a queued or downloading entry
            // into stopped. A zero stop reason turns a stopped entry back into queued. For
            // example, a downloading entry with failureReason 0 given 1000 becomes STATE_STOPPED,
            // and resuming it with 0 makes it STATE_QUEUED.
            val state: Int =
                if (download.failureReason != 0) {
                    Download.STATE_FAILED
                } else if (stopReason != 0) {
                    if (download.state == Download.STATE_QUEUED || download.state == Download.STATE_DOWNLOADING) {
                        Download.STATE_STOPPED
                    } else {
                        download.state
                    }
                } else if (download.state == Download.STATE_STOPPED) {
                    Download.STATE_QUEUED
                } else {
                    download.state
                }
            val download2 = Download(
                download.request,
                state,
                download.startTimeMs,
                download.updateTimeMs,
                download.contentLength,
                stopReason,
                download.failureReason,
                progress
            )
            downloadByRequestId[id] = download2
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun addOrUpdateDownload(request: DownloadRequest) {
        check(downloadManager.isInitialized)

        // preserve original stopReason of downloads
        val download = downloadByRequestId[request.id]
        // A request with no known download is added with the pause stop reason, so it stays paused
        // until resumeDownload is called. A known download keeps its current stop reason.
        val stopReason: Int = download?.stopReason ?: 1000
        downloadManager.addDownload(request, stopReason)
    }

    suspend fun ensureInitialized() {
        initialized.await()
    }

    fun getDownloadByRequestId(id: String): Download? {
        check(downloadManager.isInitialized)
        return downloadByRequestId[id]
    }

    // Loads the completed and failed downloads from the download index
    private suspend fun getTerminalDownloads(): List<Download> =
        scope.async(Dispatchers.IO) {
            val downloads = ArrayList<Download>()
            // Only completed and failed entries are read here; queued and running ones come from
            // currentDownloads in onInitialized. use closes the cursor even if reading throws.
            downloadIndex.getDownloads(Download.STATE_COMPLETED, Download.STATE_FAILED).use { cursor ->
                while (cursor.moveToNext()) {
                    downloads.add(cursor.download)
                }
            }
            downloads
        }.await()

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        // Any change callback clears the temporary-removal mark for this request, so a later
        // removal of the same request is reported again.
        temporarilyRemovedDownloads.remove(download.request)
        downloadByRequestId[download.request.id] = download
        notifyDownloadChanged(download, finalException)
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        // When the request was marked by removeDownloadedFiles, the removal is swallowed: the map
        // entry stays and listeners are not told. Only real removals drop the entry and notify
        // listeners.
        if (!temporarilyRemovedDownloads.remove(download.request)) {
            downloadByRequestId.remove(download.request.id)
            for (listener in listeners) {
                listener.onDownloadRemoved(download)
            }
        }
    }

    override fun onInitialized(downloadManager: DownloadManager) {
        check(downloadManager.isInitialized)
        for (download in downloadManager.currentDownloads) {
            downloadByRequestId[download.request.id] = download
            // Downloads restored in a queued or running state are paused, so nothing resumes on
            // its own after start-up.
            if (download.state == Download.STATE_QUEUED || download.state == Download.STATE_DOWNLOADING) {
                // pause downloads that were queued or in progress
                pauseDownload(download.request.id)
            }
        }
        // Runs on the main dispatcher, while the index read inside getTerminalDownloads runs on
        // IO. Listeners are notified only after initialized completes, so code awaiting
        // ensureInitialized already sees the full map.
        scope.launch {
            val terminal = getTerminalDownloads()
            for (download in terminal) {
                downloadByRequestId[download.request.id] = download
            }
            downloadManager.q()
            initialized.complete(true)

            // report changes ourselves to the listeners
            for (entry in downloadByRequestId) {
                notifyDownloadChanged(entry.value, null)
            }
        }
    }

    override fun onRequirementsStateChanged(
        downloadManager: DownloadManager,
        requirements: Requirements,
        notMetRequirements: Int
    ) {
        // notMetRequirements is zero when all requirements are met; only a nonzero value is
        // logged, and only when the cache log tag is enabled.
        if (notMetRequirements != 0) {
            if (Logger.isTagEnabled("THEO_Cache")) {
                val logMessage = "Caching paused because of requirements that are not met: $notMetRequirements"
                Log.v("THEO_Cache", logMessage)
                Logger.dispatchLog(Log.VERBOSE, "THEO_Cache", logMessage)
            }
        }
    }

    /**
     * Pauses the download.
     */
    fun pauseDownload(requestId: String) {
        check(downloadManager.isInitialized)
        // stop reason marking a download as paused
        val stopReason = 1000
        updateStopReason(requestId, stopReason)
    }

    /**
     * Removes the download.
     *
     * @param request The request being removed.
     */
    fun removeDownload(request: DownloadRequest) {
        check(downloadManager.isInitialized)
        // Clearing any earlier mark makes this a full removal, so onDownloadRemoved drops the
        // entry and notifies listeners.
        temporarilyRemovedDownloads.remove(request)
        downloadManager.removeDownload(request.id)
    }

    /**
     * Removes the downloaded media contents, but leaves the request in place so that the content can
     * be re-downloaded later.
     *
     * @param request The request being removed.
     */
    fun removeDownloadedFiles(request: DownloadRequest) {
        check(downloadManager.isInitialized)
        // Marking the request first makes the manager's removal callback a no-op for listeners.
        // Re-adding it with the pause stop reason keeps the request without downloading the
        // content again. The change callback for the re-add then clears the mark.
        temporarilyRemovedDownloads.add(request)
        downloadManager.removeDownload(request.id)
        downloadManager.addDownload(request, 1000)
    }

    /**
     * Resumes the download.
     */
    fun resumeDownload(requestId: String) {
        check(downloadManager.isInitialized)
        // A zero stop reason means not stopped; updateStopReason moves a stopped entry back to
        // queued.
        val stopReason = 0
        updateStopReason(requestId, stopReason)
    }

    fun notifyDownloadChanged(download: Download, finalException: Exception?) {
        for (listener in listeners) {
            listener.onDownloadChanged(download, finalException)
        }
    }
}
