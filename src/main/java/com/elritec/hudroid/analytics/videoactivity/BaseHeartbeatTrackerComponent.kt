/*
 * Reports periodic video playback heartbeats to analytics while a bound player is playing. Once
 * bound, the component watches the controller's playback state, rate and position. A PLAYING state
 * starts a single repeating timer, and each tick sends a heartbeat. Any other state stops the
 * timer and sends one closing heartbeat. A rate change stops and restarts a running timer. Every
 * heartbeat goes through track, which adds team and user context according to the user's
 * privileges, then the subclass's own contexts.
 */
package com.elritec.hudroid.analytics.videoactivity

import com.elritec.analytics.SnowPlowManager
import com.elritec.analytics.context.TeamContext
import com.elritec.analytics.context.UserContext
import com.elritec.analytics.events.VideoPlaybackHeartbeat
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.di.Injections
import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.analytics.getRoleForAnalytics
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.PrivilegeUtils
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

import com.jakewharton.rxrelay.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import org.joda.time.DateTime

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

import rx.subscriptions.CompositeSubscription

import java.util.concurrent.TimeUnit

/**
 * Subclasses supply heartbeatEventContext, and origin is copied into every heartbeat.
 */
abstract class BaseHeartbeatTrackerComponent(val origin: String, val userId: String?) : Component {

    private val sessionManager: SessionManager by Injections.inject()
    private val hudlSnowPlowManager: SnowPlowManager by Injections.inject()
    private val behaviorService: BehaviorService by Injections.inject()

    /**
     * Both settings are read once, at construction. With tracking disabled, heartbeats are still
     * timed but track drops them.
     */
    private val isVideoTrackingEnabled: Boolean = behaviorService.getBoolean("enableVideoTracking", false)
    private val appVersion = "7.21.0"
    private val intervalMs = behaviorService.getLong("videoTrackingHeartbeatIntervalMs", 5000L)
    /**
     * Wall-clock time of the last start, tick or stop, from which stop measures its closing
     * interval.
     */
    private var previousIntervalMs = 0L
    private val maxIntervalCoefficient = 1.25
    /**
     * With the default 5000 ms interval this is 6250.0 ms, the longest gap still reported as a
     * real interval.
     */
    private val maxIntervalMs: Double = intervalMs * maxIntervalCoefficient

    private val heartbeatSubscriptions = CompositeDisposable()
    /**
     * heartbeatSubscriptions holds only the RxJava 2 heartbeat timer, and its size tells whether a
     * heartbeat is running; subscriptions holds the RxJava 1 controller watchers.
     */
    private val subscriptions = CompositeSubscription()

    private val clipPlayTimeTimingIntervalMs = Constants.RECOMMENDED_POSITION_REFRESH_RATE_NON_DECIMAL

    /**
     * Starts at -1, so stop's default position is -1 until the first position arrives.
     */
    private val lastKnownVideoPositionRelay = BehaviorRelay.create(-1L)
    private val currentPlaybackRateRelay = BehaviorRelay.create<Float>()

    override fun onBind(controller: VideoPlayerController) {
        // Seeded before subscribing so that stop's default rate has a value even if no rate change
        // is ever emitted.
        currentPlaybackRateRelay.call(controller.playbackRate)
        addSubscriptions(controller)
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // Sends the closing heartbeat with the controller's current values before the watchers and
        // timer are dropped.
        stop(controller.videoPosition, controller.playbackRate)
        subscriptions.clear()
        heartbeatSubscriptions.clear()
    }

    private fun addSubscriptions(controller: VideoPlayerController) {
        // Watch playback state and start/stop heartbeat accordingly.
        subscriptions.add(controller
            .playbackStateObs
            .subscribe { state ->
                if (state == PlaybackCallback.PlaybackState.PLAYING) {
                    start(controller)
                } else {
                    stop()
                }
            })

        // Watch playback rate for changes and restart heartbeat when it does change.
        subscriptions.add(controller
            .playbackRateObs
            .doOnNext(currentPlaybackRateRelay)
            .subscribe { playbackRate -> restart(controller, lastKnownVideoPositionRelay.value) })

        // Keep track of the last seen video position.
        subscriptions.add(controller.getVideoPositionObs(clipPlayTimeTimingIntervalMs)
            .distinctUntilChanged()
            .subscribe(lastKnownVideoPositionRelay))
    }

    /**
     * Returns the interval in milliseconds since the last heartbeat was reported.
     * @param elapsedTimeMs the number of elapsed milliseconds since the last heartbeat was reported.
     * @return interval period in milliseconds or -1 if specified time interval is too long.
     */
    private fun getInterval(elapsedTimeMs: Long): Long {
        // With maxIntervalMs 6250.0, an elapsed time of 5003 is returned as is, while 7000 becomes
        // -1.
        return if (elapsedTimeMs < maxIntervalMs) {
            elapsedTimeMs
        } else {
            -1
        }
    }

