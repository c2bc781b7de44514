/*
 * Downloads one HLS manifest URL into its own HLSCache directory and reports progress, completion
 * and failure to the listener. download prepares the stream with DownloadHelper, then starts a
 * once-per-second progress poll and queues the request. DownloadManager then drives
 * onDownloadChanged, which ends the poll on stopped, completed or failed states; pause and delete
 * also stop it.
 */
package com.elritec.jarvis.playback.hls

import android.net.Uri
import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import androidx.media3.datasource.cache.CacheDataSource
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import androidx.media3.datasource.DefaultHttpDataSource

/**
 * Handles the logic to download an HLS source.
 */
class HLSSourceDownloader(private val context: ReactApplicationContext, private val manifestURL: String, private val listener: HLSSourceDownloaderListener) : DownloadManager.Listener {
    private val dataSourceFactory = DefaultHttpDataSource.Factory()
    /**
     * Runs each task directly on the thread that submits it, so this executor starts no threads of
     * its own.
     */
    private val downloadExecutor = Executor(Runnable::run)
    /**
     * Constructing this needs HLSCache and HLSDatabaseProvider initialised first, or the
     * constructor throws. The manager keeps its downloads in an index of this URL's cache alone,
     * so it resumes, reports and removes only this URL's downloads.
     */
    private val cache = HLSCache.get(manifestURL)
    private val downloadManager: DownloadManager = DownloadManager(context, DefaultDownloadIndex(HLSDatabaseProvider.get(), java.lang.Long.toHexString(cache.uid)), DefaultDownloaderFactory(CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(dataSourceFactory), downloadExecutor))
    /**
     * Assigned in onPrepared. STATE_COMPLETED reads it, and builds it from the stored request when
     * preparation has not finished yet.
     */
    private lateinit var manifestDownloadable: ManifestDownloadable
    /**
     * Handle on the progress poll; once it is disposed, no further progress reaches the listener.
     */
    private var downloadProgressDisposable: Disposable? = null

    init {
        // The listener is added before resuming, so state changes of downloads already in the
        // index reach onDownloadChanged.
        downloadManager.addListener(this)
        downloadManager.resumeDownloads()
    }

    fun delete() {
        // Pausing first disposes the progress poll, then every download in this URL's index is
        // removed.
        pause()
        downloadManager.removeAllDownloads()
    }

    fun download() {
        val mediaItem = MediaItem.Builder().setUri(Uri.parse(manifestURL)).setMimeType("application/x-mpegURL").build()

        DownloadHelper.forMediaItem(mediaItem, DownloadHelper.getDefaultTrackSelectorParameters(context), androidx.media3.exoplayer.DefaultRenderersFactory(context), dataSourceFactory, null).prepare(object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                // The poll ticks every 1000 ms and is observed on the main thread, reporting the
                // first current download's percentage, or 100 when none is left; takeUntil emits
                // that 100 and then completes, and distinctUntilChanged drops repeats. Ticks of
                // 12.5, 12.5, 40 and then no download reach the listener as 12.5, 40 and 100.
                val downloadProgressObservable =
                    Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).map {
                        // Map download progress to [0, 100]
                        downloadManager.currentDownloads.firstOrNull()?.run {
                            Log.d("HLSSourceDownloader", "${percentDownloaded} percent downloaded for $manifestURL")

                            percentDownloaded
                        } ?: run {
                            Log.d("HLSSourceDownloader", "Active download no longer exists for $manifestURL. Stop monitoring download progress")

                            100f
                        }
                    }.takeUntil { it == 100f }.distinctUntilChanged()

                downloadProgressDisposable = downloadProgressObservable.subscribe {
                    listener.onVideoProgress(manifestURL, it.toDouble())
                }

                // The request is taken before releasing the helper, since the helper is not used
                // after release.
                val downloadRequest = helper.getDownloadRequest(null)
                helper.release()

                // Set before addDownload, so a completion reported for this request finds it
                // assigned.
                manifestDownloadable =
                    ManifestDownloadable(manifestURL, HLSCache.localHLSPath(manifestURL).absolutePath, downloadRequest.toMediaItem().localConfiguration?.streamKeys?.firstOrNull())

                downloadManager.addDownload(downloadRequest)
            }

            // Preparation failed, so no poll was started and no download queued; the helper is
            // released and the listener told.
            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                Log.e("HLSSourceDownloader", "onPrepareError", e)
                helper.release()

                listener.onVideoDownloadError(manifestURL)
            }
        })
    }

    override fun onDownloadChanged(downloadManager: DownloadManager, download: androidx.media3.exoplayer.offline.Download, finalException: Exception?) {
        // A final exception is logged here. The state handling below reports it to the listener.
        finalException?.run {
            Log.e("HLSSourceDownloader", "onDownloadChanged", finalException)
        }

        // Download states: 0 queued, 1 stopped, 2 downloading, 3 completed, 4 failed, 5 removing, 7 restarting
        when (download.state) {
            Download.STATE_QUEUED -> Log.d("HLSSourceDownloader", "Download queued $manifestURL")
            Download.STATE_STOPPED -> {
                Log.d("HLSSourceDownloader", "Download stopped $manifestURL")

                downloadProgressDisposable?.dispose()
            }

            Download.STATE_DOWNLOADING -> Log.d("HLSSourceDownloader", "Downloading $manifestURL")
            Download.STATE_COMPLETED -> {
                Log.d("HLSSourceDownloader", "Download complete $manifestURL")

                downloadProgressDisposable?.dispose()

                // The path comes from manifestDownloadable, built from the stored request if onPrepared has not run.
                if (!::manifestDownloadable.isInitialized) {
                    manifestDownloadable =
                        ManifestDownloadable(manifestURL, HLSCache.localHLSPath(manifestURL).absolutePath, download.request.toMediaItem().localConfiguration?.streamKeys?.firstOrNull())
                }
                // Apart from progress, only this branch and STATE_FAILED call the listener.
                listener.onVideoDownloadComplete(manifestURL, manifestDownloadable.localPathWithStreamKey)
            }

            Download.STATE_FAILED -> {
                Log.d("HLSSourceDownloader", "Download failed $manifestURL")

                downloadProgressDisposable?.dispose()

                listener.onVideoDownloadError(manifestURL)
            }

            // Removing and restarting are only logged, and states the when does not list fall
            // through with no effect.
            Download.STATE_REMOVING -> Log.d("HLSSourceDownloader", "Download removing $manifestURL")
            Download.STATE_RESTARTING -> Log.d("HLSSourceDownloader", "Download restarting $manifestURL")
        }
    }

    fun pause() {
        // The poll is disposed first; nothing here resubscribes it, so progress reports stop until
        // download runs again.
        downloadProgressDisposable?.dispose()

        downloadManager.pauseDownloads()
    }

    fun release() {
        // Stops the manager and frees its resources; call it last, after pause or delete.
        downloadManager.release()
    }
}
