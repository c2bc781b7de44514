package com.elritec.hudroid.playlist.components.minmarkerprogressbar

import functions.ActionCallback

/**
 * View side of the minimal marker progress bar. The callbacks are returned rather than invoked, so
 * a presenter can subscribe them directly.
 */
interface MinMarkerProgressbarContract {
    fun updateDuration(duration: Long)
    fun updateProgressBar(progress: Long)
    fun updateMarkers(): ActionCallback<List<*>>
    fun shouldEnableMarkers(): ActionCallback<Boolean>
}
