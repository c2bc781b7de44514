/*
 * Two display modes for the basic player: normal and overlay.
 */
package com.elritec.hudroid.playlists.player.basicplayer

enum class BasicPlayerMode {
    NORMAL,
    OVERLAY
}
