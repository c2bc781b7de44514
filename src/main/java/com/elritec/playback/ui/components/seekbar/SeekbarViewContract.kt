/*
 * Lets SeekbarPresenter read user seeks and push duration and position.
 */
package com.elritec.playback.ui.components.seekbar

import o.Observable

interface SeekbarViewContract {
    fun getSeekbarPositionObs(): Observable<Long>

    fun updateSeekBar(value: Long)

    fun setSeekbarMax(max: Long)
}
