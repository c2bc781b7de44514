package com.elritec.hudroid.playlist.components.markerseekbar

import uw.f_2
import zw.b_2

interface MarkerSeekbarViewContract {
    // Presenter -> View
    fun shouldEnableMarkers(): b_2<Boolean>
    /**
     * Positions and durations share one unit, because the view maps them straight onto seek-bar
     * progress and max.
     */
    fun updateSeekBar(position: Long)
    fun updateDuration(duration: Long)
    fun updateMarkers(): b_2<List<*>>

    // View -> Presenter
    val seekBarChangeUpdates: f_2<Long>
    val seekBarInteractionObs: f_2<Unit>
}
