/*
 * A per-view session that takes its config from the root session and leaves expiry to an
 * ExpirationManager. Reading state, isActive or isExpired first re-checks expiry against the
 * current timeout.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

open class VideoSession(
    val viewId: Long,
    rootSession: Session
) : Session(rootSession.config, rootSession) {

    /**
     * The cap is 24 hours, and the timeout is converted from seconds, so 30 becomes 30000 ms,
     * while 0 or less gives 120000 ms.
     */
    private val expirationManager = ExpirationManager(
        session = this,
        timeoutMs = getSessionTimeoutMs(),
        maxDurationMs = DEFAULT_MAX_DURATION_SESSION_MS
    )

    // Session time is configured in seconds
    private fun getSessionTimeoutMs(): Long =
        config.sessionTime
            .takeIf { it > 0 }
            ?.let { it * 1000L }
            ?: DEFAULT_SESSION_TIMEOUT_MS

    override val state: State get() {
        expirationManager?.checkExpiration(getSessionTimeoutMs())

        return currentState
    }

    /**
     * For example, a root value of abc and a viewId of 7 give abc_7.
     */
    override fun getValue(): String = "${getRoot()}_$viewId"

    override fun isActive(): Boolean {
        expirationManager?.checkExpiration(getSessionTimeoutMs())

        return super.isActive()
    }

    override fun isExpired(): Boolean {
        expirationManager?.checkExpiration(getSessionTimeoutMs())
        
        return super.isExpired()
    }

    override fun onRequestSent() {
        expirationManager?.onRequestSent()
    }

    companion object {
        private const val DEFAULT_SESSION_TIMEOUT_MS = 120000L
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 86400000L
    }
}
