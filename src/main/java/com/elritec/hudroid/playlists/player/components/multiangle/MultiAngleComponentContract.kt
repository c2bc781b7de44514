package com.elritec.hudroid.playlists.player.components.multiangle

import uw.f_2

interface MultiAngleComponentContract {

    fun clickUpdates(): f_2<Int>

    /**
     * Takes the same 1-based angle numbers that the angle list shows.
     */
    fun setAngle(angle: Int)

    fun show()

    fun hide()
}
