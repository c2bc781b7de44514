/*
 * Team helpers for checking a feature privilege and for picking the localized text shown in the
 * highlight privacy dialog.
 */
package com.elritec.hudroid.core.utilities

import android.content.Context

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.platform.models.FeaturePrivilege
import com.elritec.hudroid.R
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy

import com.google.common.base.Optional

object TeamUtils {
    /**
     * Returns false when orNull() gives null as well as when the team lacks the privilege.
     */
    @JvmStatic
    fun checkPrivilege(team: Optional<Team>, privilege: FeaturePrivilege): Boolean =
        team.orNull()?.hasPrivilege(privilege) ?: false

    /**
     * A private angle gets one message whatever the team role, while any other privacy value gets
     * a message chosen by team.isCoachOrAdmin.
     */
    @JvmStatic
    fun getHighlightPrivacyMsgForRoleOnTeam(
        context: Context,
        team: Team,
        highlightPrivacy: HighlightPrivacy,
    ): String {
        return when (highlightPrivacy) {
            HighlightPrivacy.PRIVATE_ANGLE -> {
                context.getString(R.string.highlight_private_angle_dialog_msg)
            }
            else -> {
                // Coaches and admins get their own wording for team-private highlights.
                if (team.isCoachOrAdmin) {
                    context.getString(R.string.highlight_private_team_dialog_msg_coach_admin)
                } else {
                    context.getString(R.string.highlight_private_team_dialog_msg)
                }
            }
        }
    }
}
