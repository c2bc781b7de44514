package com.elritec.hudroid

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.elritec.base.clients.api.utils.ApiRequestQueue
import com.elritec.base.clients.local_storage.models.core.School
import com.elritec.base.clients.local_storage.models.core.Season
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.clients.platform.services.TeamService
import com.elritec.base.clients.platform.services.UserService
import com.elritec.base.di.Injections
import com.elritec.base.links.DeepLinksHandler
import com.elritec.base.mappers.UserMapper
import com.elritec.base.models.user.api.response.UserResponse
import com.elritec.base.utilities.ext.toArrayList
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.jarvis.brownfield.BrownfieldReact
import com.elritec.jarvis.brownfield.ResolverSubscription
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Allows the React Native app to utilize the Native app's capabilities.
 */
class NativeCompatSession(context: Context, lifecycleOwner: LifecycleOwner) {

    /**
     * Called when the RN app wants to know if a url can be routed by the native deep link system.
     * RN passes in a url and gets back whether a deep link handler matching that url was found.
     */
    private val deepLinkPromiseResolver: ResolverSubscription

    /**
     * Tells the RN app whether the push notifications setting should be shown.
     */
    private val settingsPromiseResolver: ResolverSubscription

    private val behaviorService: BehaviorService by Injections.inject()
    private val ormLiteHelper: OrmLiteHelper by Injections.inject()
    private val apiRequestQueue: ApiRequestQueue by Injections.inject()
    private val sessionManager: SessionManager by Injections.inject()
    private val userService: UserService by Injections.inject()
    private val teamService: TeamService by Injections.inject()
    private val deepLinksHandler: DeepLinksHandler by Injections.inject()

