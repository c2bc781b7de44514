/*
 * Carries a feature name, string launch arguments and an optional notification together.
 */
package com.elritec.hudroid

data class LaunchCompatFeatureEvent(
        val featureName: String,
        val launchArgs: HashMap<String, String>,
        val notification: HudlNotification?
)
