package com.elritec.hudroid.playlist.components.playlist

import com.elritec.hudroid.core.data.v3.PlaylistClip
import uw.f_2
import zw.b_2

interface PlaylistViewContract {

    val playlistItemClickUpdates: f_2<Int>

    val highlightAllClickUpdates: f_2<Unit>

    val highlightClipClickUpdates: f_2<PlaylistClip>

    val repliesClickUpdates: f_2<Unit>

    fun showPlaylistContentItems(): b_2<List<PlaylistClip>>

    /**
     * PlaylistView adds one to the index received here, so index 0 selects and scrolls to adapter
     * position 1.
     */
    fun updateSelectedItem(): b_2<Int>

    fun toggleHighlightingEnabled(): b_2<Boolean>

    fun canCreateComments(): b_2<Boolean>

    fun shouldEnableComments(): b_2<Boolean>
}
