/*
 * Mutable video record whose zero or empty defaults allow no-argument construction.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

data class VideoDto(
        var serverId: Long = 0,
        var path: String = "",
        var quality: Long = 0,
        var url: String = ""
)
