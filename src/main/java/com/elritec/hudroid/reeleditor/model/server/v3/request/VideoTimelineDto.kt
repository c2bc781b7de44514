/*
 * Common contract for video timeline entries: identifier, ordering value and type code.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

interface VideoTimelineDto {
    val id: String
    val order: Long

    @VideoTimelineType
    val timelineItemType: Long
}
