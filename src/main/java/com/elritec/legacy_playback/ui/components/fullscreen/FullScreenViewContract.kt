package com.elritec.legacy_playback.ui.components.fullscreen

import uw.f_2

interface FullScreenViewContract {
    /**
     * Emits Unit per request. Requests carry no payload.
     */
    fun requestFullscreen(): f_2<Unit>
}
