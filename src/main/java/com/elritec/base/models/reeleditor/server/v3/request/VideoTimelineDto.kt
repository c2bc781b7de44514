/*
 * Shared contract for video timeline items: id, order and item type.
 */
package com.elritec.base.models.reeleditor.server.v3.request

interface VideoTimelineDto {
    val id: String
    val order: Long

    @VideoTimelineType
    val timelineItemType: Long
}
