package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

/**
 * IntegrationConfiguration for Google IMA.
 *
 * Provide additional configuration for our Google IMA integration. Do not attempt to create it
 * manually, but first create a default instance you can later customize, by providing it to the
 * {@link ValsaFenConfig.Builder.googleImaConfiguration} method.
 *
 * @see ValsaFenConfig.googleImaConfiguration
 */
data class GoogleImaConfiguration(
    val imaSdkSettings: ImaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings())
