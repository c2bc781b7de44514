@file:JvmName("LogBaseCommContentPropertiesKt")

package com.elritec.base.models.community.logging

import com.elritec.base.interfaces.community.CommunityContentInfo
import hw.a_2

// Resolves the CommunityContentInfo instance from the dependency container's root scope
fun adOnlyProps(): LogBaseCommContentProperties =
    LogBaseCommContentProperties(
        adTrackingId = a_2.a().e().e().e<CommunityContentInfo>(CommunityContentInfo::class, null, null).advertisingId
    )
