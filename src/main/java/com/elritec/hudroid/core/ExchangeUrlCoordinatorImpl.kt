/*
 * Intercepts library links for a signed-in user and opens the linked playlist in the app.
 * handleUrlIfApplicable reads a team id and a playlist id from either a web URL or a custom-scheme
 * URI. It then checks that the user is on that team, stores the team as the user's current team
 * and pushes a VideoManagerFragment. It returns true only when it took over the link; a denied
 * playlist or any exception ends in false.
 */
package com.elritec.hudroid.core

import android.net.Uri
import android.widget.Toast

import com.google.common.base.Optional
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.repositories.UserRepository
import com.elritec.base.di.Injections
import com.elritec.base.interfaces.ExchangeUrlHandler
import com.elritec.base.interfaces.FragmentStackActivity
import com.elritec.base.utilities.Util
import com.elritec.hudroid.R
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.video.ui.VideoManagerFragment
import com.elritec.logging.Hudlog

import java.util.regex.Pattern

class ExchangeUrlCoordinatorImpl(
    private val sessionManager: SessionManager = Injections.get<SessionManager>()
) : ExchangeUrlHandler {
    override fun handleUrlIfApplicable(url: String?, activity: FragmentStackActivity?): Boolean {
        val user = sessionManager.user
        // Any URL merely containing "library" passes this check; the id lookups below decide
        // whether it is really usable.
        if (user != null && url != null && isLibraryRoute(url)) {
            try {
                val uri = Uri.parse(url)
                val playlistTeamId = getTeamId(uri)
                val playlistId = getPlaylistId(uri)

                // Missing ids and non-membership all show the same toast and then fall through to
                // return false.
                if (playlistTeamId.isNullOrEmpty() || playlistId.isNullOrEmpty() || !user.isOnTeam(playlistTeamId)) {
                    Util.toast(R.string.you_dont_have_permission_to_view_this_playlist, Toast.LENGTH_LONG)
                } else {
                    Hudlog.i("Intercepted Action - $uri")

                    // Runs even when activity is null, so the current team changes whether or not
                    // navigation happens.
                    updateUserTeam(user, playlistTeamId)

                    activity?.apply {
                        val fragment = VideoManagerFragment.newInstance(Optional.fromNullable(playlistTeamId), playlistId)
                        forwardFragment(fragment)
                    }
                    // Returns true even when activity is null and no fragment was shown.
                    return true
                }
            } catch (e: Exception) {
                Hudlog.e("Failed to handle library link: ${e.message}")
            }
        }

        return false
    }

    /**
     * For web URLs the team id comes from the path, e.g. ".../library/123?playlist=456" gives
     * "123"; scheme URIs carry it as a query parameter.
     */
    private fun getTeamId(uri: Uri): String? = when {
        isUrl(uri.toString()) -> {
            val urlToFind = "library\\/(\\d+)\\?playlist"
            Pattern.compile(urlToFind).matcher(uri.toString()).run {
                if (find()) {
                    group(1)
                } else {
                    null
                }
            }
        }
        isScheme(uri.toString()) -> uri.getQueryParameter(URL_TEAM_ID)
        else -> null
    }

    private fun isScheme(url: String): Boolean = url.contains("teamvideo://")

    private fun isUrl(url: String) = url.contains("http://www.teamvideo.example") || url.contains("https://www.teamvideo.example")

    private fun isLibraryRoute(url: String) = url.contains("library")

    private fun getPlaylistId(uri: Uri) = when {
        isUrl(uri.toString()) -> uri.getQueryParameter(URL_PLAYLIST_ID)
        // Scheme URIs name the playlist parameter differently from web URLs.
        isScheme(uri.toString()) -> uri.getQueryParameter(SCHEME_PLAYLIST_ID)
        else -> null
    }

    /**
     * Persists the new team and mirrors it into the logger's user attributes.
     */
    private fun updateUserTeam(user: User, teamId: String?) {
        user.currentTeamId = teamId
        Injections.get<UserRepository>().update(user)
        Hudlog.setUserAttributes(user.userId, user.currentTeamId)
    }

    companion object {
        private const val URL_TEAM_ID = "teamId"
        private const val URL_PLAYLIST_ID = "playlist"

        private const val SCHEME_PLAYLIST_ID = "cutupId"
    }

}
