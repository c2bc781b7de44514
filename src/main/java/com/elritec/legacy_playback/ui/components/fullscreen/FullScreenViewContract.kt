/*
 * Exposes fullscreen requests as a stream, so the presenter needs no Android view.
 */
package com.elritec.legacy_playback.ui.components.fullscreen

import rx.Observable

interface FullScreenViewContract {
    fun requestFullscreen(): Observable<Unit>
}
