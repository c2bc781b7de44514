/*
 * Pairs sponsored-content settings with a string-to-string targeting map; neither field is
 * nullable.
 */
package com.elritec.base.models.feed.api.response.advertising

data class SponsoredContentClientSetupDto(
    val settings: SponsoredContentSettingsDto,
    val targeting: Map<String, String>
)
