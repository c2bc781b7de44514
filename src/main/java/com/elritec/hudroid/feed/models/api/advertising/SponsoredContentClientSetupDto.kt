/*
 * Pairs sponsored-content settings with a string-to-string targeting map in one data class.
 */
package com.elritec.hudroid.feed.models.api.advertising

data class SponsoredContentClientSetupDto(
        val settings: SponsoredContentSettingsDto,
        val targeting: Map<String, String>)
