/*
 * Declares what a multi-angle control exposes: click events, the current angle and visibility.
 */
package com.elritec.hudroid.playlists.player.components.multiangle

import rx.Observable

interface MultiAngleComponentContract {

    fun clickUpdates(): Observable<Unit>

    fun setAngle(angle: Int)

    fun show()

    fun hide()
}
