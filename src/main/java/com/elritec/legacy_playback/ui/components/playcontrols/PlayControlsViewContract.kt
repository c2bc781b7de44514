package com.elritec.legacy_playback.ui.components.playcontrols

import uw.f_2

/**
 * Click events are exposed as streams. The other methods only toggle button visibility and enabled
 * state.
 */
interface PlayControlsViewContract {

    fun playPauseClickUpdates(): f_2<Unit>

    fun nextClipClickUpdates(): f_2<Unit>

    fun prevClipClickUpdates(): f_2<Unit>

    fun showNextPrevButtons()

    fun hideNextPrevButtons()

    fun showPlayButton()

    fun showPauseButton()

    fun disablePrevButton()

    fun enablePrevButton()

    fun disableNextButton()

    fun enableNextButton()

}
