/*
 * Binds the base layer's API interfaces to this library's HTTP implementations in a Koin module,
 * so code that asks the container for an interface such as ApiRequestQueue or UserApiClient gets
 * one of the classes built here.
 */
package com.elritec.library.api

import com.elritec.base.clients.ModuleRegistration
import com.elritec.base.clients.api.rest.ActivityTrackingApiClient
import com.elritec.base.clients.api.rest.BehaviorApiClient
import com.elritec.base.clients.api.rest.CapturePublishApiClient
import com.elritec.base.clients.api.rest.CommunityLoggingApiClient
import com.elritec.base.clients.api.rest.FeedApiClient
import com.elritec.base.clients.api.rest.HighlightsApiClient
import com.elritec.base.clients.api.rest.PlaybookApiClient
import com.elritec.base.clients.api.rest.PrivacyPrefsApiClient
import com.elritec.base.clients.api.rest.ProfileApiClient
import com.elritec.base.clients.api.rest.PushPrefsApiClient
import com.elritec.base.clients.api.rest.StorageUsageApiClient
import com.elritec.base.clients.api.rest.TeamApiClient
import com.elritec.base.clients.api.rest.UserApiClient
import com.elritec.base.clients.api.rest.VideoApiClient
import com.elritec.base.clients.api.utils.ApiRequestQueue
import com.elritec.base.clients.api.utils.ApiUtils
import com.elritec.library.api.rest.HttpActivityTrackingApiClient
import com.elritec.library.api.rest.HttpBehaviorApiClient
import com.elritec.library.api.rest.HttpCapturePublishApiClient
import com.elritec.library.api.rest.HttpCommunityLoggingApiClient
import com.elritec.library.api.rest.HttpFeedApiClient
import com.elritec.library.api.rest.HttpHighlightsApiClient
import com.elritec.library.api.rest.HttpPlaybookApiClient
import com.elritec.library.api.rest.HttpPrivacyPrefsApiClient
import com.elritec.library.api.rest.HttpProfileApiClient
import com.elritec.library.api.rest.HttpPushPrefsApiClient
import com.elritec.library.api.rest.HttpStorageUsageApiClient
import com.elritec.library.api.rest.HttpTeamApiClient
import com.elritec.library.api.rest.HttpUserApiClient
import com.elritec.library.api.rest.HttpVideoApiClient
import com.elritec.library.api.utils.ApiRequestQueueImpl
import com.elritec.library.api.utils.ApiUtilsImpl
import org.koin.dsl.module

/**
 * As an object there is one registration instance, but moduleDefinition has an expression body, so
 * each call builds a new Koin module.
 */
object ApiModule : ModuleRegistration {

    override fun moduleDefinition() = module {
        // The only single here: Koin creates one ApiRequestQueueImpl when it is first needed and
        // hands that same instance to every resolver, so any state it holds is shared. The cast
        // makes ApiRequestQueue the registered type, so lookups must ask for the interface, not
        // the Impl class.
        single { ApiRequestQueueImpl() as ApiRequestQueue }
        // A factory, so every resolution builds a new ApiUtilsImpl and nothing is kept between
        // lookups.
        factory { ApiUtilsImpl() as ApiUtils }

        // Each client below is a factory bound to its interface by the cast, so every lookup
        // returns a new instance built with no arguments, and none of them receives other
        // definitions from Koin.
        factory { HttpBehaviorApiClient() as BehaviorApiClient }
        factory { HttpUserApiClient() as UserApiClient }
        factory { HttpTeamApiClient() as TeamApiClient }
        factory { HttpHighlightsApiClient() as HighlightsApiClient }
        factory { HttpFeedApiClient() as FeedApiClient }
        factory { HttpCommunityLoggingApiClient() as CommunityLoggingApiClient }
        factory { HttpActivityTrackingApiClient() as ActivityTrackingApiClient }
        factory { HttpPushPrefsApiClient() as PushPrefsApiClient }
        factory { HttpPrivacyPrefsApiClient() as PrivacyPrefsApiClient }
        factory { HttpProfileApiClient() as ProfileApiClient }
        factory { HttpStorageUsageApiClient() as StorageUsageApiClient }
        factory { HttpPlaybookApiClient() as PlaybookApiClient }
        factory { HttpVideoApiClient() as VideoApiClient }
        // A new client needs its own line pairing the Http class with its interface; if an
        // interface has no entry, the failure appears only when something resolves it at runtime.
        factory { HttpCapturePublishApiClient() as CapturePublishApiClient }
    }

}
