/*
 * Lets the presenter listen for overlay touches without depending on the view class.
 */
package com.elritec.playback.ui.components.touchoverlay

import o.Observable

interface TouchOverlayViewContract {
    fun dispatchOverlayInteraction(): Observable<Unit>
}
