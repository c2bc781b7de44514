package com.npaw.shared.core.nqs

/**
 * Config
 *
 * Holds request flow configuration.
 *
 */
open class Config(
    open val host: String = "",
    open val token: String? = null,
    open val pingTime: Int = 5, // Seconds
    open val beatTime: Int = 30, // Seconds
    open val sessionTime: Int = 120 // Seconds
) {
    /**
     * Converts seconds to milliseconds as a Long, so the default 30 gives 30000.
     */
    val beatTimeMS: Long
        get() = beatTime * 1000L

    val pingTimeMS: Long
        get() = pingTime * 1000L
}
