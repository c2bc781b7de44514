/*
 * Wraps Koin's global container so Kotlin and Java code can share one way to start dependency
 * injection and fetch objects from it. start registers the given modules, binds the Android
 * Application as the Koin context and turns on INFO logging; stop tears the container down again.
 * Every get and inject reads GlobalContext, so start must run before any lookup. The reified
 * versions serve Kotlin, and the Class-based @JvmStatic overloads give Java callers the same
 * lookups.
 */
package com.elritec.base.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

object Injections {
    /**
     * Defers to Koin's own inject, so the object is resolved on the first read of the returned
     * Lazy, not at this call.
     */
    inline fun <reified T> inject(
        name: Qualifier? = null,
        noinline parameters: ParametersDefinition? = null
    ): Lazy<T> = GlobalContext.get().inject(name, parameters = parameters)

    /**
     * Kotlin only version using KClass
     */
    inline fun <reified T> get(
        name: Qualifier? = null,
        noinline parameters: ParametersDefinition? = null
    ): T = GlobalContext.get().get(name, parameters)

    /**
     * Java gets no default arguments here, so these short overloads pass null for whatever the
     * caller left out.
     */
    @JvmStatic
    fun <T : Any> inject(clazz: Class<T>) = inject(clazz, null, null)

    @JvmStatic
    fun <T : Any> inject(
        clazz: Class<T>,
        qualifier: Qualifier?
    ) = inject(clazz, qualifier, null)

    /**
     * Lookup waits until the Lazy is first read, so it can be created before start as long as it
     * is read afterwards.
     */
    @JvmStatic
    fun <T : Any> inject(
        clazz: Class<T>,
        name: Qualifier? = null,
        parameters: ParametersDefinition? = null
    ): Lazy<T> = lazy { GlobalContext.get().get<T>(clazz.kotlin, name, parameters) }

    @JvmStatic
    fun <T : Any> get(clazz: Class<T>) = get(clazz, null, null)

    @JvmStatic
    fun <T : Any> get(
        clazz: Class<T>,
        qualifier: Qualifier?
    ) = get(clazz, qualifier, null)

    @JvmStatic
    fun <T : Any> get(
        clazz: Class<T>,
        name: Qualifier? = null,
        parameters: ParametersDefinition? = null
    ): T = GlobalContext.get().get(clazz.kotlin, name, parameters)

    @JvmStatic
    fun start(module: Module, application: Application) = start(listOf(module), application)

    @JvmStatic
    fun start(modules: List<Module>, application: Application) {
        startKoin {
            printLogger(Level.INFO)
            androidContext(application)
            modules(modules)
        }
    }

    @JvmStatic
    fun stop() {
        // Clears the global container, so later lookups need another start call.
        stopKoin()
    }
}
