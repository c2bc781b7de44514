/*
 * Sends a SessionView event only when the origin changes, and keeps the latest origin and referrer
 * for callers and for trackPrevious.
 */
package com.elritec.hudroid.analytics.sessionactivity

import com.elritec.analytics.events.SessionView
import com.elritec.hudroid.core.session.SessionManager

class SessionViewTracker(sessionManager: SessionManager) : SessionActivityTracker(sessionManager) {

    var origin: String = ""
        private set
    var referrer: String = ""
        private set

    /**
     * The referrer defaults to the origin before the change. Starting at "a", track("b") sends
     * origin b with referrer a, and a second track("b") sends nothing.
     */
    fun track(newOrigin: String, referrer: String = origin) {
        if (origin != newOrigin) {
            this.referrer = referrer
            origin = newOrigin
            track(SessionView(appVersion, origin, this.referrer))
        }
    }

    /**
     * This swaps origin and referrer. If the two are equal, nothing is sent.
     */
    fun trackPrevious() {
        track(referrer, origin)
    }

    fun updateOrigin(newOrigin: String) {
        origin = newOrigin
    }
}
