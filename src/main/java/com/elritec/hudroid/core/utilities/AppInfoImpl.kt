package com.elritec.hudroid.core.utilities

import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.interfaces.AppInfo
import mg.c_2

class AppInfoImpl : AppInfo {

    /**
     * Read once at construction, so later configuration changes don't reach getApiUrl.
     */
    private val apiUrl = ConfigurationUtility.getApiUrl()

    override fun getApiUrl() = apiUrl

    override fun getBuildString() = "main #3408"

    override fun getUrlBaseWithScheme(scheme: String): String {
        return ConfigurationUtility.getUrlBaseWithScheme(scheme)
    }

    override fun isPointedToThor(): Boolean {
        return ConfigurationUtility.isPointedToThor()
    }

    /**
     * A null user still sets values: an empty user id, and "Unknown" for the team.
     */
    override fun setLoggingInfo(user: User?) {
        c_2.a().f(user?.userId ?: "")

        val currentTeam = user?.currentTeam?.g()
        c_2.a().e("currentTeam", currentTeam?.teamId ?: "Unknown")
    }
}
