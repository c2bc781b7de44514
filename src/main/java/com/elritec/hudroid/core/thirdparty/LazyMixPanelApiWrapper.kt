/*
 * Builds the Mixpanel client off the calling thread and keeps the calls made before it exists. The
 * constructor starts creation on a background thread. Until the lazy client exists, trackMap,
 * timeEvent and flush record their work in concurrent queues and a flag, and drainPending replays
 * that work once a client is available. Creating the client also applies the app and user/team
 * property maps built by the top-level functions below.
 */
package com.elritec.hudroid.core.thirdparty

import android.content.Context
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.models.Team
import com.elritec.hudroid.core.models.User
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.CredentialManager
import com.elritec.hudroid.core.utilities.LocaleUtils
import com.elritec.hudroid.core.utilities.StringUtils
import com.elritec.hudroid.core.utilities.ThreadManager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.util.concurrent.ConcurrentLinkedQueue

class LazyMixPanelApiWrapper(
    private val context: Context,
    private val sessionManager: SessionManager?
) : MixPanelApiWrapper {

    /**
     * lazy uses its synchronized default, so only one thread builds the client. Draining inside
     * the initializer replays calls queued during creation before any caller sees the value.
     */
    private val mixPanelApiClientDelegate = lazy {
        val apiKey = CredentialManager.getTertiaryCredential()
        val client = MixpanelAPI.getInstance(context, apiKey).apply {
            val user = sessionManager?.user
            val team = sessionManager?.team?.d()

            a(getAppSuperProps())
            a(getUserAndTeamSuperProps(user, team, this))

            drainPending(this)
        }

        client
    }
    private val pendingTrackMaps = ConcurrentLinkedQueue<Pair<String, Map<String, Any>>>()
    private val pendingTimeEvents = ConcurrentLinkedQueue<String>()
    /**
     * Volatile so a flush request set on a caller thread is seen by the thread that drains.
     */
    @Volatile
    private var pendingFlush = false

    init {
        // trigger creation of the API client on a background thread
        ThreadManager.runInBackground {
            // Forces creation here, then drains again to pick up anything queued while the
            // initializer was running.
            drainPending(getMixPanelApiClient())
        }
    }

    override fun trackMap(eventName: String, properties: Map<String, Any>) {
        if (!mixPanelApiClientDelegate.isInitialized()) {
            // queue the call until the client is created
            pendingTrackMaps.add(eventName to properties)
            // This re-check handles a race. If the client finished between the first check and the
            // add, its own drain already ran and would miss this item, so the item is replayed
            // here.
            if (mixPanelApiClientDelegate.isInitialized()) {
                drainPending(getMixPanelApiClient())
            }
            return
        }

        getMixPanelApiClient().a(eventName, properties)
    }

    override fun timeEvent(eventName: String) {
        if (!mixPanelApiClientDelegate.isInitialized()) {
            // queue the call until the client is created
            pendingTimeEvents.add(eventName)
            if (mixPanelApiClientDelegate.isInitialized()) {
                drainPending(getMixPanelApiClient())
            }
            return
        }

        getMixPanelApiClient().b(eventName)
    }

    override fun flush() {
        if (!mixPanelApiClientDelegate.isInitialized()) {
            // queue the call until the client is created
            pendingFlush = true
            if (mixPanelApiClientDelegate.isInitialized()) {
                drainPending(getMixPanelApiClient())
            }
            return
        }

        getMixPanelApiClient().a()
    }

    /**
     * Unlike the other calls, this one does not queue. If the client is not built yet, value
     * builds it on this thread or waits for the thread that is building it.
     */
    override fun getDistinctId(): String {
        return getMixPanelApiClient().distinctId
    }

    private fun getMixPanelApiClient(): MixpanelAPI {
        return mixPanelApiClientDelegate.value
    }

    private fun drainPending(client: MixpanelAPI) {
        // poll returns null once a queue is empty, which ends each sequence; que is the queued
        // properties map.
        generateSequence { pendingTrackMaps.poll() }.forEach { (eventName, que) -> client.a(eventName, que) }
        generateSequence { pendingTimeEvents.poll() }.forEach { eventName -> client.b(eventName) }
        // The queued flush runs after the queued events, and several flush calls made before
        // creation collapse into one.
        if (pendingFlush) {
            pendingFlush = false
            client.a()
        }
    }
}

private const val USER_ID = "UserId"
private const val PACKAGES = "Packages"
private const val ROLES = "Roles"
private const val ROLE = "Role"
private const val SPORTS = "Sports"
private const val SPORT = "Sport"
private const val SPORT_ID = "SportId"
private const val TEAM = "Team"
private const val EMAIL = "Email"

/**
 * Every property goes into the returned map. It reaches the people profile only when people is
 * non-null, which happens only when a user was given.
 */
private fun putProperty(key: String, value: Any, map: MutableMap<String, Any>, people: MixpanelAPI.People?) {
    map[key] = value
    people?.a(key, value)
}

/**
 * Builds the User and Team super properties, also setting them on the people profile when a user is present.
 */
internal fun getUserAndTeamSuperProps(user: User?, team: Team?, client: MixpanelAPI): HashMap<String, Any> {
    val superPropsMap = HashMap<String, Any>()
    var people = null as MixpanelAPI.People?

    if (user != null) {
        client.a(user.userId)

        people = client.people.apply {
            // the people profile is identified by the user id
            a(user.userId)

            a("App", "Android")
            a("AppVersion", HudlApplication.getVersionName())
            a("Locale", LocaleUtils.getLocaleStr())

            if (StringUtils.isNotEmpty(user.username)) {
                a(EMAIL, user.username)
            }
        }

        putProperty(PACKAGES, user.packages, superPropsMap, people)
        putProperty(ROLES, user.roles, superPropsMap, people)
        putProperty(SPORTS, user.sports, superPropsMap, people)
        putProperty(USER_ID, user.userId, superPropsMap, people)
    }

    // With a team but no user, people stays null, so the team values land only in the map.
    if (team != null) {
        with(team) {
            putProperty(TEAM, teamId, superPropsMap, people)
            putProperty(ROLE, if (isCoachOrAdmin) "Coach" else "Athlete", superPropsMap, people)
            putProperty(SPORT, sport.friendlyName(), superPropsMap, people)
            putProperty(SPORT_ID, sport.sportId, superPropsMap, people)
        }
    }

    return superPropsMap
}

/**
 * Returns a new map on each call, reading the version and locale at call time.
 */
internal fun getAppSuperProps(): HashMap<String, Any> = hashMapOf(
    MixPanelApiWrapper.APP to MixPanelApiWrapper.ANDROID,
    MixPanelApiWrapper.APP_VERSION to HudlApplication.getVersionName(),
    MixPanelApiWrapper.LOCALE to LocaleUtils.getLocaleStr()
)
