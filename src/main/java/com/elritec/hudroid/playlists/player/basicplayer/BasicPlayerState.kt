/*
 * Holds the player's shared event streams as RxJava relays. Each relay is exposed twice: as an
 * Action1 that callers push values into, and as an Observable that others subscribe to. Angle
 * changes also feed a derived playable-position stream.
 */
package com.elritec.hudroid.playlists.player.basicplayer

import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import rx.functions.Action1

class BasicPlayerState {

    private val onSeekRelay = PublishRelay.create<Any>()
    private val onAngleChangedRelay = PublishRelay.create<Int>()
    private val onUserResumesPlaybackRelay = PublishRelay.create<Any>()
    /**
     * Starts at NORMAL, so a new subscriber gets the current mode at once; the publish relays
     * above deliver only events sent after subscribing.
     */
    private val onPlaybackModeChangeRelay = BehaviorRelay.create<BasicPlayerMode>(BasicPlayerMode.NORMAL)

    fun onAngleChangeAct(): Action1<Int> = onAngleChangedRelay
    // The playable position is one less than the angle
    fun onPlayableChangeObs(): Observable<Int> = onAngleChangedRelay.map { it.minus(1) }
    fun onAngleChangeObs(): Observable<Int> = onAngleChangedRelay
    fun onUserResumesPlaybackAct(): Action1<Any> = onUserResumesPlaybackRelay
    fun onUserResumesPlaybackObs(): Observable<Any> = onUserResumesPlaybackRelay
    fun onUserSeekAct(): Action1<Any> = onSeekRelay
    fun onUserSeekObs(): Observable<Any> = onSeekRelay
    fun onPlaybackModeChangeAct(): Action1<BasicPlayerMode> = onPlaybackModeChangeRelay
    fun onPlaybackModeChangeObs(): Observable<BasicPlayerMode> = onPlaybackModeChangeRelay
}
