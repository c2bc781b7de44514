/*
 * Song record whose validation checks only its identifying and descriptive text fields before use.
 */
package com.elritec.base.models.reeleditor.server.v3.response

import com.elritec.base.utilities.Validatable
import com.elritec.base.utilities.validateStringFieldIsNotNullOrEmpty

/**
 * Every property has a default, so the class can be built without arguments and filled in
 * afterwards.
 */
data class SongDto(
    var id: String = "",
    var title: String = "",
    var genre: String = "",
    var serverId: Long = 0,
    var url: String = "",
    var path: String = "",
    var isActive: Boolean = true,
    var createdAt: String = "",
    var durationMs: Long = 0,
): Validatable {
    /**
     * Passes requestPath with each field name so a failed check can report which request returned
     * the bad song.
     */
    override fun validateResponse(requestPath: String) {
        // Only id, title and genre are checked; serverId, url, path, createdAt and durationMs pass
        // unchecked.
        validateStringFieldIsNotNullOrEmpty(id, "id", requestPath)
        validateStringFieldIsNotNullOrEmpty(title, "title", requestPath)
        validateStringFieldIsNotNullOrEmpty(genre, "genre", requestPath)
    }
}
