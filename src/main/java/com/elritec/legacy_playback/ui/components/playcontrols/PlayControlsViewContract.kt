/*
 * Defines the view side of the play controls: three click streams that a presenter subscribes to,
 * plus commands that toggle which buttons are shown and enabled.
 */
package com.elritec.legacy_playback.ui.components.playcontrols

import rx.Observable

interface PlayControlsViewContract {

    fun playPauseClickUpdates(): Observable<Unit>

    fun nextClipClickUpdates(): Observable<Unit>

    fun prevClipClickUpdates(): Observable<Unit>

    fun showNextPrevButtons()

    fun hideNextPrevButtons()

    fun showPlayButton()

    fun showPauseButton()

    fun disablePrevButton()

    fun enablePrevButton()

    fun disableNextButton()

    fun enableNextButton()

}
