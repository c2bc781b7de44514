/*
 * Exposes app configuration by delegating to ConfigurationUtility, and tags crash reports with the
 * current user and team. apiUrl is read once when the object is built, while isPointedToThor is
 * evaluated again on every read.
 */
package com.elritec.hudroid.core.utilities

import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.interfaces.AppInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AppInfoImpl : AppInfo {

    override val apiUrl = ConfigurationUtility.apiUrl

    override val buildString = "main #3408"

    override fun getUrlBaseWithScheme(scheme: String?): String {
        return ConfigurationUtility.getUrlBaseWithScheme(scheme)
    }

    override val isPointedToThor: Boolean get() {
        return ConfigurationUtility.isPointedToThor()
    }

    override fun setLoggingInfo(user: User?) {
        // A null user sets an empty id, and a missing team is recorded as "Unknown", so stale
        // values from an earlier user are overwritten.
        FirebaseCrashlytics.getInstance().setUserId(user?.userId ?: "")

        val currentTeam = user?.currentTeam?.orNull()
        FirebaseCrashlytics.getInstance().setCustomKey("currentTeam", currentTeam?.teamId ?: "Unknown")
    }
}
