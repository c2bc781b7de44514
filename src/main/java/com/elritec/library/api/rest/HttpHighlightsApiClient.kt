/*
 * Builds the REST calls for highlight clips, highlight reels, reel themes, highlight music,
 * recommendations and upload credentials, all through the injected HttpClient. Most methods
 * combine an HTTP method, a path built from the owner type's code and ids, and a response class,
 * then return the configured HudlRequest rather than a result. Most of those mark the request as
 * API level V3 and some attach a JSON body. Reel create, edit, delete and publish calls add the
 * advertising-id map as URL params through ApiUtils. Two methods instead enqueue Volley requests
 * directly and wrap a RequestFuture in an rx Observable that only enqueues once subscribed.
 */
package com.elritec.library.api.rest

import android.net.Uri
import com.android.volley.Request
import com.elritec.base.clients.api.rest.HighlightsApiClient
import com.elritec.base.clients.api.utils.ApiRequestQueue
import com.elritec.base.clients.api.utils.ApiUtils
import com.elritec.base.di.Injections
import com.elritec.base.interfaces.AppInfo
import com.elritec.base.interfaces.community.CommunityContentInfo
import com.elritec.base.models.feed.api.response.HighlightRecommendationListDto
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.highlights.HighlightResponseList
import com.elritec.base.models.highlights.apiv3.requests.CreateHighlightsFromClipsRequest
import com.elritec.base.models.highlights.apiv3.requests.CreateHighlightsFromClipsResponse
import com.elritec.base.models.highlights.apiv3.requests.CreateTrimmedClassicHighlightWithEffectsRequest
import com.elritec.base.models.highlights.apiv3.requests.HighlightClipsQueryParams
import com.elritec.base.models.highlights.apiv3.responses.CreateTrimmedClassicHighlightWithEffectsResponse
import com.elritec.base.models.leroy.apiv2.ConversionStreamToMp4Response
import com.elritec.base.models.leroy.apiv3.ConversionStreamToMp4RequestV3
import com.elritec.base.models.reeleditor.server.v2.PremiumReelDto
import com.elritec.base.models.reeleditor.server.v3.request.ReelCreationDto
import com.elritec.base.models.reeleditor.server.v3.request.UserClipDto
import com.elritec.base.models.reeleditor.server.v3.response.HighlightDto
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto
import com.elritec.base.models.reeleditor.server.v3.response.SongDto
import com.elritec.base.models.reeleditor.server.v3.response.ThemeMetadataResponse
import com.elritec.base.models.reeleditor.server.v3.response.UserVideoUploadInfo
import com.elritec.base.utilities.StringUtils
import com.elritec.library.api.rest.requests.ImageUploadMultipartRequest
import com.elritec.library.api.rest.requests.VolleyHeadRequest
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HudlApiLevelType
import com.elritec.network.interfaces.HudlRequest
import com.elritec.network.interfaces.HudlResponse
import com.android.volley.toolbox.RequestFuture
import com.elritec.base.models.reeleditor.server.v2.ImageUploadDto
import rx.Observable
import rx.schedulers.Schedulers

/**
 * The HttpClient can be passed to the constructor, otherwise it is fetched from Injections when
 * the instance is created; the other four dependencies come from Injections delegates.
 */
