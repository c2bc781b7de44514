/*
 * Holds an optional map of custom key/value playback settings, which the nested builder fills one
 * entry at a time.
 */
package com.valsafen.android.api.source.hesp

/**
 * @param customConfiguration Custom configurations in key/value format.
 */
data class HespPlaybackConfiguration(
    val customConfiguration: Map<String, Any?>? = null
) {
    class Builder {
        private val customConfiguration = HashMap<String, Any?>()
        fun addCustomConfigurationProperty(key: String, value: Any?): Builder {
            // A repeated key overwrites the earlier value.
            customConfiguration[key] = value
            return this
        }
        fun build(): HespPlaybackConfiguration {
            // Copies the collected map, so properties added to this builder later leave
            // configurations already built unchanged.
            return HespPlaybackConfiguration(HashMap(customConfiguration))
        }
    }
}
