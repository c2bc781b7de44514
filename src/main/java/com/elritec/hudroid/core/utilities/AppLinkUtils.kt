/*
 * Provides a process-wide deep-link handler that keeps registered DeepLinkable handlers and sends
 * VIEW intents to the one whose canHandle accepts the URI path. It also has helpers that start the
 * player, feed and profile screens. Lookups in intentContainsKnownDeepLink and processDeepLink go
 * through the DeepLinksHandler Koin supplies, so registrations here only count if Koin resolves to
 * this object. The player helpers can add new-task and clear-task flags. Their FragmentActivity
 * overloads log an error instead of starting when the activity is null.
 */
package com.elritec.hudroid.core.utilities

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.elritec.base.links.DeepLinkable
import com.elritec.base.links.DeepLinksHandler
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.hudroid.playlist.player.PlaylistPlayerActivity
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity
import com.elritec.logging.Hudlog
import org.koin.core.context.GlobalContext

val deepLinksHandlerImpl: DeepLinksHandler = object : DeepLinksHandler {
    // Lookups go through the injected handler; registrations are kept here.
    private val deepLinksHandler: DeepLinksHandler get() = GlobalContext.get().get()

    // A set, so registering an equal handler again has no effect.
    private val deepLinkables = mutableSetOf<DeepLinkable>()

    // Scans every handler instead of stopping at the first match, so overlapping definitions are
    // caught: two matches throw IllegalStateException, and none (or an empty set) returns null.
    override fun findHandler(path: String): DeepLinkable? {
        var result: DeepLinkable? = null
        for (deepLinkable in deepLinkables) {
            if (deepLinkable.canHandle(path)) {
                if (result == null) {
                    result = deepLinkable
                } else {
                    throw IllegalStateException("Multiple DeepLinkable handlers found that can handle $path. There can be only one. Check the definitions of ${deepLinkable.javaClass.simpleName} and ${result?.javaClass?.simpleName}.")
                }
            }
        }
        return result
    }

    override fun intentContainsKnownDeepLink(intent: Intent?): Boolean {
        // A null intent also ends here, because its action reads as null.
        if (intent?.action != Intent.ACTION_VIEW) {
            return false
        }

        val uri = intent?.data ?: return false

        val path = uri.path
        // A URI with only a scheme and host has an empty path and is not a known link.
        return if (path.isNullOrBlank()) {
            false
        } else {
            deepLinksHandler.findHandler(path) != null
        }
    }

    override fun processDeepLink(intent: Intent, context: Context): Boolean {
        if (intent.action != Intent.ACTION_VIEW) {
            return false
        }

        val uri = intent.data ?: return false

        val path = uri.path
        if (path.isNullOrBlank()) {
            return false
        } else {
            val handler = deepLinksHandler.findHandler(path)

            if (handler != null) {
                // Logs the full URL, path and query before launching; a missing query is logged as
                // "Null".
                Hudlog.logUsage(AppFunctions.Click, AppOperations.AppLink)
                        .attributes(mapOf("URL" to uri.toString(),
                                "Path" to path,
                                "Queries" to (uri.query ?: "Null")))
                        .log()
                handler.launch(path, uri, context)
                // True only after a handler was found and launch returned; an exception from
                // launch propagates.
                return true
            } else {
                Hudlog.d("[processDeepLink] No matching logic found for $uri, ignoring.")
            }
        }
        return false
    }

    override fun register(deepLinkable: DeepLinkable) {
        deepLinkables.add(deepLinkable)
    }
}

/**
 * With clearTask the player starts in a fresh task that replaces the existing one.
 */
fun openPlaylistVideoPlayer(playlistId: String, context: Context, clearTask: Boolean = false) {
    val intent = PlaylistPlayerActivity.createPlaylistPlayer(context, playlistId)
    if (clearTask) {
        makeIntentNewClearTask(intent)
    }
    context.startActivity(intent)
}

fun openVideoPlayer(videoId: String, context: Context, clearTask: Boolean = false) {
    val intent = Intent(context, BasicPlayerActivity::class.java)
    intent.putExtra("videoId", videoId)
    if (clearTask) {
        makeIntentNewClearTask(intent)
    }
    context.startActivity(intent)
}

fun openPlaylistVideoPlayer(playlistId: String, activity: FragmentActivity?, clearTask: Boolean = false) {
    // A null activity logs an error and starts nothing.
    activity?.let { activity ->
        val intent = PlaylistPlayerActivity.createPlaylistPlayer(activity, playlistId)
        if (clearTask) {
            makeIntentNewClearTask(intent)
        }
        activity.startActivity(intent)
    } ?: Hudlog.e("No Activity to open Playlist Player intent.")
}

fun openVideoPlayer(videoId: String, activity: FragmentActivity?, clearTask: Boolean = false) {
    activity?.let { activity ->
        val intent = Intent(activity, BasicPlayerActivity::class.java)
        intent.putExtra("videoId", videoId)
        if (clearTask) {
            makeIntentNewClearTask(intent)
        }
        activity.startActivity(intent)
    } ?: Hudlog.e("No Activity to open Video Player intent.")
}

private fun makeIntentNewClearTask(intent: Intent) {
    // Adds to any existing flags rather than replacing them; CLEAR_TASK takes effect only together
    // with NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}

fun openImmersiveFeed(communityContentId: CommunityContentId, context: Context) {
    HomeActivity.launchImmersiveFeed(communityContentId, context)
}

/**
 * Opens the related profile (a hierarchical user, team or hudl timeline) through HomeActivity's
 * compat-related-profile feature, which reads these two launch args.
 */
fun openRelatedProfile(relatedId: String, feedUserType: String, context: Context) {
    val args = hashMapOf("feedUserType" to feedUserType, "relatedID" to relatedId)
    HomeActivity.launch(context, com.elritec.hudroid.core.Feature.RELATED_PROFILE.compatFeatureName, args, null)
}
