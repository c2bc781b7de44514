/*
 * Builds the Google IMA integration for a view. Settings come from the player's config, or a
 * default GoogleImaConfiguration is used when none is set.
 */
package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.ads.ima.GoogleImaIntegrationImpl
import com.valsafen.android.internal.integration.IntegrationFactory
import com.valsafen.android.internal.player.PlayerImpl

object GoogleImaIntegrationFactory : IntegrationFactory {

    @JvmStatic
    fun createGoogleImaIntegration(valsafenView: ValsaFenView): GoogleImaIntegration {
        // The view's player must be a PlayerImpl, because the config is read from it. Any other
        // player type makes this cast throw ClassCastException.
        val player = valsafenView.player as PlayerImpl
        val imaConfig = player.config.googleIma
        return createGoogleImaIntegration(valsafenView, imaConfig ?: GoogleImaConfiguration())
    }

    override fun createIntegration(valsafenView: ValsaFenView): GoogleImaIntegration {
        return createGoogleImaIntegration(valsafenView)
    }

    @JvmStatic
    fun createGoogleImaIntegration(
        valsafenView: ValsaFenView,
        googleImaConfiguration: GoogleImaConfiguration
    ): GoogleImaIntegration {
        return GoogleImaIntegrationImpl(valsafenView, googleImaConfiguration)
    }

}