    init {

        deepLinkPromiseResolver = BrownfieldReact.shared.registerPromiseResolver("isCompatDeepLink") { inputs ->
            object {
                // The url input must be present and be a String, otherwise the cast throws. The
                // result is true only when a deep link handler matches the url.
                val isCompatDeepLink = deepLinksHandler.findHandler((inputs as Map<*, *>)["url"] as String) != null
            }
        }

        settingsPromiseResolver = BrownfieldReact.shared.registerPromiseResolver("pushNotificationsSettingVisible") {
            object {
                val pushNotificationsSettingVisible = PreferenceHelper.isRegisteredWithSNSForPushNotifications()
            }
        }

        /**
         * Sent by RN with the user and session data to store in the compat session.
         */
        val setUpCompatSessionEvent =
            BrownfieldReact.shared.reactEvents("onSetUpCompatSession", BROWNFIELD_EVENT_ID, SetUpCompatSessionEvent::class)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))

        // Steps run in order. Tables are cleared first, because clearing afterwards would wipe the
        // user and teams just stored by setUpUser.
        setUpCompatSessionEvent.subscribe { event ->
            Log.i(TAG, "onSetUpCompatSession")
            Log.i(TAG, "baseURL ${event.baseURL}")
            Log.i(TAG, "user ${event.user}")
            Log.i(TAG, "currentTeamID ${event.currentTeamID}")
            Log.i(TAG, "behaviors ${event.behaviors}")

            // Get the React Native user and session data
            ormLiteHelper.clearAllTables()
            setUpUser(event.user, event.authToken, event.currentTeamID)
            ConfigurationUtility.baseUrl = event.baseURL
            behaviorService.replace(event.behaviors)

            // Posted only after the user, base URL and behaviors are in place, so RN can wait on
            // it before using native features.
            BrownfieldReact.shared.postEventToReact("onSetupCompatSessionComplete", BROWNFIELD_EVENT_ID, null)
        }

        /**
         * Sent by RN to tear down the compat session.
         */
        val tearDownCompatSessionEvent =
            BrownfieldReact.shared.reactEvents("onTearDownCompatSession", BROWNFIELD_EVENT_ID)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))

        tearDownCompatSessionEvent.subscribe {
            Log.i(TAG, "onTearDownCompatSession")

            // Teardown removes stored user data and cancels queued requests, so nothing left over
            // reaches the next session.
            ormLiteHelper.clearAllTables()
            apiRequestQueue.cancelAllRequests()
        }

        /**
         * Sent by RN to launch a native feature, optionally with launch args and notification data.
         */
        val launchCompatFeatureEvent =
            BrownfieldReact.shared.reactEvents("onLaunchCompatFeature", BROWNFIELD_EVENT_ID, LaunchCompatFeatureEvent::class)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))

        launchCompatFeatureEvent.subscribe { launchCompatFeatureEvent ->
            Log.i(TAG, "onLaunchCompatFeature ${launchCompatFeatureEvent.featureName} ${launchCompatFeatureEvent.launchArgs}")
            // When no notification is sent, null is passed through to HomeActivity.
            HomeActivity.launch(context, launchCompatFeatureEvent.featureName, launchCompatFeatureEvent.launchArgs, launchCompatFeatureEvent.notification?.toCompatNotification())
        }

        /**
         * This event provides access to the native app deep link system for RN.
         * RN will send a url.
         * Native Android hands that url to the deep link handler as a view intent.
         */
        val handleCompatDeepLinkEvent =
            BrownfieldReact.shared.reactEvents("onHandleCompatDeepLink", BROWNFIELD_EVENT_ID, HandleCompatDeepLinkEvent::class)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))

        handleCompatDeepLinkEvent.subscribe { handleCompatDeepLinkEvent ->
            Log.i(TAG, "onHandleCompatDeepLink ${handleCompatDeepLinkEvent.url}")
            // The url is wrapped as an ACTION_VIEW intent so the deep link handler receives it
            // like any other view intent.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(handleCompatDeepLinkEvent.url))
            deepLinksHandler.processDeepLink(intent, context)
        }
    }

    /**
     * Stores the RN user as the current user, along with its teams and current team, and then
     * points the session manager at it.
     */
    private fun setUpUser(user: HudlAppUser, authToken: String?, currentTeamId: String?) {
        val response = UserResponse(
            user.userID,
            authToken,
            user.username,
            user.firstName,
            user.lastName,
            user.profileImageURLSmall?.let { arrayListOf(it) } ?: arrayListOf())

        response.isCurrentUser = true
        response.backdooredUserId = user.backdooredUserID

        val mappedUser = UserMapper.toUser(response)
        val teams = mapTeams(user.teams)
        mappedUser.teams = teams
        // Teams are stored under the user's ID as well as attached to the mapped user.
        teamService.storeTeams(teams, user.userID)

        // currentTeamId may be null when RN sends no current team.
        mappedUser.currentTeamId = currentTeamId
        mappedUser.createOrUpdate()

        // Reads the user back only after createOrUpdate has saved it, so this call must stay after
        // the save.
        sessionManager.user = userService.currentUser
        Injections.get(com.elritec.network.interfaces.HttpClient::class.java).setUserToken(authToken)
    }

    private fun mapTeams(from: List<HudlAppTeam>): List<Team> {
        return from.map { hudlAppTeam ->
            Team().apply {
                teamId = hudlAppTeam.teamID
                name = hudlAppTeam.name
                school = School().apply {
                    schoolId = hudlAppTeam.organization.organizationID
                    name = hudlAppTeam.organization.name
                }
                // The school ID and name are set both on the School object and as flat fields, and
                // the two must stay in agreement.
                schoolId = hudlAppTeam.organization.organizationID
                schoolName = hudlAppTeam.organization.name
                // Each privilege is converted to Long, so [1, 5] becomes the ArrayList [1L, 5L].
                privileges = hudlAppTeam.privileges.map { it.toLong() }.toArrayList()
                seasons = mapSeasons(hudlAppTeam.seasons, hudlAppTeam.currentSeasonID)
                role = hudlAppTeam.role
                sportId = hudlAppTeam.sportID.toLong()
                areHighlightsPublic = hudlAppTeam.areHighlightsPublic
                canAthletesHearAudio = hudlAppTeam.canAthletesHearAudio
                teamLevel = hudlAppTeam.level
            }
        }
    }

    private fun mapSeasons(from: List<HudlAppSeason>, currentSeasonID: String?): List<Season> {
        return from.map {
            Season().apply {
                seasonId = it.seasonID
                name = it.description
                // At most one season matches for a given ID. With a null currentSeasonID, no
                // season that has an ID is marked current.
                isCurrentSeason = it.seasonID == currentSeasonID
                // toShort keeps only the low 16 bits, so 2023 stays 2023 but values outside
                // -32768..32767 wrap.
                year = it.year.toShort()
            }
        }
    }
}
