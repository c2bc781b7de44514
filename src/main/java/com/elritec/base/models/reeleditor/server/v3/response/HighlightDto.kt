/*
 * Holds one highlight record from a v3 server response: owner, team, game and season context,
 * visibility, thumbnails, rendered and source video, clip bounds in milliseconds, and effects.
 * Every field has a default, so an instance can be built empty and filled in afterwards.
 */
package com.elritec.base.models.reeleditor.server.v3.response

import com.elritec.base.models.reeleditor.server.v3.ImageDto
import com.elritec.base.utilities.Validatable
import com.elritec.base.utilities.validateStringFieldIsNotNullOrEmpty
import java.util.Date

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
    var thumbnails: List<ImageDto> = emptyList(),
    var renderedFile: RenderedFileDto = RenderedFileDto(),
    var originVideo: OriginVideoDto = OriginVideoDto(),
    var startTimeMs: Int = 0,
    var stopTimeMs: Int = 0,
    var isDeleted: Boolean = false,
    var originVideoType: Int = 0,
    var effects: List<EffectDto> = emptyList()
) : Validatable {
    /**
     * Checks just the id field, passing the field name and request path to the helper so a failure
     * can point to the offending request.
     */
    override fun validateResponse(requestPath: String) {
        validateStringFieldIsNotNullOrEmpty(id, "id", requestPath)
    }
}