class HttpHighlightsApiClient(
    private val httpClient: HttpClient = Injections.get()
) : HighlightsApiClient {
    private val apiUtils: ApiUtils by Injections.inject()
    private val apiRequestQueue: ApiRequestQueue by Injections.inject()
    private val appInfo: AppInfo by Injections.inject()
    /**
     * Only getAdvertisingIdMap is used here, and its map is passed to buildUrlWithParams by the
     * four highlight-reel write calls (create, edit, delete, publish).
     */
    private val communityContentLogger: CommunityContentInfo by Injections.inject()

    override fun createClipFromUserVideo(
        ownerType: HighlightOwnerType,
        ownerId: String,
        userClip: UserClipDto
    ): HudlRequest<HighlightDto> {
        // The owner segment of the path is ownerType.code, and the UserClipDto is sent as the POST
        // body of this V3 request.
        return httpClient.newRequest(
            Request.Method.POST,
            "/highlight-clips/${ownerType.code}/$ownerId/user-generated",
            HighlightDto::class.java
        ).setPostBody(userClip).setApiLevel(HudlApiLevelType.V3)
    }

    override fun createHighlightsFromClips(
        request: CreateHighlightsFromClipsRequest
    ): HudlRequest<Array<CreateHighlightsFromClipsResponse>> {
        // The response is read as an array of CreateHighlightsFromClipsResponse, so one request
        // can return several results.
        return httpClient.newRequest(
            Request.Method.POST,
            "/highlight-clips/event/clips/create-for-owners",
            Array<CreateHighlightsFromClipsResponse>::class.java
        ).setApiLevel(HudlApiLevelType.V3).setPostBody(request)
    }

    override fun createPremiumAthleteHighlightv3(
        userId: String,
        premiumHighlight: ReelCreationDto
    ): HudlRequest<PremiumReelDto> {
        // Delegates with HighlightOwnerType.User, so the athlete variant hits the same reel
        // endpoint as any user-owned reel.
        return createPremiumHighlightV3(HighlightOwnerType.User, userId, premiumHighlight)
    }

    override fun createPremiumHighlightV3(
        ownerType: HighlightOwnerType,
        ownerId: String,
        premiumHighlight: ReelCreationDto
    ): HudlRequest<PremiumReelDto> {
        // The map's entries become query parameters on the path below, so the POST URL changes
        // with whatever the map holds while the body stays the ReelCreationDto.
        val advertisingId = communityContentLogger.getAdvertisingIdMap()
        val params = apiUtils.buildUrlWithParams(
            "/highlight-reels/${ownerType.code}/$ownerId",
            advertisingId,
            false
        )

        return httpClient.newRequest(
            Request.Method.POST,
            params,
            PremiumReelDto::class.java
        ).setPostBody(premiumHighlight).setApiLevel(HudlApiLevelType.V3)
    }

    override fun createTrimmedClassicHighlightWithEffects(
        ownerType: HighlightOwnerType,
        ownerId: String,
        request: CreateTrimmedClassicHighlightWithEffectsRequest
    ): HudlRequest<CreateTrimmedClassicHighlightWithEffectsResponse> {
        return httpClient.newRequest(
            Request.Method.POST,
            "/highlight-clips/${ownerType.code}/$ownerId/classic",
            CreateTrimmedClassicHighlightWithEffectsResponse::class.java
        ).setApiLevel(HudlApiLevelType.V3).setPostBody(request)
    }

    /**
     * The path adds teamId and clipId after a classic segment, and the response is read as
     * CreateTrimmedClassicHighlightWithEffectsResponse even though this is a DELETE.
     */
    override fun deleteClassicHighlight(
        ownerType: HighlightOwnerType,
        ownerId: String,
        teamId: String,
        clipId: String
    ): HudlRequest<CreateTrimmedClassicHighlightWithEffectsResponse> {
        return httpClient.newRequest(
            Request.Method.DELETE,
            "/highlight-clips/${ownerType.code}/$ownerId/classic/$teamId/$clipId",
            CreateTrimmedClassicHighlightWithEffectsResponse::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun deleteHighlightClip(
        ownerType: HighlightOwnerType,
        ownerId: String,
        clipId: String
    ): HudlRequest<Void> {
        // Void as the response class means no response object is mapped for callers.
        return httpClient.newRequest(
            Request.Method.DELETE,
            "/highlight-clips/${ownerType.code}/${ownerId}/$clipId",
            Void::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun deletePremiumHighlightV3(
        ownerType: HighlightOwnerType,
        ownerId: String,
        reelId: String
    ): HudlRequest<Void> {
        // Same URL building as the create call, with reelId appended, so the advertising-id params
        // also ride on the DELETE.
        val advertisingId = communityContentLogger.getAdvertisingIdMap()
        val params = apiUtils.buildUrlWithParams(
            "/highlight-reels/${ownerType.code}/$ownerId/$reelId",
            advertisingId,
            false
        )

        return httpClient.newRequest(
            Request.Method.DELETE,
            params,
            Void::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun editPremiumAthleteHighlightv3(
        userId: String,
        reelId: String,
        premiumHighlight: ReelCreationDto
    ): HudlRequest<Void> {
        // Fixes the owner type to User and forwards all other arguments unchanged.
        return editPremiumHighlightV3(HighlightOwnerType.User, userId, reelId, premiumHighlight)
    }

    override fun editPremiumHighlightV3(
        ownerType: HighlightOwnerType,
        ownerId: String,
        reelId: String,
        premiumHighlight: ReelCreationDto
    ): HudlRequest<Void> {
        // The edit uses PUT on the same reel path as the delete, carrying the full ReelCreationDto
        // as the body.
        val advertisingId = communityContentLogger.getAdvertisingIdMap()
        val params = apiUtils.buildUrlWithParams(
            "/highlight-reels/${ownerType.code}/$ownerId/$reelId",
            advertisingId,
            false
        )

        return httpClient.newRequest(
            Request.Method.PUT,
            params,
            Void::class.java
        ).setPostBody(premiumHighlight).setApiLevel(HudlApiLevelType.V3)
    }

    override fun getAthleteHighlightsV3(
        userId: String,
        teamId: String
    ): HudlRequest<Array<HighlightDto>> {
        // The owner segment is the literal 1 rather than a HighlightOwnerType code, and
        // includeGameData=true is always sent with the given teamId.
        return httpClient.newRequest(
            Request.Method.GET,
            "/highlight-clips/1/$userId?teamId=$teamId&includeGameData=true",
            Array<HighlightDto>::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun getHighlightClip(
        ownerType: HighlightOwnerType,
        ownerId: String,
        clipId: String
    ): HudlRequest<HighlightDto> {
        return httpClient.newRequest(
            Request.Method.GET,
            "/highlight-clips/${ownerType.code}/$ownerId/$clipId",
            HighlightDto::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun getHighlightClips(
        ownerType: HighlightOwnerType,
        ownerId: String,
        queryParams: HighlightClipsQueryParams
    ): HudlRequest<Array<HighlightDto>> {
        // The builder gets only a path, no scheme or host, so toString yields a relative path plus
        // whatever query the params object attaches, for example
        // "/highlight-clips/<code>/<ownerId>?<params>".
        val uriBuilder = Uri.Builder().path("/highlight-clips/${ownerType.code}/$ownerId")

        return httpClient.newRequest(
            Request.Method.GET,
            queryParams.attachQueryParams(uriBuilder).build().toString(),
            Array<HighlightDto>::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun getHighlightRecommendation(
        highlightId: String?,
        athleteId: String?,
        limit: Int
    ): HudlRequest<HighlightRecommendationListDto> {
        // limit is always the first parameter, which lets the optional ones below start with "&";
        // for limit 5, highlightId "h1" and a null athleteId the URL is
        // "/recommendations/highlights?limit=5&highlightId=h1".
        var url = "/recommendations/highlights?limit=$limit"

        // Null and empty ids are both skipped, so neither produces an empty query parameter.
        if (StringUtils.isNotEmpty(highlightId)) {
            url += "&highlightId=$highlightId"
        }

        if (StringUtils.isNotEmpty(athleteId)) {
            url += "&athleteId=$athleteId"
        }

        // No setApiLevel call here, so the request keeps whatever level HttpClient gives by
        // default.
        return httpClient.newRequest(
            Request.Method.GET,
            url,
            HighlightRecommendationListDto::class.java
        )
    }

    override fun getHighlightSongsv3(): HudlRequest<Array<SongDto>> {
        return httpClient.newRequest(
            Request.Method.GET,
            "/highlight-music",
            Array<SongDto>::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun getHighlightThemeWithTypeV3(
        themeType: Int
    ): HudlRequest<ThemeMetadataResponse> {
        // The integer theme type is placed directly in the path to fetch a single theme's
        // metadata.
        return httpClient.newRequest(
            Request.Method.GET,
            "/highlight-effects/themes/$themeType",
            ThemeMetadataResponse::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun getHighlightThemesV3(): HudlRequest<Array<ThemeMetadataResponse>> {
        return httpClient.newRequest(
            Request.Method.GET,
            "/highlight-effects/themes",
            Array<ThemeMetadataResponse>::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun getHighlights(athleteId: String): HudlRequest<HighlightResponseList> {
        // The filters key is repeated three times to ask for Premium, TopPlay and Game highlights
        // in one call; this request also sets no API level.
        return httpClient.newRequest(
            Request.Method.GET,
            "/athletes/$athleteId/highlights?filters=Premium&filters=TopPlay&filters=Game&filterOnTeam=false",
            HighlightResponseList::class.java
        )
    }

    override fun getPremiumHighlightV3(
        ownerType: HighlightOwnerType,
        ownerId: String,
        reelId: String,
        includeDetails: Boolean
    ): HudlRequest<HighlightReelDto> {
        // The bare path has no query string yet, so "?" is the right separator for the only
        // optional parameter.
        var url = "/highlight-reels/${ownerType.code}/$ownerId/$reelId"

        // When includeDetails is false no parameter is sent at all, rather than
        // includeDetails=false.
        if (includeDetails) {
            url += "?includeDetails=true"
        }

        return httpClient.newRequest(
            Request.Method.GET,
            url,
            HighlightReelDto::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun getUserVideoUploadRequest(extension: String): HudlRequest<UserVideoUploadInfo> {
        // The extension is placed unchanged into the query, and no API level is set on this
        // request.
        return httpClient.newRequest(
            Request.Method.GET,
            "/upload-requests/credentials/highlight-video?extension=$extension",
            UserVideoUploadInfo::class.java
        )
    }

    override fun publishHudlProducedPremiumHighlightV3(
        ownerType: HighlightOwnerType,
        ownerId: String,
        reelId: String
    ): HudlRequest<Void> {
        val advertisingId = communityContentLogger.getAdvertisingIdMap()
        // The publish segment is appended before the params are built, so the advertising-id query
        // follows "/publish".
        val params = apiUtils.buildUrlWithParams(
            "/highlight-reels/${ownerType.code}/$ownerId/$reelId" + "/publish",
            advertisingId,
            false
        )

        return httpClient.newRequest(
            Request.Method.POST,
            params,
            Void::class.java
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun requestConversionFromStreamToMp4V3(
        ownerType: HighlightOwnerType,
        ownerId: String,
        teamId: String,
        eventId: String,
        playheadTimeMillis: Long
    ): HudlRequest<ConversionStreamToMp4Response> {
        // Only ownerId and the owner type go into the path; teamId, eventId and the playhead time
        // in milliseconds travel in the body made by ConversionStreamToMp4RequestV3.create.
        return httpClient.newRequest(
            Request.Method.POST,
            "/highlight-clips/${ownerType.code}/$ownerId/preview",
            ConversionStreamToMp4Response::class.java
        ).setPostBody(
            ConversionStreamToMp4RequestV3.create(
                teamId,
                eventId,
                playheadTimeMillis
            )
        ).setApiLevel(HudlApiLevelType.V3)
    }

    override fun requestIsHighlightAvailable(highlightUrl: String): Observable<*> {
        // defer creates a new future and HEAD request for every subscription, so resubscribing or
        // retrying sends a fresh request instead of reusing a completed future.
        return Observable.defer {
            val future = RequestFuture.newFuture<Void>()
            // The absolute highlightUrl is used as given, bypassing HttpClient, and the future
            // acts as both the success and the error listener.
            val request = VolleyHeadRequest(highlightUrl, future, future)

            // Binding the request lets cancelling the future also cancel the Volley request.
            future.setRequest(request)

            // doOnSubscribe runs before the future is read, so the request is queued before the
            // wait on its result begins; no scheduler is set, so that wait happens on the
            // subscribing thread.
            Observable.from(future).doOnSubscribe {
                apiRequestQueue.addRequest(request)
            }
        }
    }

    /**
     * Unlike the HEAD check, the future and multipart request are built when this method is
     * called, not on each subscription.
     */
    override fun uploadPicture(
        name: String,
        bytes: ByteArray,
        userToken: String
    ): Observable<*> {
        // build request
        val future = RequestFuture.newFuture<ImageUploadDto>()
        // The URL comes from appInfo.apiUrl rather than HttpClient, and the user token, name and
        // bytes are handed to the multipart request.
        val url = "${appInfo.apiUrl}/images"
        val request =
                ImageUploadMultipartRequest(url, userToken, name, bytes, future, future)

        // bind the request to its future
        future.setRequest(request)

        // subscribeOn a new thread moves both the enqueue in doOnSubscribe and the blocking wait
        // on the future off the caller's thread.
        return Observable.from(future)
                .doOnSubscribe { apiRequestQueue.addRequest(request) }
                .subscribeOn(Schedulers.newThread())
    }
}
