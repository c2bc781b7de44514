/*
 * Requests the fast data configuration in a coroutine and, when the returned token is non-empty,
 * stores it as config and moves the session from INIT to READY. The constructor starts the first
 * attempt through init, and later init calls retry only while the state is INIT. A failed request
 * or an empty token sets INIT again, so a later call can try once more.
 */
package com.npaw.core.sessions

import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.shared.core.sessions.Session
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import rs.b1_2
import rs.o0_2

class CoreSession(
    private val fastDataService: FastDataService,
    private val retryInterval: Long = 1000L
) : Session(fastDataService.defaultFastDataConfig, null) {
    
    private var lastRequestTime: Long = 0
    private val isRequestingConfig = AtomicBoolean(false)
    
    init {
        init()
    }

    private fun requestConfig() {
        val now = System.currentTimeMillis()

        if (currentState != State.INIT) return
        // lastRequestTime starts at 0, so the first call passes; with the default 1000 ms, a call
        // 400 ms after the previous attempt returns without requesting.
        if (now - lastRequestTime < retryInterval) return
        if (!isRequestingConfig.compareAndSet(false, true)) return

        lastRequestTime = now

        o0_2.a(b1_2.b())
            .launch {
                val fastDataConfig = try {
                    fastDataService.requestConfig()
                } catch (e: Exception) {
                    updateState(State.INIT)
                    return@launch
                }

                try {
                    if (fastDataConfig.token.isNullOrEmpty()) {
                        updateState(State.INIT)
                        return@launch
                    }

                    config = fastDataConfig

                    if (state == State.INIT) updateState(State.READY)
                } catch (e: Exception) {
                    updateState(State.INIT)
                }
            }
            // Allow a new request once the job has completed, whatever the outcome
            .O { isRequestingConfig.set(false) }
    }

    override fun init() {
        requestConfig()
    }
}
