package com.elritec.playback.ui.components.playcontrols

import o.f_2

//This is the view of what can be done for control
interface PlayControlsViewContract {
    /**
     * The presenter calls exactly one of each show/hide or enable/disable pair on every update, so
     * implementations need not track earlier state.
     */
    fun showPlayButton()
    fun showPauseButton()
    fun showNextPrevButtons()
    fun hideNextPrevButtons()
    fun enablePrevButton()
    fun disablePrevButton()
    fun enableNextButton()
    fun disableNextButton()

    /**
     * These emit once per click with no payload.
     */
    fun playPauseClickUpdates(): f_2<Unit>
    fun nextClipClickUpdates(): f_2<Unit>
    fun prevClipClickUpdates(): f_2<Unit>
}
