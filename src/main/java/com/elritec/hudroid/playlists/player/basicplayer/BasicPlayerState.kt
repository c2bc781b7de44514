package com.elritec.hudroid.playlists.player.basicplayer

import hj.a_2
import hj.c_2
import uw.f_2
import zw.b_2

class BasicPlayerState {

    /**
     * Each Act/Obs pair below returns this same relay object, typed two ways.
     */
    private val onSeekRelay = c_2.k1<Any>()
    private val onAngleChangedRelay = c_2.k1<Int>()
    private val onUserResumesPlaybackRelay = c_2.k1<Any>()
    /**
     * Created with NORMAL as its initial mode.
     */
    private val onPlaybackModeChangeRelay = a_2.l1<BasicPlayerMode>(BasicPlayerMode.NORMAL)

    fun onAngleChangeAct(): b_2<Int> = onAngleChangedRelay
    // The playable position is one less than the angle
    fun onPlayableChangeObs(): f_2<Int> = onAngleChangedRelay.Y { it.minus(1) }
    fun onAngleChangeObs(): f_2<Int> = onAngleChangedRelay
    fun onUserResumesPlaybackAct(): b_2<Any> = onUserResumesPlaybackRelay
    fun onUserResumesPlaybackObs(): f_2<Any> = onUserResumesPlaybackRelay
    fun onUserSeekAct(): b_2<Any> = onSeekRelay
    fun onUserSeekObs(): f_2<Any> = onSeekRelay
    fun onPlaybackModeChangeAct(): b_2<BasicPlayerMode> = onPlaybackModeChangeRelay
    fun onPlaybackModeChangeObs(): f_2<BasicPlayerMode> = onPlaybackModeChangeRelay
}
