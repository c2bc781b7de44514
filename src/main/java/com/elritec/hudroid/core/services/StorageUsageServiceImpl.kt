/*
 * Keeps the stored storage-usage record for a user and team in step with the latest server
 * response, decides whether a playlist is locked, and tells the user when access is refused.
 * buildAndWriteStorageUsage writes a fresh record, or deletes the stored one when no response is
 * given. displayOverStorageLimitDialog posts a dialog event and then a forbidden-access event. The
 * dialog's info button routes into onOverStorageLimitInfoButtonClicked, which opens a web page.
 * The event bus and repository come lazily from the global Koin context, so Koin must be started
 * before first use.
 */
package com.elritec.hudroid.core.services

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.elritec.base.clients.local_storage.models.storageusage.StorageUsage
import com.elritec.base.clients.local_storage.repositories.StorageUsageRepository
import com.elritec.base.clients.monolith.StorageUsageService
import com.elritec.base.events.AccessPlaylistForbiddenEvent
import com.elritec.base.events.DisplayDialogEvent
import com.elritec.base.models.storageusage.apiv2.response.GroupStorageUsageResponse
import com.elritec.base.utilities.Util
import com.elritec.hudroid.R
import java.util.Date
import org.koin.core.context.GlobalContext
import de.greenrobot.event.EventBus

class StorageUsageServiceImpl : StorageUsageService {

    private val eventBus: EventBus by GlobalContext.get().inject()
    private val storageUsageRepository: StorageUsageRepository by GlobalContext.get().inject()


    override fun buildAndWriteStorageUsage(groupStorageUsageResponse: GroupStorageUsageResponse?, userId: String, teamId: String): StorageUsage? {
        // A null response deletes the stored record for this user and team pair and returns null,
        // so stale usage is not left behind.
        return if (groupStorageUsageResponse != null) {
            val storageUsage = StorageUsage(groupStorageUsageResponse, userId, teamId)
            storageUsageRepository.writeStorageUsage(storageUsage)
            storageUsage
        } else {
            storageUsageRepository.deleteStorageUsage(userId, teamId)
            null
        }
    }

    /**
     * With a null context the dialog still shows, but the info button has nothing to start the
     * page from.
     */
    override fun displayOverStorageLimitDialog(context: Context?, playlistId: String) {
        // Show dialog explaining to the user
        eventBus.post(DisplayDialogEvent.Builder()
                .title(com.elritec.library.platform.R.string.library_over_storage_limit_notice_title)
                .message(com.elritec.library.platform.R.string.library_over_storage_limit_notice_message)
                .positiveButton(com.elritec.library.platform.R.string.library_over_storage_limit_notice_info_button, DialogInterface.OnClickListener { dialog1, which -> onOverStorageLimitInfoButtonClicked(context) })
                .negativeButton(R.string.ok, null)
                .build())

        // Broadcast an event
        eventBus.post(AccessPlaylistForbiddenEvent(playlistId))
    }

    override fun isPlaylistLocked(storageUsage: StorageUsage?, playlistId: String): Boolean {
        // Locked only if now is strictly after enforcementDate and the id is listed; at the exact
        // enforcement instant compareTo gives 0, so the playlist is not locked yet. A null
        // storageUsage is never locked.
        return storageUsage != null && Date().compareTo(storageUsage.enforcementDate) > 0
                && storageUsage.lockedCutupIds.contains(playlistId)
    }

    override fun onOverStorageLimitInfoButtonClicked(context: Context?) {
        val link = Uri.parse(MANAGE_STORAGE_HOURS_URI)
        val intent = Intent(Intent.ACTION_VIEW, link)
        // NEW_TASK lets a non-Activity context start the browser activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Shown when no app can handle the link.
            Util.toast(R.string.cant_open_this_link)
        }
    }

    companion object {
        private const val MANAGE_STORAGE_HOURS_URI = "https://support.example/s/article/manage-storage-hours-classic"
    }
}
