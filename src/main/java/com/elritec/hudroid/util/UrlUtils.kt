/*
 * Fills brace-delimited placeholder tokens in relative URL templates, returns the configured base
 * URL and rewrites http links to https. Callers pass a template constant and ids to
 * replaceUrlParams.
 */
package com.elritec.hudroid.util

import com.elritec.hudroid.core.utilities.ConfigurationUtility

object UrlUtils {

    /**
     * Placeholder tokens are matched literally, braces included, inside the template constants
     * below.
     */
    const val USER_ID = "{userID}"
    const val TEAM_ID = "{teamID}"
    const val PLAYLIST_ID = "{playlistID}"
    const val VIDEO_ID = "{videoID}"

    private const val PROD_URL = "https://www.elritec.com/"
    const val FEED_URL = "home"
    const val ACCOUNT_PROFILE_URL = "profile/{userID}"
    const val HUDL_PROFILE_URL = "page/{userID}"
    const val TEAM_PROFILE_URL = "team/{teamID}"
    const val HIGHLIGHTS_URL = "profile/{userID}/videos"
    const val CLASSIC_LIBRARY_URL = "library/{teamID}"
    const val V3_LIBRARY_URL = "new_library/t/{teamID}"
    const val PLAYLIST_URL = "watch/playlist/{playlistID}"
    const val WATCH_URL = "watch/video/{videoID}"

    /**
     * These start with a hash rather than a path and carry no tokens, so replaceUrlParams returns
     * them unchanged.
     */
    const val NOTIFICATIONS_URL = "#notifications"
    const val SETTINGS_URL = "#appsettings"
    const val MOBILE_CAPTURE_URL = "#capture"


    /**
     * Substitutes tokens in a fixed order, and an empty argument leaves its token in place. For
     * example, HIGHLIGHTS_URL with userId "42" gives "profile/42/videos", while TEAM_PROFILE_URL
     * without a teamId stays "team/{teamID}".
     */
    @JvmStatic
    @JvmOverloads
    fun replaceUrlParams(
        url: String, teamId: String = "", username: String = "",
        userId: String = "", videoId: String = "", scriptId: String = "", playlistId: String = ""
    ): String {
        var fullUrl = url
        if (url.isNotEmpty()) {
            fullUrl = replaceUrlParam(url, TEAM_ID, teamId)
            fullUrl = replaceUrlParam(fullUrl, VIDEO_ID, videoId)
            fullUrl = replaceUrlParam(fullUrl, "{scriptID}", scriptId)
            fullUrl = replaceUrlParam(fullUrl, PLAYLIST_ID, playlistId)
            fullUrl = replaceUrlParam(fullUrl, "{username}", username)
            fullUrl = replaceUrlParam(fullUrl, USER_ID, userId)
        }
        return fullUrl
    }

    @JvmStatic
    fun getBaseUrl(): String {
        return ConfigurationUtility.baseUrl
    }

    /**
     * Replaces every occurrence of the token, not just the first.
     */
    private fun replaceUrlParam(input: String, param: String, value: String): String {
        return if (value.isNotEmpty()) {
            input.replace(param, value)
        } else input
    }

    @JvmStatic
    fun toSecureUrl(url: String?): String? {
        return if (url != null) url.replace("http://", "https://") else null
    }

}
