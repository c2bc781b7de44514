/*
 * Holds one cached snapshot of a team's storage usage for one user, as a Realm record keyed by
 * user and team. One constructor builds it from a server response, setting updatedAt to the
 * current time and leaving the dismissal date null. The other sets every field, including the
 * dismissal date, from the given values. The companion constants match the userId and teamId
 * property names, so queries can refer to them. Realm creates instances through the no-argument
 * constructor, which is why every field has a default.
 */
package com.elritec.base.clients.local_storage.models.storageusage

import com.elritec.base.models.storageusage.apiv2.response.GroupStorageUsageResponse
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A realm object storing a team's storage usage for a user.
 */
open class StorageUsage(): RealmObject() {

    constructor(groupStorageUsageResponse: GroupStorageUsageResponse,
                userId: String,
                teamId: String
    ) : this() {
        // Joining with a dash gives each user one record per team; for user u1 and team t9 the key
        // is u1-t9.
        entityId = "$userId-$teamId"
        this.userId = userId
        this.teamId = teamId
        enforcementDate = groupStorageUsageResponse.getParsedEnforcementDate()
        updatedAt = Date()
        groupHoursAllocated = groupStorageUsageResponse.hoursAllocated
        groupHoursUsed = groupStorageUsageResponse.hoursUsed
        // If the response's list is null or empty, the locked IDs stay an empty list.
        if (!groupStorageUsageResponse.lockedVideoIds.isNullOrEmpty()) {
            lockedCutupIds.addAll(groupStorageUsageResponse.lockedVideoIds)
        }
    }

    constructor(entityId: String,
                userId: String,
                teamId: String,
                enforcementDate: Date,
                updatedAt: Date,
                groupHoursAllocated: Int,
                groupHoursUsed: Double,
                lockedCutupIds: RealmList<String>,
                overStorageLimitNoticeDismissedAt: Date? = null) : this() {
        this.entityId = entityId
        this.userId = userId
        this.teamId = teamId
        this.enforcementDate = enforcementDate
        this.updatedAt = updatedAt
        this.groupHoursAllocated = groupHoursAllocated
        this.groupHoursUsed = groupHoursUsed
        this.lockedCutupIds = lockedCutupIds
        this.overStorageLimitNoticeDismissedAt = overStorageLimitNoticeDismissedAt
    }

    companion object {
        const val FIELD_USER_ID = "userId"
        const val FIELD_TEAM_ID = "teamId"
    }

    // A combined user ID and team ID.
    @PrimaryKey
    var entityId: String = ""

    var userId: String = ""

    var teamId: String = ""

    var enforcementDate: Date = Date()

    var updatedAt: Date = Date()

    var groupHoursAllocated: Int = 0

    var groupHoursUsed: Double = 0.0

    var lockedCutupIds: RealmList<String> = RealmList()

    var overStorageLimitNoticeDismissedAt: Date? = null
}
