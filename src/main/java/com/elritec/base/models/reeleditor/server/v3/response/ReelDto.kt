/*
 * Timeline entry contract: id, rendered file, order, and a type with server value 1 or 2.
 */
package com.elritec.base.models.reeleditor.server.v3.response

interface ReelDto {
    var id: String
    var renderedFile: RenderedFileDto
    var order: Long
    val timelineItemType: TimelineType

    enum class TimelineType(val serverValue: String) {
        CLIP("1"),
        SLIDE("2");
    }
}
