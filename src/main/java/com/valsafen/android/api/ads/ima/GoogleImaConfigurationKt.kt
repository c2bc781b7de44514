package com.valsafen.android.api.ads.ima

import android.annotation.SuppressLint
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.internal.IntegrationConfigHolder

/**
 * Get the {@link GoogleImaConfiguration} from the current {@link ValsaFenConfig}.
 */
@get:SuppressLint("UnknownNullness")
val ValsaFenConfig.googleImaConfiguration: GoogleImaConfiguration?
  get() = this.googleIma

/**
 * Set the {@link GoogleImaConfiguration} on the current {@link ValsaFenConfig.Builder}.
 */
@SuppressLint("UnknownNullness")
fun ValsaFenConfig.Builder.googleImaConfiguration(googleImaConfiguration: GoogleImaConfiguration): ValsaFenConfig.Builder = googleIma(googleImaConfiguration)

/**
 * Get the {@link GoogleImaConfiguration} from the current {@link ValsaFenConfig}.
 */
@get:SuppressLint("UnknownNullness")
val ValsaFenConfig.googleIma: GoogleImaConfiguration?
  get() {
    // A stored configuration of any other class yields null rather than a cast failure, so callers
    // must supply their own default.
    return {
      val config = (this as IntegrationConfigHolder).getIntegrationConfiguration(IntegrationType.GOOGLE_IMA)
      if (config is GoogleImaConfiguration) config else null
    }()
  }

/**
 * Set the {@link GoogleImaConfiguration} on the current {@link ValsaFenConfig.Builder}.
 */
@SuppressLint("UnknownNullness")
fun ValsaFenConfig.Builder.googleIma(googleImaConfiguration: GoogleImaConfiguration): ValsaFenConfig.Builder {
  // Stored under GOOGLE_IMA, the same key the getter reads; returning the builder keeps calls
  // chainable.
  integrationConfiguration(IntegrationType.GOOGLE_IMA, googleImaConfiguration)
  return this
}
