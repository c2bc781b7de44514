/*
 * Holds one timeline clip as plain data: the ReelDto members order, id and rendered file, plus
 * source video, owner, thumbnails, millisecond start and stop times, flags and effects.
 */
package com.elritec.base.models.reeleditor.server.v3.response

import com.elritec.base.models.reeleditor.server.v3.ImageDto

/**
 * Every field has a default, so the class can be built with no arguments.
 */
data class VideoReelDto(
    override var order: Long = 0,
    override var id: String = "",
    override var renderedFile: RenderedFileDto = RenderedFileDto(),
    var originVideo: OriginVideoDto = OriginVideoDto(),
    var ownerType: Long = 0,
    var ownerId: String = "",
    var createdAt: String = "",
    var teamId: String = "",
    var sportId: Long = 0,
    var thumbnails: List<ImageDto> = listOf(),
    var startTimeMs: Long = 0,
    var stopTimeMs: Long = 0,
    var isPublic: Boolean = false,
    var isDeleted: Boolean = false,
    var effects: List<EffectDto> = listOf()
) : ReelDto {
    /**
     * Declared in the body, so it is left out of equals, copy and toString, and every instance
     * reports CLIP.
     */
    override val timelineItemType: ReelDto.TimelineType = ReelDto.TimelineType.CLIP
}
