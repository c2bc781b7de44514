package com.elritec.hudroid.playlist.components.replay

import uw.f_2

interface ReplayViewContract {
    /**
     * Replay taps; ReplayPresenter reads this again on each bind.
     */
    fun clickReplay(): f_2<Unit>
}
