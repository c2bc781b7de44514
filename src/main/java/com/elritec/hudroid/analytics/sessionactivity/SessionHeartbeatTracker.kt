/*
 * Emits a Heartbeat event at a fixed interval through the inherited track, tagging each beat with
 * the latest origin passed to updateOrigin. start subscribes to an Rx interval timer, and stop
 * clears that subscription so a later start can begin a new one. The origin is held in an
 * AtomicReference because the timer fires on an Rx scheduler thread while updateOrigin is called
 * from other callers.
 */
package com.elritec.hudroid.analytics.sessionactivity

import com.elritec.analytics.events.Heartbeat
import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.core.session.SessionManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class SessionHeartbeatTracker(sessionManager: SessionManager) :
    SessionActivityTracker(sessionManager) {
    /**
     * Used as both the initial delay and the period, and also reported inside each event: the
     * 10000 default gives one beat every 10 seconds.
     */
    private val intervalMs: Long =
        behaviorService.getLong("snowplowHeartbeatIntervalMs", 10000)

    private val heartbeatSubscriptions = CompositeDisposable()
    private val currentOrigin = AtomicReference("")

    fun start() {
        // This makes repeated start calls a no-op while a timer is held. clear() in stop disposes
        // the timers without disposing the composite, so start works again afterwards.
        if (heartbeatSubscriptions.size() == 0) {
            heartbeatSubscriptions.add(
                Observable.interval(intervalMs, intervalMs, TimeUnit.MILLISECONDS).subscribe({
                    // It is important to track the sessions origin within the Observable present
                    // in the [Heartbeat] event. This ensures the correct session origin is tracked
                    track(Heartbeat(appVersion, currentOrigin.get(), intervalMs))
                }, RxLogcat.logError(this.callerId("start")))
            )
        }
    }

    fun stop() {
        heartbeatSubscriptions.clear()
    }

    fun updateOrigin(origin: String) {
        currentOrigin.getAndSet(origin)
    }
}
