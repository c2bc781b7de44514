package com.elritec.legacy_playback.ui.components.touchoverlay

import rx.Observable

/**
 * Contract for the touch overlay
 */
interface TouchOverlayViewContract {
    /**
     * Returns an observable that emits any time a touch is registered on the overlay view.
     */
    fun dispatchOverlayInteraction(): Observable<*>
}
