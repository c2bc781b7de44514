package com.valsafen.android.api.source.dash

/**
 * Representation of options for dash playback for a dash media type.
 */
data class DashPlaybackConfiguration(
    /**
     * Indicates whether the availability window of the DASH stream should be ignored.
     */
    val ignoreAvailabilityWindow: Boolean? = null,
) {
    class Builder {
        /**
         * Stays null unless set, matching the constructor default, so an untouched Builder builds
         * an instance equal to DashPlaybackConfiguration().
         */
        private var ignoreAvailabilityWindow: Boolean? = null

        fun ignoreAvailabilityWindow(ignoreAvailabilityWindow: Boolean?) =
            apply {
                this.ignoreAvailabilityWindow = ignoreAvailabilityWindow
            }

        fun build() =
            DashPlaybackConfiguration(
                ignoreAvailabilityWindow,
            )
    }
}
