/*
 * What a mute view provides: a click stream out, the muted state in.
 */
package com.elritec.legacy_playback.ui.components.mute

import rx.Observable

interface MuteViewContract {
    fun mutedClickObs(): Observable<Unit>
    fun setMuted(mute: Boolean)
}
