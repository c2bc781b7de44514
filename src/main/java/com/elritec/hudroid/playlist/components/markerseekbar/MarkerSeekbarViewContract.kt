/*
 * Defines the boundary between presenter and seek-bar view: update methods and action factories
 * the presenter drives, and user-input streams the view exposes.
 */
package com.elritec.hudroid.playlist.components.markerseekbar

import rx.Observable
import rx.functions.Action1

interface MarkerSeekbarViewContract {
    // Presenter -> View
    fun shouldEnableMarkers(): Action1<Boolean>
    fun updateSeekBar(position: Long)
    fun updateDuration(duration: Long)
    fun updateMarkers(): Action1<List<*>>

    // View -> Presenter
    val seekBarChangeUpdates: Observable<Long>
    val seekBarInteractionObs: Observable<Unit>
}
