package com.elritec.hudroid

/**
 * Consent flags granted by this account, nested in HudlAppPermissions.
 */
data class HudlAppConsentPermissions(

    /**
     * Whether the user has consented to give this Hudl account permission to create/access social interactions
     * like comments, views, and likes.
     */
    val canAccessSocialInteractions: Boolean,
)
