/*
 * Enumerates, as a sealed hierarchy, every input a live-playback state machine can receive: first
 * entry, player state changes, fetch results for a VMAP, state file and M3U8, failures, and
 * broadcast phase changes.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums

sealed class LiveStateMachineEvent {
    object OnFirstEnterState: LiveStateMachineEvent()
    data class PlaybackStateEvent(val playbackState: PlaybackState): LiveStateMachineEvent()

    sealed class FetchedResponse : LiveStateMachineEvent() {
        data class VMAP(val vmap: com.brivaza.bfsdk.models.vmap.VMAP) : FetchedResponse()
        data class StateFile(val broadcastStatus: BFBroadcastEnums.Status) : FetchedResponse()

        /**
         * Carries only whether the playlist was found, not its contents.
         */
        data class M3U8(val exists: Boolean) : FetchedResponse()
    }

    sealed class Error : LiveStateMachineEvent() {
        data class VMAPFetchError(
            val code: Int,
            val message: String
        ) : Error()

        data class PlaybackError(val alertCode: BFAlertCode) : Error()
        /**
         * Kept apart from the general state file fetch error so the two outcomes can be told
         * apart; neither carries a code or message.
         */
        object StateFileNotFoundOrForbidden : Error()
        object GeneralStateFileFetchError : Error()
    }

    object BroadcastPendingStart: LiveStateMachineEvent()
    data class BroadcastStreaming(
        val lastKnownBroadcastStatus: BFBroadcastEnums.Status
    ) : LiveStateMachineEvent()
    object BroadcastTransitionToEnd: LiveStateMachineEvent()
}
