package com.elritec.legacy_playback.ui.components.touchoverlay

import uw.f_2

/**
 * Contract for the touch overlay
 */
interface TouchOverlayViewContract {
    /**
     * Returns an observable that emits any time a touch is registered on the overlay view.
     */
    fun dispatchOverlayInteraction(): f_2<*>
}
