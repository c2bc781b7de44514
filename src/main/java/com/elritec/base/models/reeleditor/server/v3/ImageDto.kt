/*
 * Mutable server image record; every field defaults to zero or empty.
 */
package com.elritec.base.models.reeleditor.server.v3

data class ImageDto(
    var serverId: Long = 0L,
    var path: String = "",
    var size: Long = 0L,
    var url: String = "",
    var version: Long = 0L,
)
