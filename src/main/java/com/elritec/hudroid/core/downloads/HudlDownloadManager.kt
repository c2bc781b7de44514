/*
 * Enqueues downloads with Fetch and stores one Download row per entityId in Realm, so later
 * lookups go from entityId through the stored requestId to Fetch's live state. Fetch callbacks
 * reach onUpdate and go out on a relay that downloadUpdateObs filters per request. release()
 * detaches the listener and closes Fetch and Realm, so it must be the last call.
 */
package com.elritec.hudroid.core.downloads

import android.content.Context
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.utilities.RealmUtils
import io.realm.Realm
import com.jakewharton.rxrelay.PublishRelay
import com.tonyodev.fetch.Fetch
import com.tonyodev.fetch.listener.FetchListener
import com.tonyodev.fetch.request.Request
import java.io.File

open class HudlDownloadManager @JvmOverloads constructor(private val mRealm: Realm = RealmUtils.downloadsRealm,
                          private val mFetch: Fetch = Fetch.newInstance(HudlApplication.getApplication())) : FetchListener {
    /**
     * A PublishRelay replays nothing, so subscribers see only updates sent after they subscribe.
     */
    private val mDownloadingUpdates = PublishRelay.create<DownloadUpdate>()

    init {
        // Paired with mFetch.removeFetchListener(this) in release().
        mFetch.addFetchListener(this)
    }

    fun delete(entityId: String) {
        val download = getDownload(entityId)
        download?.let {
            val requestId = download.requestId!!
            // The Fetch request is removed before the row is deleted, since the row holds the only
            // stored requestId.
            mFetch.remove(requestId)
            mRealm.executeTransaction { download.deleteFromRealm() }
        }
    }

    fun download(classifier: String, entityId: String, downloadUrl: String, filename: String):
            Download {
        val dir = HudlApplication.getApplication().getDir(classifier, Context.MODE_PRIVATE)
        val request = Request(downloadUrl, dir.absolutePath, filename)
        val download = mFetch.get(request)
        // An existing Fetch request matching this one is reused instead of being enqueued again.
        val requestId: Long = download?.id ?: mFetch.enqueue(request)
        val dl = Download()
        dl.classifier = classifier
        dl.entityId = entityId
        dl.filePath = request.filePath
        dl.requestId = requestId
        mRealm.executeTransaction { realm ->
            realm.where(Download::class.java).equalTo("entityId", entityId).findAll().deleteAllFromRealm()
            realm.copyToRealm(dl)
        }
        // The caller gets the unmanaged instance, while copyToRealm stored a managed copy.
        return dl
    }

    fun downloadUpdateObs(requestId: Long): rx.Observable<DownloadUpdate> {
        return mDownloadingUpdates.filter { it.requestId == requestId }
    }

    fun getDownload(entityId: String) = mRealm.where(Download::class.java).equalTo("entityId", entityId).findFirst() as Download?

    fun getDownloadStatus(entityId: String): Int? {
        val download = getDownload(entityId)
        download?.let { dl ->
            val requestId = dl.requestId!!
            // Null comes back when the Realm row exists but Fetch has no such request.
            val download = mFetch.get(requestId)
            download?.let {
                return download.status
            }
        }
        return null
    }

    open fun getPathIfReady(entityId: String): String? {
        val download = getDownload(entityId)
        download?.let { dl ->
            val requestId = dl.requestId!!
            val download = mFetch.get(requestId)
            download?.let {
                // A path is returned only when Fetch reports status 903 and the file is still on
                // disk.
                if (download.status == 903) {
                    val downloadFile = File(download.filePath)
                    if (downloadFile.exists()) {
                        return download.filePath
                    }
                }
            }
        }
        return null
    }

    override fun onUpdate(id: Long, status: Int, progress: Int, downloadedBytes: Long, totalBytes: Long,
                          error: Int) {
        // Byte counts are dropped, so subscribers get only the id, status, progress and error.
        mDownloadingUpdates.call(DownloadUpdate(id, status, progress, error))
    }

    fun release() {
        mFetch.removeFetchListener(this)
        mFetch.release()
        mRealm.close()
    }
}
