/*
 * Declares app-level values that implementations supply: a build string, API URL, scheme-based
 * base URL and logging setup.
 */
package com.elritec.base.interfaces

import com.elritec.base.clients.local_storage.models.core.User

interface AppInfo {
    val buildString: String?
    fun getUrlBaseWithScheme(scheme: String?): String
    val apiUrl: String?
    fun setLoggingInfo(user: User?)
    val isPointedToThor: Boolean
}
