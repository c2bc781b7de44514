/*
 * Holds one video clip reel as a mutable data record whose properties all have defaults, so it can
 * be created empty and filled in, and it supplies the order, id and rendered file that ReelDto
 * requires.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

import com.elritec.hudroid.reeleditor.model.server.v3.ImageDto

data class VideoReelDto(
    override var order: Long = 0,
    override var id: String = "",
    override var renderedFile: RenderedFileDto = RenderedFileDto(),
    var originVideo: OriginVideoDto = OriginVideoDto(),
    var ownerType: Long = 0,
    var ownerId: String = "",
    var createdAt: String = "",
    var teamId: String = "",
    var sportId: Long = 0L,
    var thumbnails: List<ImageDto> = emptyList(),
    var startTimeMs: Long = 0,
    var stopTimeMs: Long = 0,
    var isPublic: Boolean = false,
    var isDeleted: Boolean = false,
    var effects: List<EffectDto> = listOf()
) : ReelDto {
    /**
     * Always CLIP; because it is declared outside the primary constructor, the generated equals,
     * hashCode, copy and toString ignore it.
     */
    override val timelineItemType = ReelDto.TimelineType.CLIP
}
