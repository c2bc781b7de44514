/*
 * Holds one highlight record with its owner, game and season details, thumbnails, rendered file,
 * source video with clip start and stop, and effects; as a data class it adds only equality,
 * copying and toString.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

import com.elritec.hudroid.reeleditor.model.server.v3.ImageDto
import java.util.Date

/**
 * Every property has a default, so a no-argument constructor exists, but createdAt defaults to the
 * time of construction rather than a fixed empty value.
 */
data class HighlightDto(
    var id: String = "",
    var ownerType: Long = 0,
    var ownerId: String = "",
    var creator: String = "",
    var createdAt: Date = Date(),
    var teamId: String = "",
    var sportId: Int = 0,
    var gameId: String = "",
    var gameDate: String = "",
    var opponentName: String = "",
    var seasonId: String = "",
    var seasonYear: Int = 0,
    var seasonLabel: String = "",
    var isPublic: Boolean = false,
    var thumbnails: List<ImageDto> = listOf(),
    var renderedFile: RenderedFileDto = RenderedFileDto(),
    var originVideo: OriginVideoDto = OriginVideoDto(),
    var startTimeMs: Int = 0,
    var stopTimeMs: Int = 0,
    var isDeleted: Boolean = false,
    var originVideoType: Int = 0,
    var effects: List<EffectDto> = emptyList()
)
