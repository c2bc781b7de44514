/*
 * Builds properties that carry only the current advertising id, with every other field left at its
 * default.
 */
@file:JvmName("LogBaseCommContentPropertiesKt")

package com.elritec.hudroid.community.logging.model

import com.elritec.hudroid.community.logging.services.CommunityContentLogger

fun adOnlyProps(): LogBaseCommContentProperties =
        LogBaseCommContentProperties(
            adTrackingId = CommunityContentLogger.advertisingId
        )
