/*
 * Defines the two-way surface between the playlist view and its driver: observables carry user
 * clicks out, and Action1 factories take clips, the selection index and highlight or comment flags
 * in.
 */
package com.elritec.hudroid.playlist.components.playlist

import com.elritec.hudroid.core.data.v3.PlaylistClip
import rx.Observable
import rx.functions.Action1

interface PlaylistViewContract {

    val playlistItemClickUpdates: Observable<Int>

    val highlightAllClickUpdates: Observable<Unit>

    val highlightClipClickUpdates: Observable<PlaylistClip>

    val repliesClickUpdates: Observable<Unit>

    fun showPlaylistContentItems(): Action1<List<PlaylistClip>>

    fun updateSelectedItem(): Action1<Int>

    fun toggleHighlightingEnabled(): Action1<Boolean>

    fun canCreateComments(): Action1<Boolean>

    fun shouldEnableComments(): Action1<Boolean>
}
