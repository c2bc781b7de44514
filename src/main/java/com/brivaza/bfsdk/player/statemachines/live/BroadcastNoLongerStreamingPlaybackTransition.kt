/*
 * Maps a playback-state event, received while the broadcast is no longer streaming, onto calls on
 * the live player machine and a transition result. Playing, ad playback, completion and a geo
 * block only act on the machine and keep the state. Buffering near the end, an error, or a non-geo
 * block move the machine to UserAtEndOfStream or PlayerInErrorState. Every branch that does not
 * return early, including unhandled playback states, falls through to a plain no-transition result
 * with no side effect.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class BroadcastNoLongerStreamingPlaybackTransition(
    private val machine: LivePlayerStateMachine,
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.BroadcastNoLongerStreaming>
) : (LiveStateMachineState.BroadcastNoLongerStreaming, LiveStateMachineEvent.PlaybackStateEvent) -> StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    override operator fun invoke(
        state: LiveStateMachineState.BroadcastNoLongerStreaming,
        event: LiveStateMachineEvent.PlaybackStateEvent
    ): StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

        when (event.playbackState) {
            PlaybackState.AdPlaying -> {
                machine.showPlayerUiBuffering()
            }

            PlaybackState.Playing -> {
                // Records that playback has begun; among the shown transitions, only this Playing
                // branch sets the flag.
                machine.hasPlaybackStarted = true

                // Controls are enabled only for Content media, but every media type still has the
                // buffering, poster and overlay UI hidden.
                if (machine.mediaType == MediaType.Content) {
                    machine.enableControls()
                }

                machine.hidePlayerUiBuffering()
                machine.hidePlayerUiPoster()
                machine.hidePlayerUiOverlay()
            }

            PlaybackState.Complete -> {
                if (machine.mediaType == MediaType.Content) {
                    // For Content, the stream-has-ended UI is shown only when the machine agrees
                    // for its current broadcast state; otherwise nothing happens and the state is
                    // kept.
                    if (machine.shouldShowStreamHasEnded(machine.currentBroadcastState)) {
                        machine.showStreamHasEnded(machine.currentBroadcastState)
                    }
                } else if (machine.mediaType == MediaType.NetworkId) {
                    // NetworkId media instead moves on to the next assets and clears the
                    // buffering, poster and overlay UI; any other media type does nothing on
                    // completion.
                    machine.onPlayNextAssets()
                    machine.hidePlayerUiBuffering()
                    machine.hidePlayerUiPoster()
                    machine.hidePlayerUiOverlay()
                }
            }

            PlaybackState.Buffering, PlaybackState.Stalled -> {
                machine.showPlayerUiBuffering()

                // Within 30 seconds of the end, the user is treated as being at the end of the stream
                if (machine.duration - machine.currentTime <= 30f) {
                    // Example: with duration 600 and currentTime 575 the gap is 25, so the machine
                    // moves to UserAtEndOfStream; at currentTime 500 the gap of 100 keeps the
                    // state. A currentTime past the duration gives a negative gap and also counts
                    // as the end.
                    return stateBuilder.transitionTo(
                        state,
                        LiveStateMachineState.UserAtEndOfStream
                    )
                }
                return stateBuilder.dontTransition(state)
            }

            PlaybackState.Error -> {
                // A playback error here is treated like reaching the end rather than as an error
                // state, and carries no side effect.
                return stateBuilder.transitionTo(
                    state,
                    LiveStateMachineState.UserAtEndOfStream
                )
            }

            PlaybackState.Blocked -> {
                return if (machine.isActuallyGeoBlocked()) {

                    // Geo-blocked: move on to the next asset
                    machine.onPlayNextAssets()

                    stateBuilder.dontTransition(state)
                } else {
                    // Any other block is reported as an error state
                    val reason = machine.blockReason ?: BFAlertCode.geoBlockUnset
                    stateBuilder.transitionTo(
                        state,
                        LiveStateMachineState.PlayerInErrorState(reason)
                    )
                }
            }

            else -> {
                // Do nothing
            }
        }

        return stateBuilder.dontTransition(state)
    }
}
