/*
 * Registers the app's four deep-link handlers without contributing a Koin module.
 */
package com.elritec.hudroid.core.modules

import com.elritec.base.clients.ModuleRegistration
import com.elritec.base.links.DeepLinksHandler

import org.koin.core.module.Module

object MonolithModule : ModuleRegistration {
    /**
     * Returning null means this registration adds no Koin definitions.
     */
    override fun moduleDefinition(): Module? = null

    override fun registerDeepLinkables(deepLinkHandler: DeepLinksHandler) {
        deepLinkHandler.register(V3VideoDeepLink)
        deepLinkHandler.register(V3PlaylistDeepLink)
        deepLinkHandler.register(UserTeamHighlightDeepLink)
        deepLinkHandler.register(AthleteHighlightDeepLink)
    }
}
