/*
 * Holds an image's server record, with every field defaulting to zero or empty.
 */
package com.elritec.hudroid.reeleditor.model.server.v3

data class ImageDto(
    var serverId: Long = 0L,
    var path: String = "",
    var size: Long = 0L,
    var url: String = "",
    var version: Long = 0L
)
