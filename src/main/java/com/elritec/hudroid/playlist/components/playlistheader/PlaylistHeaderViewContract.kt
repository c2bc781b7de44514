package com.elritec.hudroid.playlist.components.playlistheader

import uw.f_2
import zw.b_2

interface PlaylistHeaderViewContract {
    /**
     * Back button clicks; the presenter reads this again on each bind.
     */
    fun clickShowHide(): f_2<Unit>
    fun updatePlaylistTitle(): b_2<String>
}
