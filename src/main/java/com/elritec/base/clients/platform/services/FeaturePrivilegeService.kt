/*
 * Declares privilege checks for a user across any of their teams, or for one team given by id or
 * object; every check accepts a null subject. clearPrivilegesCache is its only reset call.
 */
package com.elritec.base.clients.platform.services

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.platform.models.FeaturePrivilege

interface FeaturePrivilegeService {
    fun hasPrivilegeAnyTeam(user: User?, privilege: FeaturePrivilege): Boolean
    fun teamHasPrivilege(teamId: String?, privilege: FeaturePrivilege): Boolean
    fun teamHasPrivilege(team: Team?, privilege: FeaturePrivilege): Boolean
    fun clearPrivilegesCache()
}
