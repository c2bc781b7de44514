package com.elritec.hudroid.core.data.v3

import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

/**
 * Each ForeignCollection field is filled by ORMLite from the PermissionsEntry rows whose group, team
 * or user link points back here. The plain List fields have no DatabaseField annotation, so they are never stored in
 * this table.
 */
@DatabaseTable(tableName=Permissions.TABLE_NAME)
data class Permissions(
        @DatabaseField(generatedId = true)
        var id: Int = 0,

        @ForeignCollectionField(columnName = COLUMN_GROUP_PERMISSIONS, foreignFieldName = "groupPermissions")
        var groupPermissionsCollection: ForeignCollection<PermissionsEntry>? = null,

        @ForeignCollectionField(columnName = COLUMN_TEAM_PERMISSIONS, foreignFieldName = "teamPermissions")
        var teamPermissionsCollection: ForeignCollection<PermissionsEntry>? = null,

        @ForeignCollectionField(columnName = COLUMN_USER_PERMISSIONS, foreignFieldName = "userPermissions")
        var userPermissionsCollection: ForeignCollection<PermissionsEntry>? = null,

        var groupPermissions: List<PermissionsEntry>? = null,
        var teamPermissions: List<PermissionsEntry>? = null,
        var userPermissions: List<PermissionsEntry>? = null) {

    companion object {
        const val TABLE_NAME = "permissions_v3"
        const val COLUMN_GROUP_PERMISSIONS = "group_permissions"
        const val COLUMN_TEAM_PERMISSIONS = "team_permissions"
        const val COLUMN_USER_PERMISSIONS = "user_permissions"
    }
}
