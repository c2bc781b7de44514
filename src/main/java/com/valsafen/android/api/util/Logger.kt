package com.valsafen.android.api.util

interface Logger {

    /**
     * Every tag value starts with THEO_, so one logcat filter on that prefix matches all of them.
     */
    companion object {

        /**
         * Tag used by components relating to the Chromecast APIs
         */
        const val Chromecast = "THEO_Chromecast"

        /**
         * Tag used by components managing the HTTP requests
         */
        const val HTTP = "THEO_HTTP"

        /**
         * Tag used by components relating to the Fullscreen APIs
         */
        const val Fullscreen = "THEO_Fullscreen"

        /**
         * Tag used by components responsible for managing licenses
         */
        const val License = "THEO_License"

        const val PictureInPicture = "THEO_PictureInPicture"

        const val Cache = "THEO_Cache"

        const val ContentPlayer = "THEO_ContentPlayer"

        const val MediaTailor = "THEO_MediaTailor"

        const val Media3 = "THEO_Media3"

        const val GoogleDAI = "THEO_GoogleDAI"

        const val Millicast = "THEO_Millicast"

        const val GoogleIMA = "THEO_GoogleIMA"

        const val THEOAds = "THEO_THEOAds"

        /**
         * The value is THEO_Live, not THEO_TheoLive, so filters must use that exact string.
         */
        const val TheoLive = "THEO_Live"

        const val HESP = "THEO_HESP"

        const val CMCD = "THEO_CMCD"
    }

    /**
     * Disable the logging of all logging tags.
     */
    fun disableAllTags()

    /**
     * Enable logging of all logging tags.
     */
    fun enableAllTags()

    /**
     * Returns controllable tags, that can be enabled or disabled.
     */
    fun availableTags(): Set<String>

    fun enableTags(vararg tags: String)

    fun disableTags(vararg tags: String)

    fun isTagEnabled(tag: String): Boolean

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    /**
     * Every method has an empty default body, so an implementation overrides only the levels it
     * wants.
     */
    interface Listener {
        // The level arrives as a plain Int, unlike the per-level methods below.
        fun log(logLevel: Int, tag: String, message: String) {}

        fun logDebug(tag: String, message: String) {}

        fun logError(tag: String, message: String) {}

        fun logInfo(tag: String, message: String) {}

        fun logVerbose(tag: String, message: String) {}

        fun logWarning(tag: String, message: String) {}
    }
}
