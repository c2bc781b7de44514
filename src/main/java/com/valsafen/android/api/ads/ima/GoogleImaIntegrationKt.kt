package com.valsafen.android.api.ads.ima

import android.annotation.SuppressLint
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.internal.ads.AdsIntegrationAccess

/**
 * Get the {@link GoogleImaIntegration} corresponding to the Google IMA integration.
 *
 * @throws IllegalStateException if the integration is not enabled.
 */
val Ads.ima: GoogleImaIntegration
  @SuppressLint("UnknownNullness")
  get() {
    // The cast throws if this Ads instance is not an AdsIntegrationAccess.
    val integration = (this as AdsIntegrationAccess).getIntegration(IntegrationType.GOOGLE_IMA)
    // A missing or non-IMA integration becomes an IllegalStateException through error().
    return {
      if (integration is GoogleImaIntegration) integration else null
    }() ?: error("Google IMA integration not available.")
  }
