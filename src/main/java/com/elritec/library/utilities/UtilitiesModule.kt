/*
 * Registers this library with the module system: Koin gets one shared ImageLoader backed by
 * ImageLoaderImpl, and deep-link registration adds nothing beyond the default.
 */
package com.elritec.library.utilities

import com.elritec.base.clients.ModuleRegistration
import com.elritec.base.clients.utilities.imageloader.ImageLoader
import com.elritec.base.links.DeepLinksHandler
import com.elritec.library.utilities.imageloader.ImageLoaderImpl
import org.koin.core.module.Module
import org.koin.dsl.module

object UtilitiesModule : ModuleRegistration {
    override fun moduleDefinition(): Module = module {
        // A single binding is built once, on first request, and the same instance is handed to
        // every consumer.
        single<ImageLoader> { ImageLoaderImpl() }
    }

    override fun registerDeepLinkables(handler: DeepLinksHandler) {
        super.registerDeepLinkables(handler)
    }
}
