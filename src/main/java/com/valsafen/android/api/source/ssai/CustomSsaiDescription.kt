package com.valsafen.android.api.source.ssai

/**
 * SSAI configuration for a custom DAI integration.
 */
abstract class CustomSsaiDescription : SsaiDescription(SsaiIntegration.CUSTOM) {
    /**
     * A unique ID to identify the integration.
     */
    abstract val customIntegration: String
}
