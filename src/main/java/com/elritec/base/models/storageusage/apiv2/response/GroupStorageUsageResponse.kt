package com.elritec.base.models.storageusage.apiv2.response

import com.elritec.base.utilities.FormatUtility
import java.util.Date

data class GroupStorageUsageResponse(
        val hoursAllocated: Int,
        val hoursUsed: Double,

        /**
         * This is an ISO 8601 date String be aware of this in any parsing
         */
        val enforcementDate: String,

        val lockedVideoIds: List<String>
) {

    fun getParsedEnforcementDate(): Date {
        // An empty enforcementDate is replaced by a fixed default date, so the parser is never
        // handed an empty string.
        return FormatUtility.iso8601StringToDate(if (enforcementDate.isEmpty()) {
            "2019-09-09T00:00:00"
        } else {
            enforcementDate
        }, false)
    }
}
