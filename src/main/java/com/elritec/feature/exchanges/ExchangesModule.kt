/*
 * Registers the exchanges feature with Koin by binding its entry point, and adds no deep links.
 */
package com.elritec.feature.exchanges

import com.elritec.base.clients.ModuleRegistration
import com.elritec.base.links.DeepLinksHandler
import com.elritec.base.clients.exchanges.ExchangesEntryPoint
import org.koin.dsl.module

object ExchangesModule : ModuleRegistration {
    override fun moduleDefinition() = module {
        // Each resolve returns the same shared object held in a top-level val.
        factory<ExchangesEntryPoint> { exchangesEntryPointImpl }
    }

    override fun registerDeepLinkables(deepLinkHandler: DeepLinksHandler) {
    }
}
