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
import com.elritec.hudroid.core.utilities.LogoutReceiver
import com.elritec.hudroid.core.utilities.deepLinksHandlerImpl
import com.elritec.hudroid.core.database.DatabaseHelper
import com.elritec.hudroid.analytics.sessionactivity.SessionHeartbeatTracker
import com.elritec.hudroid.analytics.sessionactivity.SessionTracking
import com.elritec.hudroid.analytics.sessionactivity.SessionViewTracker
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper
import com.elritec.base.links.DeepLinksHandler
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
import com.elritec.analytics.HudlSnowPlowManager
import com.elritec.analytics.SnowPlowManager
import com.elritec.base.clients.monolith.StorageUsageService
import com.elritec.base.clients.react.ReactService
import com.elritec.base.interfaces.ExchangeUrlHandler
import com.elritec.base.interfaces.community.CommunityContentInfo
import com.elritec.hudroid.analytics.HighlightSharingActivityTracker
import com.elritec.hudroid.analytics.MediaScreenTracker
import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.hudroid.community.logging.services.CommunityContentLogger
import com.elritec.hudroid.core.ExchangeUrlCoordinatorImpl
import com.elritec.hudroid.core.services.ReactServiceImpl
import com.elritec.hudroid.core.services.StorageUsageServiceImpl
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.core.utilities.Injection
import com.elritec.hudroid.core.web.MonolithApiClient
import com.elritec.hudroid.core.web.MonolithHudlHttpClient
import com.elritec.hudroid.data.team.TeamMembersApiClient
import com.elritec.hudroid.feed.controllers.FeedDatabaseServiceImpl
import com.elritec.hudroid.feed.controllers.HttpRequestController
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi
import com.elritec.hudroid.feed.interfaces.EventBusServiceApi
import com.elritec.hudroid.feed.interfaces.FeedDatabaseService
import com.elritec.hudroid.feed.interfaces.FeedServiceApi
import com.elritec.hudroid.feed.interfaces.HttpRequestServiceApi
import com.elritec.hudroid.feed.interfaces.RecommendationServiceApi
import com.elritec.hudroid.highlights.interfaces.HighlightServiceApi
import com.elritec.hudroid.services.TeamMembersService
import com.elritec.hudroid.services.TeamMembersServiceImpl
import com.elritec.hudroid.video.utilities.AnimatorSetFactory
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
        single { LogoutReceiver() }
        single<DeepLinksHandler> { deepLinksHandlerImpl }
        single<OrmLiteHelper> { DatabaseHelper(androidApplication()) }
        single { SessionTracking(SessionViewTracker(get()), SessionHeartbeatTracker(get())) }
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
        factory<AppInfo> { AppInfoImpl() }
        single<BaseUrlProvider> { BaseUrlProviderImpl() }
        single<com.elritec.hudroid.core.thirdparty.AppseeWrapper> { com.elritec.hudroid.core.thirdparty.AppseeWrapperImpl }
        factory<PlaylistService> { PlaylistServiceImpl() }
        factory<GameService> { GameServiceImpl() }
        // the app side the Playbook feature reads the team, user and role through
        factory<PlaybookProxy> { PlaybookProxyImpl() }
        // the controllers' shared instances, as Injection hands them out
        factory<FeedServiceApi> { Injection.provideFeedService() }
        factory<CommunityContentMetaServiceApi> { Injection.provideCommunityContentMetaService() }
        factory<RecommendationServiceApi> { Injection.provideRecommendationService() }
        factory<EventBusServiceApi> { Injection.provideEventService() }
        factory<HighlightServiceApi> { Injection.provideHighlightService() }
        factory<SchedulerProvider> { Injection.getSchedulerProvider() }
        single<HttpRequestServiceApi> { HttpRequestController() }
        factory<FeedDatabaseService> { FeedDatabaseServiceImpl() }
        single { CommunityContentLogger } binds arrayOf(CommunityContentInfo::class)
        single<ReactService> { ReactServiceImpl }
        single<MonolithApiClient> { MonolithHudlHttpClient() }
        factory<StorageUsageService> { StorageUsageServiceImpl() }
        factory<ExchangeUrlHandler> { ExchangeUrlCoordinatorImpl() }
        factory { TeamMembersApiClient() }
        single<TeamMembersService> { TeamMembersServiceImpl(get()) }
        single<SnowPlowManager> { HudlSnowPlowManager(androidApplication(), ConfigurationUtility.isPointedToThor()) }
        factory { HighlightSharingActivityTracker() }
        factory { MediaScreenTracker() }
        factory { AnimatorSetFactory() }
    }

    @JvmStatic
    fun appModules(): List<Module> =
        listOf(ApiModule, LocalStorageModule, PlatformModule, UtilitiesModule, ComponentsModule, ExchangesModule, PlaybookModule).mapNotNull { it.moduleDefinition() } +
            appModule
}
