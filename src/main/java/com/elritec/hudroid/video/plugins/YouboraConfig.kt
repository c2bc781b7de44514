/*
 * Carries the account and user details sent to Youbora and decides once whether tracking is on.
 */
package com.elritec.hudroid.video.plugins

import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.hudroid.core.utilities.EncodedStringTable
import com.elritec.hudroid.core.utilities.PrivilegeUtils

/**
 * behaviorService defaults to a lookup in Koin's global context at construction, so Koin must
 * already be started unless one is passed in.
 */
class YouboraConfig(val userId: String?,
                    teamId: String,
                    val platform: String,
                    val entityType: String,
                    private val isYouboraEnabledOverride: Boolean? = null,
                    val accountCode: String = EncodedStringTable.decryptKey(),
                    private val behaviorService: BehaviorService =
                            org.koin.core.context.GlobalContext.get().get<BehaviorService>(BehaviorService::class, null, null)) {

    /**
     * The override wins; otherwise teams lacking the privilege are off; otherwise the
     * "enableYoubora" flag decides, true by default.
     */
    val isYouboraEnabled: Boolean by lazy {
        // allow override
        if (isYouboraEnabledOverride != null) isYouboraEnabledOverride
        else if(!PrivilegeUtils.hasYouboraLoggingPrivilege(teamId)) false
        else behaviorService.getBoolean("enableYoubora", true)
    }
}
