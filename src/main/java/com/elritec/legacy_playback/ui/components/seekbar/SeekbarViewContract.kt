/*
 * Declares how callers drive a seek bar and hear user seeks.
 */
package com.elritec.legacy_playback.ui.components.seekbar

import rx.Observable

interface SeekbarViewContract {
    fun setSeekbarMax(durationMs: Long)
    fun updateSeekBar(positionMs: Long)
    val seekbarPositionObs: Observable<Long>
}
