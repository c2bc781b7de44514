/*
 * Runs a logout's cleanup steps in order. First it may upload log files. Then it drops the push
 * registration, cancels the queued API requests and empties the ORMLite tables. Each dependency is
 * fetched from Injections when the call runs, and the public logout only forwards to the private
 * routine.
 */
package com.elritec.hudroid.core.utilities

import android.content.Context
import com.elritec.base.clients.api.utils.ApiRequestQueue
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper
import com.elritec.base.di.Injections
import com.elritec.base.models.pushprefs.api.response.PushPreferencesDto
import com.elritec.hudroid.core.events.LoggedOutEvent
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility
import com.elritec.logging.Hudlog
import com.elritec.network.interfaces.HttpClient

object LogoutService {

    @JvmStatic
    fun logout(type: LoggedOutEvent.LogOutType, context: Context) {
        performLogout(type, context)
    }

    private fun performLogout(type: LoggedOutEvent.LogOutType, context: Context) {
        // ACCIDENTAL logouts skip the log upload. Other logouts upload only when a user with a
        // non-null auth token exists, because that token goes with the request to apiUrl plus
        // /logfile.
        if (type != LoggedOutEvent.LogOutType.ACCIDENTAL) {
            Injections.get(SessionManager::class.java).user?.authToken?.also { token ->
                Hudlog.uploadLogFiles(
                    context.applicationContext,
                    "${ConfigurationUtility.apiUrl}/logfile",
                    Injections.get(HttpClient::class.java).userAgent,
                    token
                )
            }
        }

        // The stored push preferences are replaced with an empty DTO only when a registration was
        // recorded, and only after unregistering.
        if (PreferenceHelper.isRegisteredWithSNSForPushNotifications()) {
            PushNotificationsUtility.unregisterWithSNS()
            PreferenceHelper.setPushNotificationPrefs(PushPreferencesDto.createEmpty())
        }

        Injections.get(ApiRequestQueue::class.java)
            .cancelAllRequests()

        Injections.get(OrmLiteHelper::class.java)
            .clearAllTables()
    }
}
