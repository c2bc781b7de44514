package com.valsafen.android.api.source

/**
 * The SourceAbrConfiguration contains configurations related to the ABR process for use when adding a
 * Source via purely SourceDescription.
 */
data class SourceAbrConfiguration(
    /**
     * Limits the player's adaptive streaming engine to never use bandwidth going above the limit set.
     */
    val maxBitrate: Int?,
)
