/*
 * Defines the states a live player state machine can be in. The Uninitialized, BroadcastStreaming
 * and PollingForBroadcastStart states each carry separate failure counters for VMAP and state-file
 * fetches, which start at zero, and PlayerInErrorState carries the alert code to report.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.BFAlertCode

@Suppress("unused")
sealed class LiveStateMachineState {

    /**
     * The state machine has not yet been initialized.
     */
    data class Uninitialized(
        val vmapFetchFailureCount: Long = 0,
        val stateFileFetchFailureCount: Long = 0,
    ) : LiveStateMachineState()

    /**
     * Carries no counters, so moving here drops any fetch failure counts held by the previous
     * state.
     */
    object BroadcastNoLongerStreaming : LiveStateMachineState()

    data class BroadcastStreaming(
        val vmapFetchFailureCount: Long = 0,
        val stateFileFetchFailureCount: Long = 0,
    ) : LiveStateMachineState()

    /**
     * Holds the alert that explains why the player stopped.
     */
    data class PlayerInErrorState(val alertCode: BFAlertCode) : LiveStateMachineState()

    data class PollingForBroadcastStart(
        val vmapFetchFailureCount: Long = 0,
        val stateFileFetchFailureCount: Long = 0,
    ) : LiveStateMachineState()

    /**
     * The user has reached the end of the stream.
     */
    object UserAtEndOfStream : LiveStateMachineState()
}
