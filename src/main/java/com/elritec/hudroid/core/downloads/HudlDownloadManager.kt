package com.elritec.hudroid.core.downloads

import android.content.Context
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.utilities.RealmUtils
import io.realm.Realm
import jm.c_2
import km.a_2
import lm.b_2
import java.io.File

/**
 * Keeps one Download record per entityId in Realm, holding the requestId for later status and path
 * lookups. Call release() when finished.
 */
open class HudlDownloadManager @JvmOverloads constructor(private val mRealm: Realm = RealmUtils.getDownloadsRealm(),
                          private val mFetch: c_2 = c_2.j(HudlApplication.getApplication())) : a_2 {
    /**
     * Receives every onUpdate event; downloadUpdateObs narrows it to a single requestId.
     */
    private val mDownloadingUpdates = hj.c_2.k1<DownloadUpdate>()

    init {
        // Paired with mFetch.m(this) in release().
        mFetch.c(this)
    }

    fun delete(entityId: String) {
        val download = getDownload(entityId)
        download?.let {
            // Throws if a stored record has no requestId; download() always sets one.
            val requestId = download.requestId!!
            mFetch.l(requestId)
            mRealm.v1 { download.deleteFromRealm() }
        }
    }

    fun download(classifier: String, entityId: String, downloadUrl: String, filename: String):
            Download {
        // Each classifier gets its own private app directory, so equal filenames in different
        // classifiers do not collide.
        val dir = HudlApplication.getApplication().getDir(classifier, Context.MODE_PRIVATE)
        val request = b_2(downloadUrl, dir.absolutePath, filename)
        val download = mFetch.f(request)
        val requestId: Long = download?.f() ?: mFetch.d(request)
        val dl = Download()
        dl.classifier = classifier
        dl.entityId = entityId
        dl.filePath = request.c()
        dl.requestId = requestId
        mRealm.v1 { realm -> realm.L1(dl) }
        return dl
    }

    fun downloadUpdateObs(requestId: Long): uw.f_2<DownloadUpdate> {
        return mDownloadingUpdates.I { it.requestId == requestId }
    }

    /**
     * The "entityId" string must match the Download property name.
     */
    fun getDownload(entityId: String) = mRealm.O1(Download::class.java).g("entityId", entityId).k() as Download?

    fun getDownloadStatus(entityId: String): Int? {
        val download = getDownload(entityId)
        download?.let { dl ->
            val requestId = dl.requestId!!
            val download = mFetch.e(requestId)
            download?.let {
                return download.h()
            }
        }
        return null
    }

    open fun getPathIfReady(entityId: String): String? {
        val download = getDownload(entityId)
        download?.let { dl ->
            val requestId = dl.requestId!!
            val download = mFetch.e(requestId)
            download?.let {
                // Returns the path only for status 903 with the file still on disk; otherwise
                // null.
                if (download.h() == 903) {
                    val downloadFile = File(download.c())
                    if (downloadFile.exists()) {
                        return download.c()
                    }
                }
            }
        }
        return null
    }

    override fun onUpdate(id: Long, status: Int, progress: Int, downloadedBytes: Long, totalBytes: Long,
                          error: Int) {
        mDownloadingUpdates.call(DownloadUpdate(id, status, progress, error))
    }

    /**
     * Closes the Realm, so this instance cannot be used afterwards.
     */
    fun release() {
        mFetch.m(this)
        mFetch.k()
        mRealm.close()
    }
}
