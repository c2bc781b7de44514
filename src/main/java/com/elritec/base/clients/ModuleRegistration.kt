package com.elritec.base.clients

import com.elritec.base.links.DeepLinksHandler

import lw.a_2

/**
 * Implemented by any client or app module that wants deep linking support.
 *
 */
interface ModuleRegistration {

    /**
     * Empty default, so modules without deep links need not override it.
     */
    fun registerDeepLinkables(deepLinkHandler: DeepLinksHandler) {}

    fun moduleDefinition(): a_2? = null
}
