/*
 * Models one playbook install with its team, name, date strings, creator and modifier, play card
 * lists and permitted users. Only installId is validated, and every other field defaults to null.
 */
package com.elritec.base.clients.api.playbook.response

import com.elritec.base.clients.playbook.models.InstallPlayCard
import com.elritec.base.clients.playbook.models.InstallPlayCardGroup
import com.elritec.base.clients.playbook.models.PermittedPlayCardUser
import com.elritec.base.utilities.Validatable
import com.elritec.base.utilities.validateStringFieldIsNotNullOrEmpty

import com.google.gson.annotations.SerializedName

data class PlaybookInstallResponse(
        val installId: String,
        val teamId: String? = null,
        val name: String? = null,
        val installDescription: String? = null,
        val type: String? = null,
        val dateCreated: String? = null,
        val dateLastModified: String? = null,
        val createdBy: String? = null,
        val modifiedBy: String? = null,
        val allInstallPlayCardIds: ArrayList<String>? = null,
        val installPlayCards: ArrayList<InstallPlayCard>? = null,
        @SerializedName("installplaycardGroups")
        val installPlayCardGroups: ArrayList<InstallPlayCardGroup>? = null,
        val permittedUsers: ArrayList<PermittedPlayCardUser>? = null) : Validatable {

    override fun validateResponse(requestPath: String) {
        validateStringFieldIsNotNullOrEmpty(installId, "installId", requestPath)
    }
}
