package com.elritec.hudroid.core.data.v3

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * permissions_id cannot be null, so each entry must reference a saved Permissions row;
 * foreignAutoRefresh loads that row whenever an entry is read. The group, team or user link names
 * the one collection of that row the entry belongs to.
 */
@DatabaseTable(tableName=PermissionsEntry.TABLE_NAME)
data class PermissionsEntry(
        @DatabaseField(generatedId = true, index = true)
        var permissionsEntryId: Int = 0,

        @DatabaseField(columnName = "permissions_id", canBeNull = false, foreign = true, foreignAutoRefresh = true)
        var permissions: Permissions? = null,

        @DatabaseField(columnName = "group_permissions_id", foreign = true)
        var groupPermissions: Permissions? = null,

        @DatabaseField(columnName = "team_permissions_id", foreign = true)
        var teamPermissions: Permissions? = null,

        @DatabaseField(columnName = "user_permissions_id", foreign = true)
        var userPermissions: Permissions? = null,

        @DatabaseField
        var permission: String? = null,

        @DatabaseField
        var subject: String? = null) {

    companion object {
        const val TABLE_NAME = "permissions_entry_v3"
    }
}
