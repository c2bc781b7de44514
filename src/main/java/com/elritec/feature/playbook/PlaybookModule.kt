/*
 * Registers the playbook feature with Koin so that each lookup of the entry point or the service
 * builds a new instance, and registers no deep links.
 */
package com.elritec.feature.playbook

import com.elritec.base.clients.ModuleRegistration
import com.elritec.base.clients.playbook.PlaybookEntryPoint
import com.elritec.base.clients.playbook.PlaybookService
import com.elritec.base.links.DeepLinksHandler
import org.koin.dsl.module

object PlaybookModule : ModuleRegistration {
    override fun moduleDefinition() = module {
        factory<PlaybookEntryPoint> { PlaybookEntryPointImpl() }
        factory<PlaybookService> { PlaybookServiceImpl() }
    }

    override fun registerDeepLinkables(deepLinkHandler: DeepLinksHandler) = Unit
}
