/*
 * What MuteComponentPresenter needs from a view: click events and muted display.
 */
package com.elritec.playback.ui.components.mute

import o.f_2

interface MuteViewContract {
    fun mutedClickObs(): f_2<Unit>
    fun setMuted(muted: Boolean)
}
