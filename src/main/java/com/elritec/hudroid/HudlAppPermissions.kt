package com.elritec.hudroid

/**
 * Stores permissions for this Hudl user account, such as whether the user has consented
 * to give this Hudl account permission to create and access social interactions: comments, views, likes
 */
data class HudlAppPermissions(

    /**
     * HudlAppConsentPermissions contains permissions that have been granted by this Hudl account.
     */
    val consentPermissions: HudlAppConsentPermissions,
)
