/*
 * Declares the fixed set of remotely tunable behaviors, each pairing a lookup key with the default
 * used when no value is set. Boolean entries act as on/off switches and long entries carry
 * intervals and thresholds. Callers read an entry's key and default together, as LoginActivity
 * does for enableAuth0Login.
 */
package com.elritec.base.clients.platform

import com.elritec.base.clients.platform.models.BooleanBehaviorEntry
import com.elritec.base.clients.platform.models.LongBehaviorEntry

object Behaviors {
    /**
     * Matches the twenty entries declared below, so it must change whenever an entry is added or
     * removed.
     */
    const val totalBehaviorCount = 20

    val enableAppUpdateDialog = BooleanBehaviorEntry("enableAppUpdateDialog", false)
    val behaviorSyncIntervalSec = LongBehaviorEntry("behaviorSyncIntervalSec", 300L)
    val enableYoubora = BooleanBehaviorEntry("enableYoubora", true)
    val enableAdRevAdRequestLogging = BooleanBehaviorEntry("enableAdRevAdRequestLogging", false)
    val enableAdRevFetchContentLogging = BooleanBehaviorEntry("enableAdRevFetchContentLogging", false)
    val enableSnowplow = BooleanBehaviorEntry("enableSnowplow", false)
    val feedPlayLogVideoThresholdSec = LongBehaviorEntry("feedPlayLogVideoThresholdSec", 2L)
    val snowplowHeartbeatIntervalMs = LongBehaviorEntry("snowplowHeartbeatIntervalMs", 10000L)
    val rxJava2OnErrorNotImplementedReporting = LongBehaviorEntry("rxJava2OnErrorNotImplementedReporting", 0L)
    val enableVideoTracking = BooleanBehaviorEntry("enableVideoTracking", false)
    val enableSSOLoginFlow = BooleanBehaviorEntry("enableSSOLoginFlow", true)
    val videoTrackingHeartbeatIntervalMs = LongBehaviorEntry("videoTrackingHeartbeatIntervalMs", 5000L)
    val rxJava1AssemblyTracking = LongBehaviorEntry("rxJava1AssemblyTracking", 20L)
    val disableHudlBetaUnstableFeatures = BooleanBehaviorEntry("disableHudlBetaUnstableFeatures", false)
    /**
     * Lookups use the string key, not the property name, so this entry is stored under
     * liveConversationBackgroundIntervalMs.
     */
    val conversationsBackgroundIntervalMs = LongBehaviorEntry("liveConversationBackgroundIntervalMs", 30_000)
    val conversationsForegroundIntervalMs = LongBehaviorEntry("liveConversationForegroundIntervalMs", 10_000)
    val enableHelpCenter = BooleanBehaviorEntry("enableHelpCenter", true)
    val enableAuth0Login = BooleanBehaviorEntry("enableAuth0Login", true)
    val enablePerformanceCore = BooleanBehaviorEntry("enablePerformanceCore", true)
    val enableStreamMessaging = BooleanBehaviorEntry("enableStreamMessaging", false)
}
