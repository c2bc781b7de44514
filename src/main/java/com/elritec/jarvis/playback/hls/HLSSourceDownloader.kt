package com.elritec.jarvis.playback.hls

import android.net.Uri
import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.exoplayer2.offline.DownloadHelper
import fg.v1_2
import fh.o_2
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import oz.a_2
import qy.m_2
import ty.b_2
import yh.v_2

/**
 * Handles the logic to download an HLS source.
 */
class HLSSourceDownloader(private val context: ReactApplicationContext, private val manifestURL: String, private val listener: HLSSourceDownloaderListener) : o_2.d_2 {
    private val dataSourceFactory = v_2.b_2()
    /**
     * Each task runs directly on the thread that submits it.
     */
    private val downloadExecutor = Executor(Runnable::run)
    /**
     * Constructing this needs HLSCache and HLSDatabaseProvider initialised first, or the
     * constructor throws.
     */
    private val cache = HLSCache.get(manifestURL)
    private val downloadManager: o_2 = o_2(context, HLSDatabaseProvider.get(), cache, dataSourceFactory, downloadExecutor)
    /**
     * Assigned only in onPrepared. State 3 reads it, so preparation must finish before completion
     * is handled.
     */
    private lateinit var manifestDownloadable: ManifestDownloadable
    private var downloadProgressDisposable: b_2? = null

    /**
     * This object is registered as the manager's listener before the second manager call.
     */
    init {
        downloadManager.e(this)
        downloadManager.r()
    }

    fun delete() {
        // Progress reporting is disposed before the manager call that follows.
        pause()
        downloadManager.q()
    }

    fun download() {
        val mediaItem = v1_2.c_2().k(Uri.parse(manifestURL)).g("application/x-mpegURL").a()

        DownloadHelper.forMediaItem(mediaItem, DownloadHelper.getDefaultTrackSelectorParameters(context), fg.m_2(context), dataSourceFactory, null).prepare(object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper) {
                val downloadProgressObservable =
                    m_2.q(1000, TimeUnit.MILLISECONDS).A(a_2.b()).t(a_2.b()).s {
                        // Map download progress to [0, 100]
                        downloadManager.f().firstOrNull()?.run {
                            Log.d("HLSSourceDownloader", "${b()} percent downloaded for $manifestURL")

                            b()
                        } ?: run {
                            Log.d("HLSSourceDownloader", "Active download no longer exists for $manifestURL. Stop monitoring download progress")

                            100f
                        }
                    }.B { it == 100f }.i()

                downloadProgressDisposable = downloadProgressObservable.e {
                    listener.onVideoProgress(manifestURL, it.toDouble())
                }

                val downloadRequest = helper.getDownloadRequest(null)

                // The stream key is null when the request has no stream keys.
                manifestDownloadable =
                    ManifestDownloadable(manifestURL, HLSCache.localHLSPath(manifestURL).absolutePath, downloadRequest.toMediaItem().c?.e?.firstOrNull())

                downloadManager.c(downloadRequest)
            }

            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                Log.e("HLSSourceDownloader", "onPrepareError", e)

                listener.onVideoDownloadError(manifestURL)
            }
        })
    }

    override fun onDownloadChanged(downloadManager: o_2, download: fh.b_2, finalException: Exception?) {
        // A final exception is only logged. The listener is not called and the progress
        // subscription is left as is.
        finalException?.run {
            Log.e("HLSSourceDownloader", "onDownloadChanged", finalException)

            return
        }

        // Download states: 0 queued, 1 stopped, 2 downloading, 3 completed, 4 failed, 5 removing, 7 restarting
        when (download.b) {
            0 -> Log.d("HLSSourceDownloader", "Download queued $manifestURL")
            // Stopped, completed and failed states all dispose progress reporting. Only completion
            // and failure reach the listener.
            1 -> {
                Log.d("HLSSourceDownloader", "Download stopped $manifestURL")

                downloadProgressDisposable?.dispose()
            }

            2 -> Log.d("HLSSourceDownloader", "Downloading $manifestURL")
            3 -> {
                Log.d("HLSSourceDownloader", "Download complete $manifestURL")

                downloadProgressDisposable?.dispose()

                // The path comes from manifestDownloadable, so onPrepared must already have run.
                listener.onVideoDownloadComplete(manifestURL, manifestDownloadable.localPathWithStreamKey)
            }

            4 -> {
                Log.d("HLSSourceDownloader", "Download failed $manifestURL")

                downloadProgressDisposable?.dispose()

                listener.onVideoDownloadError(manifestURL)
            }

            5 -> Log.d("HLSSourceDownloader", "Download removing $manifestURL")
            7 -> Log.d("HLSSourceDownloader", "Download restarting $manifestURL")
        }
    }

    fun pause() {
        // Disposing first means no onVideoProgress calls arrive after pause.
        downloadProgressDisposable?.dispose()

        downloadManager.o()
    }

    fun release() {
        downloadManager.p()
    }
}
