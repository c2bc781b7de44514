/*
 * Describes one play card and validates it by checking only its playCardId. Every other field is
 * optional and left unchecked.
 */
package com.elritec.base.clients.api.playbook.response

import com.elritec.base.clients.playbook.models.PlayCardAssignment
import com.elritec.base.utilities.Validatable
import com.elritec.base.utilities.validateStringFieldIsNotNullOrEmpty

data class PlayCardResponse(
        val playCardId: String,
        val teamId: String? = null,
        val style: Int = Int.MAX_VALUE,
        val data: HashMap<String, String>? = null,
        val assignments: ArrayList<PlayCardAssignment>? = null,
        val exampleClips: ArrayList<String>? = null,
        val playCardSVG: String? = null) : Validatable {
    override fun validateResponse(requestPath: String) {
        validateStringFieldIsNotNullOrEmpty(playCardId, "playCardId", requestPath)
    }
}
