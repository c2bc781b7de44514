/*
 * Mutable record for one stored video rendition, giving its quality and location.
 */
package com.elritec.base.models.reeleditor.server.v3.response

data class VideoDto(
    var serverId: Long = 0,
    var path: String = "",
    var quality: Long = 0,
    var url: String = "",
)
