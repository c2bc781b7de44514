/*
 * Holds retry back-off bounds and an HTTP engine flag, and can only be created through Builder
 * because the constructor is private. Builder starts from defaults, each setter returns the same
 * builder for chaining, and build copies whatever values are current. buildUpon seeds a fresh
 * Builder with this instance's values, so callers can change a few fields and build a new
 * configuration.
 */
package com.valsafen.android.api.player

class NetworkConfiguration private constructor(
    val maxRetries: Int,
    val minimumBackOff: Long,
    val maximumBackOff: Long,
    val useHttpEngine: Boolean,
) {
    class Builder {
        private var maxRetries: Int = Int.MAX_VALUE
        private var minimumBackOff: Long = 200
        private var maximumBackOff: Long = 30_000
        private var useHttpEngine: Boolean = true

        fun maxRetries(maxRetries: Int) =
            apply {
                this.maxRetries = maxRetries
            }

        fun minimumBackOff(minimumBackOff: Long) =
            apply {
                this.minimumBackOff = minimumBackOff
            }

        fun maximumBackOff(maximumBackOff: Long) =
            apply {
                this.maximumBackOff = maximumBackOff
            }

        fun useHttpEngine(useHttpEngine: Boolean) =
            apply {
                this.useHttpEngine = useHttpEngine
            }

        fun build() = NetworkConfiguration(maxRetries, minimumBackOff, maximumBackOff, useHttpEngine)
    }

    /**
     * The returned builder is separate from this instance, so setting values on it never changes
     * this configuration.
     */
    fun buildUpon() =
        Builder().also { builder ->
            builder.maxRetries(this.maxRetries)
            builder.minimumBackOff(this.minimumBackOff)
            builder.maximumBackOff(this.maximumBackOff)
            builder.useHttpEngine(this.useHttpEngine)
        }
}
