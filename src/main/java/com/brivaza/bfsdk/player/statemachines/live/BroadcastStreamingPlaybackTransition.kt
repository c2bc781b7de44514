/*
 * Turns a playback-state event received while the broadcast is streaming into calls on the live
 * player machine and a transition result. Buffering and errors keep the state but ask for a
 * state-file check. Content completion hands over to BroadcastNoLongerStreaming with a VMAP
 * request, and a non-geo block goes to PlayerInErrorState. Every branch that does not return
 * early, including unhandled playback states, ends in a plain no-transition result.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.player.statemachines.StateMachine

internal class BroadcastStreamingPlaybackTransition(
    private val machine: LivePlayerStateMachine,
    private val stateBuilder: StateMachine.GraphBuilder<LiveStateMachineState, LiveStateMachineEvent, LiveStateMachineSideEffect>.StateDefinitionBuilder<LiveStateMachineState.BroadcastStreaming>,
) : (LiveStateMachineState.BroadcastStreaming, LiveStateMachineEvent.PlaybackStateEvent) -> StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

    override operator fun invoke(
        state: LiveStateMachineState.BroadcastStreaming,
        event: LiveStateMachineEvent.PlaybackStateEvent
    ): StateMachine.Graph.State.TransitionTo<LiveStateMachineState, LiveStateMachineSideEffect> {

        when (event.playbackState) {

            PlaybackState.Buffering,
            PlaybackState.Stalled -> {
                machine.showPlayerUiBuffering()

                // A state-file request, with 2_000 as its argument, is scheduled only when no
                // fetch is in progress. Otherwise the branch falls out of the when and stays put
                // with no side effect, so buffering events during a fetch add no further request.
                if (!machine.isFetchingStateFile) {
                    return stateBuilder.dontTransition(
                        state,
                        LiveStateMachineSideEffect.Request.Delayed.StateFile(
                            2_000
                        )
                    )
                }
            }

            PlaybackState.AdPlaying -> {
                machine.showPlayerUiBuffering()
            }

            PlaybackState.Playing -> {
                if (machine.mediaType == MediaType.Content) {
                    machine.enableControls()
                }

                machine.hidePlayerUiBuffering()
                machine.hidePlayerUiPoster()
                machine.hidePlayerUiOverlay()
            }

            PlaybackState.Complete -> {
                if (machine.mediaType == MediaType.Content) {
                    // Content completion moves the machine to BroadcastNoLongerStreaming with a
                    // VMAP request. That state's VMAP transition then returns to streaming only if
                    // the response reports Streaming.
                    return stateBuilder.transitionTo(
                        state,
                        LiveStateMachineState.BroadcastNoLongerStreaming,
                        LiveStateMachineSideEffect.Request.Vmap
                    )
                } else if (machine.mediaType == MediaType.NetworkId) {
                    // NetworkId media instead continues with the next assets and keeps the state;
                    // any other media type does nothing on completion.
                    machine.onPlayNextAssets()
                    machine.hidePlayerUiBuffering()
                    machine.hidePlayerUiPoster()
                    machine.hidePlayerUiOverlay()
                }
            }

            PlaybackState.Error -> {
                machine.showPlayerUiBuffering()

                // The machine stays in this state with the buffering UI shown. The side effect
                // carries the machine's error message, or the fixed fallback text when that
                // message is null.
                return stateBuilder.dontTransition(
                    state, LiveStateMachineSideEffect.CheckStateFileAfterError(
                        machine.errorMessage ?: "Player Error.\nPlease try again later."
                    )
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
