/*
 * Holds sponsored-content settings: integer frequency, timeout, wait and offset values, plus house
 * ad ids and ad unit and template strings.
 */
package com.elritec.base.models.feed.api.response.advertising

data class SponsoredContentSettingsDto(
    val frequency: Int,
    val houseAdIds: List<String>,
    val dfpRequestTimeout: Int,
    val noDfpContentWaitDuration: Int,
    val adUnitPath: String,
    val creativeTemplateId: String,
    val initialOffset: Int
)
