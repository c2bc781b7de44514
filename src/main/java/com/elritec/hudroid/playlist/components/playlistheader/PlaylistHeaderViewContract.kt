/*
 * Defines what a header presenter needs from its view: click events and a title setter.
 */
package com.elritec.hudroid.playlist.components.playlistheader

import rx.Observable
import rx.functions.Action1

interface PlaylistHeaderViewContract {
    fun clickShowHide(): Observable<Unit>
    fun updatePlaylistTitle(): Action1<String>
}
