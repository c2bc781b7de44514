/*
 * Groups sponsored-content ad configuration values into one immutable data class with generated
 * equality, hashing and copy.
 */
package com.elritec.hudroid.feed.models.api.advertising

data class SponsoredContentSettingsDto(
        val frequency: Int,
        val houseAdIds: List<String>,
        val dfpRequestTimeout: Int,
        val noDfpContentWaitDuration: Int,
        val adUnitPath: String,
        val creativeTemplateId: String,
        val initialOffset: Int)
