/*
 * Holds a song with title, genre, ids, url, path and a creation time kept as a string; isActive
 * defaults to true and the others to empty or zero.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

data class SongDto(
    var id: String = "",

    var title: String = "",

    var genre: String = "",

    var serverId: Long = 0,

    var url: String = "",

    var path: String = "",

    var isActive: Boolean = true,

    var createdAt: String = "",

    var durationMs: Long = 0 // Milliseconds
)
