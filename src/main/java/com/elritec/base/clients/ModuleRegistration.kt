package com.elritec.base.clients

import com.elritec.base.links.DeepLinksHandler

import org.koin.core.module.Module

/**
 * Implemented by any client or app module that wants deep linking support.
 *
 */
interface ModuleRegistration {

    /**
     * Empty default, so modules without deep links need not override it.
     */
    fun registerDeepLinkables(deepLinkHandler: DeepLinksHandler) {}

    fun moduleDefinition(): Module? = null
}
