/*
 * Builds the argument bundle for a React view named "Messaging" from the current user, their
 * current team, five feature privilege flags and an optional conversation id taken from a push
 * notification. It returns no view when there is no activity, user or current team. In onCreate it
 * subscribes to two React event streams, bound to the fragment lifecycle by AutoDispose, that
 * launch a basic video player or a playlist player for the event's content id. The send-icon flag
 * lives here, and the options menu is invalidated whenever it changes.
 */
package com.elritec.hudroid.messaging

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.elritec.base.clients.platform.models.FeaturePrivilege
import com.elritec.base.clients.platform.services.FeaturePrivilegeService
import com.elritec.base.di.Injections
import com.elritec.base.models.notifications.PushNotification
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.navigation.NavigationViewModel
import com.elritec.hudroid.playlist.player.PlaylistPlayerActivity
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity
import com.elritec.hudroid.react.HudlReactFragment
import com.elritec.logging.Hudlog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import org.json.JSONException
import org.json.JSONObject

import org.koin.core.component.inject

class MessagingReactFragment : HudlReactFragment() {

    companion object {
        /**
         * Reads the inner notification bundle from the given arguments, parses its data string as
         * JSON and returns "conversationId". Data {"conversationId":"c1"} gives "c1". It returns
         * null when the arguments, inner bundle or data is missing, and also when the JSON is
         * malformed or lacks the key; in those last two cases the exception is reported.
         */
        fun getConversationId(arguments: Bundle?): String? {
            arguments?.getBundle("notificationParcelableKey")?.let { innerBundle ->
                PushNotification.createFromBundle(innerBundle).data?.let { json ->
                    return try {
                        JSONObject(json).getString("conversationId")
                    } catch (ex: JSONException) {
                        Hudlog.reportException(ex)
                        null
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun newInstance(): MessagingReactFragment {
            return MessagingReactFragment()
        }
    }

    private val privilegeService: FeaturePrivilegeService by Injections.inject()

    override fun createReactView(): View? {
        val arguments = Bundle()
        // If there is no activity or no user value, null is returned and no view is built.
        val user = activity?.let { NavigationViewModel.provide(it).user.value } ?: return null
        // A user without a current team also gets no view; orNull unwraps the optional team.
        val teamId = user.currentTeam?.orNull()?.teamId ?: return null
        // True if any role string equals "Coach" or "Administrator" exactly; the match is
        // case-sensitive.
        val isCoachOrAdmin = user.roles.any { it == "Coach" || it == "Administrator" }
        val userBundle = Bundle().apply {
            putString("publicId", user.userId)
            putString("username", user.username)
            putString("firstName", user.firstName)
            putString("lastName", user.lastName)
            // Only the first photo URI is passed; an empty list stores null.
            putString("imageUrl", user.photoUris.firstOrNull())
            putBoolean("isCoachOrAdmin", isCoachOrAdmin)
        }
        val privilegeBundle = Bundle().apply {
            putBoolean("fileSharing", privilegeService.hasPrivilegeAnyTeam(user, FeaturePrivilege.FILE_SHARING))
            putBoolean("readReceipts", privilegeService.hasPrivilegeAnyTeam(user, FeaturePrivilege.READ_RECEIPTS))
            putBoolean("conversationMuting", privilegeService.hasPrivilegeAnyTeam(user, FeaturePrivilege.CONVERSATION_MUTING))
            putBoolean("readOnlyConversations", privilegeService.hasPrivilegeAnyTeam(user, FeaturePrivilege.READ_ONLY_CONVERSATIONS))
            putBoolean("reportMessages", privilegeService.hasPrivilegeAnyTeam(user, FeaturePrivilege.REPORT_MESSAGES))
        }
        arguments.apply {
            putBundle("user", userBundle)
            putString("authToken", user.authToken)
            putString("hostUri", ConfigurationUtility.getUrlBase())
            putString("currentTeamId", teamId)
            putString("brownfieldEventID", brownfieldEventID)
            putBundle("privileges", privilegeBundle)
            // The name arguments is shadowed by the local bundle being filled, so this reads the
            // fragment's own arguments. A fragment opened from a notification therefore passes its
            // conversation id; otherwise the value is null.
            putString("conversationId", getConversationId(this@MessagingReactFragment.arguments))
        }
        return react.reactView(this, "Messaging", arguments)
    }

    /** Whether the composer's send action is enabled; set by the React side as the message is typed. */
    var isComposerSendEnabled = false
        private set

    /** The toolbar of the message composer: its title and a back button. */
    fun showComposerToolbar(title: String) {
        updateToolbar(title, true)
    }

    /** The toolbar of the conversation list: its title, no back button. */
    fun showMessageListToolbar(title: String) {
        updateToolbar(title, false)
    }

    fun enableComposerSendIcon(shouldEnable: Boolean) {
        isComposerSendEnabled = shouldEnable
        // The activity rebuilds its options menu, so the send icon can follow the new flag.
        activity?.invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both streams use the same brownfieldEventID that was placed in the view's arguments.
        // AutoDispose ends them at the matching lifecycle event, so no player opens after the
        // fragment is destroyed.
        react.reactEvents("openVideoPlayer", brownfieldEventID, OpenPlayerEvent::class)
                .`as`(AutoDispose.autoDisposable<OpenPlayerEvent>(AndroidLifecycleScopeProvider.from(this)))
                .subscribe {
                    openVideoPlayerFor(it.contentID)
                }
        react.reactEvents("openPlaylistPlayer", brownfieldEventID, OpenPlayerEvent::class)
                .`as`(AutoDispose.autoDisposable<OpenPlayerEvent>(AndroidLifecycleScopeProvider.from(this)))
                .subscribe {
                    openPlaylistPlayerFor(it.contentID)
                }
    }

    fun openPlaylistPlayerFor(contentId: String) {
        val intent = Intent(activity as? HomeActivity, PlaylistPlayerActivity::class.java)
        // The two players take the content id under different extra keys: this one and "videoId".
        intent.putExtra("playlist2_videoplayercontent", contentId)
        startActivity(intent)
    }

    fun openVideoPlayerFor(contentId: String) {
        val intent = Intent(activity as? HomeActivity, BasicPlayerActivity::class.java)
        intent.putExtra("videoId", contentId)
        startActivity(intent)
    }
}
