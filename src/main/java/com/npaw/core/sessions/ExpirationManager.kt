/*
 * Decides when a session expires, either because too long has passed since the last sent request
 * or since the first one, and pushes EXPIRED into the session once either limit is passed. Both
 * times stay unset, and nothing expires, until onRequestSent has been called.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

class ExpirationManager(
    private val session: Session,
    private var timeoutMs: Long,
    private var maxDurationMs: Long
) {
    private var lastRequestTime: Long? = null
    private var firstRequestTime: Long? = null
    private var isExpired: Boolean = false

    fun checkExpiration(currentExpirationTimeoutMs: Long? = null) {
        synchronized(this) {
            // A timeout passed in replaces the stored one and applies from this check on.
            currentExpirationTimeoutMs?.let { time ->
                time.takeIf { it != timeoutMs }?.let { timeoutMs = it }
            }

            val now = System.currentTimeMillis()

            val hasTimedOut = lastRequestTime?.let { now - it > timeoutMs } ?: false
            val hasExceededDuration = firstRequestTime?.let { now - it > maxDurationMs } ?: false

            if (hasTimedOut || hasExceededDuration) {
                // Nothing clears this flag, so once set it stays true.
                isExpired = true
                session.updateState(Session.State.EXPIRED)
            }
        }
    }

    fun isExpired(): Boolean {
        checkExpiration()
        return isExpired
    }

    fun onRequestSent() {
        val now = System.currentTimeMillis()

        if (firstRequestTime == null) firstRequestTime = now

        synchronized(this) { lastRequestTime = now }
    }
}
