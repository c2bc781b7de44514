/*
 * Builds runtime type adapter factories that choose a concrete DTO class from a discriminator
 * field in the JSON: effectType for effects and timelineItemType for timeline items. Each function
 * returns a new factory set up by chained registrations.
 */
package com.elritec.hudroid.reeleditor.model.server.v3

import com.elritec.base.models.reeleditor.server.v3.response.EffectDto
import com.elritec.base.models.reeleditor.server.v3.response.EffectSlowMotionDto
import com.elritec.base.models.reeleditor.server.v3.response.EffectSpotShadowDto
import com.elritec.base.models.reeleditor.server.v3.response.EffectTextOverlayDto
import com.elritec.base.models.reeleditor.server.v3.response.EffectUnknownDto
import com.elritec.base.models.reeleditor.server.v3.response.ReelDto
import com.elritec.base.models.reeleditor.server.v3.response.VideoReelDto
import com.elritec.hudroid.core.utilities.RuntimeTypeAdapterFactory
import com.elritec.hudroid.reeleditor.model.server.v3.response.SlideReelDto

fun createForEffects(): RuntimeTypeAdapterFactory<EffectDto> {
    // Subtype labels are strings, so an effectType of 2 selects EffectSlowMotionDto;
    // EffectUnknownDto is registered as the default type.
    return RuntimeTypeAdapterFactory.of(EffectDto::class.java, "effectType")
            .registerDefaultType(EffectUnknownDto::class.java)
            .registerSubtype(EffectSlowMotionDto::class.java, "2")
            .registerSubtype(EffectSpotShadowDto::class.java, "1")
            .registerSubtype(EffectTextOverlayDto::class.java, "3")
}

fun createForReel(): RuntimeTypeAdapterFactory<ReelDto> {
    // Labels come from the TimelineType server values, which keeps SlideReelDto and VideoReelDto
    // tied to that enum; unlike effects, no default type is registered here.
    return RuntimeTypeAdapterFactory.of(ReelDto::class.java, "timelineItemType")
            .registerSubtype(SlideReelDto::class.java, ReelDto.TimelineType.SLIDE.serverValue)
            .registerSubtype(VideoReelDto::class.java, ReelDto.TimelineType.CLIP.serverValue)
}