    /**
     * Gets the current play position: the later of the video position and the given play time.
     * @return <code>long</code>
     */
    private fun getPlayTimeMs(videoPosition: Long, currentPlayTimeMs: Long): Long {
        return if (currentPlayTimeMs > videoPosition) {
            currentPlayTimeMs
        } else {
            videoPosition
        }
    }

    /**
     * Restart heartbeat when playback rate changes.
     */
    private fun restart(controller: VideoPlayerController, currentPlayTimeMs: Long = 0L) {
        // Does nothing unless a heartbeat is running, so a rate change while paused does not start
        // one.
        if (heartbeatSubscriptions.size() > 0) {
            // The closing heartbeat uses whichever of the controller position and the last seen
            // position is later.
            stop(getPlayTimeMs(controller.videoPosition, currentPlayTimeMs), controller.playbackRate)
            start(controller)
        }
    }

    private fun start(controller: VideoPlayerController) {
        // Reset even when the timer is already running, so stop's elapsed time counts from this
        // call.
        previousIntervalMs = DateTime.now().getMillis()
        // Keeps a second timer from starting when PLAYING is reported more than once.
        if (heartbeatSubscriptions.size() == 0) {
            // The first tick comes one interval after start; timeInterval gives each tick's gap
            // since the previous tick, or since subscribing for the first.
            heartbeatSubscriptions.add(Observable.interval(intervalMs, intervalMs, TimeUnit.MILLISECONDS)
                .timeInterval(TimeUnit.MILLISECONDS)
                .subscribe({ event ->
                    val videoPosition = controller.videoPosition
                    val videoPlayRate = controller.playbackRate
                    previousIntervalMs = DateTime.now().getMillis()
                    val heartBeat = VideoPlaybackHeartbeat(appVersion,
                        videoPosition,
                        getInterval(event.time()), origin, videoPlayRate)
                    // The subclass context list is read at each send, so later changes to it
                    // appear in later heartbeats.
                    track(heartBeat, *heartbeatEventContext.toTypedArray())
                }, RxLogcat.logError(callerId("start"))))
        }
    }

    /**
     * Extra contexts appended after the team and user contexts of every heartbeat.
     */
    abstract val heartbeatEventContext: ArrayList<SelfDescribingJson>

    fun stop(currentPlayTimeMs: Long = lastKnownVideoPositionRelay.value, playbackRate: Float = currentPlaybackRateRelay.value) {
        val currentIntervalMs = DateTime.now().getMillis()
        // A start at 10000 ms and a stop at 12300 ms give 2300, reported as is. With no start
        // since the last stop, this measures from that stop.
        val elapsedTimeMs = currentIntervalMs - previousIntervalMs
        previousIntervalMs = currentIntervalMs
        // Only a running timer yields a closing heartbeat, and clearing it first means repeated
        // non-playing states followed by onUnbind report only once.
        if (heartbeatSubscriptions.size() > 0) {
            heartbeatSubscriptions.clear()
            val heartBeat = VideoPlaybackHeartbeat(appVersion,
                currentPlayTimeMs,
                getInterval(elapsedTimeMs), origin, playbackRate)
            track(heartBeat, *heartbeatEventContext.toTypedArray())
        }
    }

    private fun track(event: SelfDescribingJson, vararg contexts: SelfDescribingJson) {
        // Sent only when tracking is enabled, a user is present and that user has the video
        // activity tracking privilege; otherwise the event is silently dropped.
        if (isVideoTrackingEnabled && sessionManager.user != null) {
            val user = sessionManager.user
            val team = sessionManager.team.orNull()
            if (PrivilegeUtils.hasVideoActivityTrackingEnabled(user)) {
                val backdoorId = user?.backdooredUserId
                val role = team.getRoleForAnalytics()
                val sport = team?.sport?.sportName
                val level = team?.teamLevel
                // The defaults carry no ids, while sport, level, role and backdoor id are sent in
                // every case.
                var teamContext = TeamContext(null, sport, level)
                var userContext = UserContext(null, role, backdoorId?.toInt())

                // The team id is added unless the user opted out of team tracking. The user id is
                // added only if neither team nor user tracking was opted out.
                if (!PrivilegeUtils.hasTeamActivityTrackingOptOut(user)) {
                    teamContext = TeamContext(team?.teamId?.toInt(), sport, level)
                    if (!PrivilegeUtils.hasUserActivityTrackingOptOut(user)) {
                        userContext = UserContext(
                            user?.userId?.toInt(),
                            role,
                            backdoorId?.toInt())
                    }
                }
                // Contexts go in order: team, then user, then the subclass contexts.
                hudlSnowPlowManager.track(event, listOf(teamContext, userContext, *contexts))
            }
        }
    }
}
