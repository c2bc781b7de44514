package com.elritec.hudroid.core.koin

import com.elritec.base.interfaces.AppInfo
import com.elritec.base.interfaces.BaseUrlProvider
import com.elritec.feature.exchanges.ExchangesModule
import com.elritec.feature.playbook.PlaybookModule
import com.elritec.base.clients.playbook.PlaybookProxy
import com.elritec.hudroid.playbook.proxy.PlaybookProxyImpl
import com.elritec.hudroid.core.network.HudlCacheResponder
import com.elritec.hudroid.core.network.HudlLogoutResponder
import com.elritec.hudroid.core.network.HudlRunOnThread
import com.elritec.hudroid.core.network.HudlUriProvider
import com.elritec.hudroid.core.network.HudlogCallback
import com.elritec.hudroid.core.network.LogNonNetworkErrorOnResponseBlock
import com.elritec.hudroid.core.services.GameService
import com.elritec.hudroid.core.services.GameServiceImpl
import com.elritec.hudroid.core.services.PlaylistService
import com.elritec.hudroid.core.services.PlaylistServiceImpl
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapperImpl
import com.elritec.hudroid.core.utilities.AppInfoImpl
import com.elritec.hudroid.core.utilities.BaseUrlProviderImpl
import com.elritec.library.api.ApiModule
import com.elritec.library.components.ComponentsModule
import com.elritec.library.local_storage.LocalStorageModule
import com.elritec.library.platform.PlatformModule
import com.elritec.library.utilities.UtilitiesModule
import com.elritec.logging.interfaces.LoggingRunOnThread
import com.elritec.network.HudlHttpClient
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.RetryPolicy
import com.elritec.network.interfaces.RunOnThread
import com.elritec.network.interfaces.SerializationProvider
import com.elritec.network.interfaces.UriProvider
import com.elritec.hudroid.core.network.HudlSerializationProvider
import de.greenrobot.event.EventBus
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The Koin modules the app starts with: those of the library and feature modules, then the app's own
 * bindings (what the Dagger HudlModule used to provide, and the app's implementations of the
 * library interfaces).
 */
object KoinModuleSetup {

    private val appModule = module {
        single { SessionManager(get()) }
        single<EventBus> { EventBus.getDefault() }
        single { HudlRunOnThread() } binds arrayOf(RunOnThread::class, LoggingRunOnThread::class)
        single<UriProvider> { HudlUriProvider() }
        single<SerializationProvider> { HudlSerializationProvider() }
        single { RetryPolicy(2, 1000, 30000) }
        single<HttpClient> {
            val sessionManager: SessionManager = get()
            // The token present when the client is first built; a later login sets it on the client.
            HudlHttpClient.Builder("com.elritec.hudroid", "5.36", sessionManager.user?.authToken)
                .setCustomSerializationProvider(get())
                .setLogCallback(HudlogCallback())
                .setLogoutResponder(HudlLogoutResponder())
                .addOnResponseBlock(LogNonNetworkErrorOnResponseBlock())
                .setRunOnThread(get<HudlRunOnThread>())
                .setCacheResponder(HudlCacheResponder(sessionManager))
                .setUriProvider(get())
                .setRetryPolicy(get())
                .build(androidApplication())
        }
        single<LegacyMPWrapper> { LegacyMPWrapperImpl(get()) }
        single<AppInfo> { AppInfoImpl() }
        single<BaseUrlProvider> { BaseUrlProviderImpl() }
        single<com.elritec.hudroid.core.thirdparty.AppseeWrapper> { com.elritec.hudroid.core.thirdparty.AppseeWrapperImpl }
        factory<PlaylistService> { PlaylistServiceImpl() }
        factory<GameService> { GameServiceImpl() }
        // the app side the Playbook feature reads the team, user and role through
        factory<PlaybookProxy> { PlaybookProxyImpl() }
    }

    @JvmStatic
    fun appModules(): List<Module> =
        listOf(ApiModule, LocalStorageModule, PlatformModule, UtilitiesModule, ComponentsModule, ExchangesModule, PlaybookModule).mapNotNull { it.moduleDefinition() } +
            appModule
}
