@file:JvmName("LogBaseCommContentPropertiesKt")

package com.elritec.base.models.community.logging

import com.elritec.base.interfaces.community.CommunityContentInfo
import org.koin.core.context.GlobalContext

// Resolves the CommunityContentInfo instance from the dependency container's root scope
fun adOnlyProps(): LogBaseCommContentProperties =
    LogBaseCommContentProperties(
        adTrackingId = GlobalContext.get().get<CommunityContentInfo>(CommunityContentInfo::class, null, null).advertisingId
    )
