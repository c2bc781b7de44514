/*
 * Lists, as a sealed hierarchy, the actions a live-playback state machine can ask for: network
 * requests, immediate or delayed, and playback or messaging actions.
 */
package com.brivaza.bfsdk.player.statemachines.live

sealed class LiveStateMachineSideEffect {
    sealed class Request: LiveStateMachineSideEffect() {
        sealed class Delayed: Request() {
            /**
             * The delay is in milliseconds and defaults to 5,000, five seconds, when not given.
             */
            data class Vmap(val delayInMil: Long = 5_000): Delayed()
            data class StateFile(val delayInMil: Long = 5_000): Delayed()
        }

        object Vmap : Request()
        object StateFile : Request()
        data class M3U8(val url: String): Request()
    }

    object PlayNextAsset: LiveStateMachineSideEffect()
    data class DisplayMessage(val message: String): LiveStateMachineSideEffect()
    object ResumePlayback: LiveStateMachineSideEffect()
    data class CheckStateFileAfterError(val errorMessage: String): LiveStateMachineSideEffect()
    object SignalStreamHasEnded: LiveStateMachineSideEffect()
}
