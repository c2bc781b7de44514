/*
 * Declares the one fullscreen-request stream a presenter reads from its view.
 */
package com.elritec.playback.ui.components.fullscreen

import o.f_2

interface FullScreenViewContract {
    fun requestFullscreen(): f_2<Unit>
}
