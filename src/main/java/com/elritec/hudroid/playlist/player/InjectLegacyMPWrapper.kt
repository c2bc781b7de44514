/*
 * Resolves an instance from a Koin scope each time it is invoked, keyed by the LegacyMPWrapper
 * class with no qualifier and with the stored parameters. Nothing is cached, so repeated calls go
 * back to the scope.
 */
package com.elritec.hudroid.playlist.player

import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper

class InjectLegacyMPWrapper<T : Any> : () -> T? {

    private val scope: org.koin.core.scope.Scope
    private val qualifier: org.koin.core.qualifier.Qualifier? = null
    private val parameters: (() -> Any?)?

    constructor(scope: org.koin.core.scope.Scope, qualifier: org.koin.core.qualifier.Qualifier?, parameters: (() -> Any?)?) {
        this.scope = scope
        this.parameters = parameters
    }

    override fun invoke(): T? {
        val clazz = LegacyMPWrapper::class
        // The parameters are handed through as given; their holder type stays opaque here.
        @Suppress("UNCHECKED_CAST")
        return this.scope.get<T>(clazz, null, this.parameters as (() -> Nothing)?)
    }
}
