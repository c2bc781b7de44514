/*
 * Organization record with optional ID and name, compared by value.
 */
package com.elritec.hudroid

data class HudlAppOrganization(
    val organizationID: String?,
    val name: String?
)
