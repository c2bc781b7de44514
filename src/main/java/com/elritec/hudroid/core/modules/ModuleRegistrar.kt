/*
 * Collects the app's module registrations and lets each one add its deep linkables to the shared
 * DeepLinksHandler.
 */
package com.elritec.hudroid.core.modules

import com.elritec.base.clients.ModuleRegistration
import com.elritec.base.links.DeepLinksHandler
import com.elritec.library.api.ApiModule
import com.elritec.library.components.ComponentsModule
import com.elritec.library.local_storage.LocalStorageModule
import com.elritec.library.platform.PlatformModule
import com.elritec.library.utilities.UtilitiesModule

import org.koin.core.context.GlobalContext

/**
 * Registers the deep linkables of all app modules.
 */
object ModuleRegistrar {

    val appModules: List<ModuleRegistration> = listOf(
        MonolithModule,

        // Library Modules
        ApiModule,
        LocalStorageModule,
        PlatformModule,
        UtilitiesModule,
        ComponentsModule
    )

    @JvmStatic
    fun registerModules() {
        // Register all route paths
        val deepLinksHandler = GlobalContext.get().get<DeepLinksHandler>()
        // Modules register in list order, starting with MonolithModule. Koin must be started
        // before registerModules runs, because the handler is resolved from its global context.
        appModules.forEach {
            it.registerDeepLinkables(deepLinksHandler)
        }
    }
}
