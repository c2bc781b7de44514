/*
 * Declares what a minimal progress bar view must accept: duration and position as calls, and
 * markers and marker visibility as Rx callbacks.
 */
package com.elritec.hudroid.playlist.components.minmarkerprogressbar

import rx.functions.Action1

interface MinMarkerProgressbarContract {
    fun updateDuration(duration: Long)
    fun updateProgressBar(progress: Long)
    fun updateMarkers(): Action1<List<*>>
    fun shouldEnableMarkers(): Action1<Boolean>
}
