/*
 * Holds the target, bounds and force-seek offsets and the playback-rate limits for live latency,
 * deriving unset offsets from the target offset. Values are checked whenever an instance is
 * constructed, directly or through Builder.build(). buildUpon() copies an instance into a Builder,
 * whose chained setters return the same Builder, and build() fills offsets still unset from the
 * target.
 */
package com.valsafen.android.api.latency

/**
 * Configuration for latency management during live playback.
 */
public data class LatencyConfiguration(
    /**
     * Target latency in seconds to maintain.
     */
    val targetOffset: Double,

    /**
     * Minimum latency in seconds.
     */
    val minimumOffset: Double = .66 * targetOffset,

    /**
     * Maximum latency in seconds.
     */
    val maximumOffset: Double = 1.5 * targetOffset,

    /**
     * Latency in seconds beyond which the player seeks to the target offset.
     */
    val forceSeekOffset: Double = 3 * targetOffset,

    /**
     * Minimum playback rate that will be applied when slowing down.
     */
    val minimumPlaybackRate: Double = 0.92,

    /**
     * Maximum playback rate that will be applied when speeding up.
     */
    val maximumPlaybackRate: Double = 1.08
) {

    /**
     * Each value may be zero or greater, or construction throws IllegalArgumentException; how the
     * offsets relate to one another is not checked.
     */
    init {
        require(targetOffset >= 0.0) { "targetOffset must be positive" }
        require(minimumOffset >= 0.0) { "minimumOffset must be positive" }
        require(maximumOffset >= 0.0) { "maximumOffset must be positive" }
        require(forceSeekOffset >= 0.0) { "forceSeekOffset must be positive" }
        require(minimumPlaybackRate >= 0.0) { "minimumPlaybackRate must be positive" }
        require(maximumPlaybackRate >= 0.0) { "maximumPlaybackRate must be positive" }
    }

    /**
     * Every offset is copied as an explicit value, so a later target change is not re-derived:
     * target 2 gives minimum 1.32, maximum 3 and force seek 6, and
     * buildUpon().setTargetOffset(4).build() keeps those three values.
     */
    public fun buildUpon(): Builder {
        return Builder().apply {
            this.setMinimumOffset(this@LatencyConfiguration.minimumOffset)
            this.setMaximumOffset(this@LatencyConfiguration.maximumOffset)
            this.setTargetOffset(this@LatencyConfiguration.targetOffset)
            this.setForceSeekOffset(this@LatencyConfiguration.forceSeekOffset)
            this.setMinimumPlaybackRate(this@LatencyConfiguration.minimumPlaybackRate)
            this.setMaximumPlaybackRate(this@LatencyConfiguration.maximumPlaybackRate)
        }
    }

    public class Builder() {
        private var targetOffset: Double = 0.0
        /**
         * Null means "derive from targetOffset at build time", so the order of setter calls does
         * not matter.
         */
        private var minimumOffset: Double? = null
        private var maximumOffset: Double? = null
        private var forceSeekOffset: Double? = null
        /**
         * These match the constructor defaults for the playback rates.
         */
        private var minimumPlaybackRate: Double = 0.92
        private var maximumPlaybackRate: Double = 1.08

        public fun setTargetOffset(targetOffset: Double): Builder {
            this.targetOffset = targetOffset
            return this
        }

        public fun setMinimumOffset(minimumOffset: Double): Builder {
            this.minimumOffset = minimumOffset
            return this
        }

        public fun setMaximumOffset(maximumOffset: Double): Builder {
            this.maximumOffset = maximumOffset
            return this
        }

        public fun setForceSeekOffset(forceSeekOffset: Double): Builder {
            this.forceSeekOffset = forceSeekOffset
            return this
        }

        public fun setMinimumPlaybackRate(minimumPlaybackRate: Double): Builder {
            this.minimumPlaybackRate = minimumPlaybackRate
            return this
        }

        public fun setMaximumPlaybackRate(maximumPlaybackRate: Double): Builder {
            this.maximumPlaybackRate = maximumPlaybackRate
            return this
        }

        /**
         * If setTargetOffset is never called, every offset is 0.0 unless set; target 10 alone
         * yields minimum 6.6, maximum 15 and force seek 30.
         */
        public fun build(): LatencyConfiguration {
            // Unset offsets are derived from the target offset
            return LatencyConfiguration(
                targetOffset = this.targetOffset,
                minimumOffset = this.minimumOffset ?: .66 * this.targetOffset,
                maximumOffset = this.maximumOffset ?: 1.5 * this.targetOffset,
                forceSeekOffset = this.forceSeekOffset ?: 3 * this.targetOffset,
                minimumPlaybackRate = this.minimumPlaybackRate,
                maximumPlaybackRate = this.maximumPlaybackRate
            )
        }
    }
}
