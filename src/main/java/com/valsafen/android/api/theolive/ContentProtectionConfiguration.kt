/*
 * Holds an integration string and Widevine, PlayReady and FairPlay settings, each nullable.
 */
package com.valsafen.android.api.theolive

data class ContentProtectionConfiguration(
    val integration: String?,
    val widevine: KeySystemConfiguration?,
    val playready: KeySystemConfiguration?,
    val fairplay: FairPlayConfiguration?
)
