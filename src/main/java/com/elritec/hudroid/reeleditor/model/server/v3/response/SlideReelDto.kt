/*
 * Holds one slide entry of a reel timeline, with title, subtitle and image fields for the slide,
 * the reel and its owner.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

import com.elritec.base.models.reeleditor.server.v3.ImageDto
import com.elritec.base.models.reeleditor.server.v3.request.HighlightSlideType
import com.elritec.base.models.reeleditor.server.v3.response.ReelDto
import com.elritec.base.models.reeleditor.server.v3.response.RenderedFileDto

/**
 * Every property has a default, so the class has a no-argument constructor and any field left
 * unset keeps an empty, non-null value.
 */
data class SlideReelDto(

        override var order: Long = 0L,

        override var id: String = "",

        override var renderedFile: RenderedFileDto = RenderedFileDto(),

        @HighlightSlideType
        val slideType: Long = 0L,

        var durationMs: Long = 0L,

        var image: ImageDto = ImageDto(),

        var title: String = "",
        var subtitle: String = "",

        var reelTitle: String = "",
        var reelSubtitle: String = "",

        var ownerTitle: String = "",
        var ownerSubtitle: String = "",

        var leftImage: ImageDto = ImageDto(),
        var rightImage: ImageDto = ImageDto()

) : ReelDto {
    /**
     * Fixed to SLIDE, the same label that createForReel registers this class under.
     */
    override val timelineItemType: ReelDto.TimelineType = ReelDto.TimelineType.SLIDE
}
