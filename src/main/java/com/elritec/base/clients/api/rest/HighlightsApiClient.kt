/*
 * Declares the highlight and reel calls: availability checks, picture upload, clip listing,
 * creation, fetching and deletion, songs and themes, premium reel create, edit, get, publish and
 * delete, trimmed classic highlights, user video clips, stream-to-MP4 conversion, and athlete
 * reels. Two calls return an RxJava Observable<*>, and all the others return a HudlRequest typed
 * to a DTO, an array of DTOs or Void. Most calls address their target through an ownerType and an
 * ownerId, while the athlete calls use a userId instead.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.feed.api.response.HighlightRecommendationListDto
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.highlights.HighlightResponseList
import com.elritec.base.models.highlights.apiv3.requests.CreateHighlightsFromClipsRequest
import com.elritec.base.models.highlights.apiv3.requests.CreateHighlightsFromClipsResponse
import com.elritec.base.models.highlights.apiv3.requests.CreateTrimmedClassicHighlightWithEffectsRequest
import com.elritec.base.models.highlights.apiv3.requests.HighlightClipsQueryParams
import com.elritec.base.models.highlights.apiv3.responses.CreateTrimmedClassicHighlightWithEffectsResponse
import com.elritec.base.models.leroy.apiv2.ConversionStreamToMp4Response
import com.elritec.base.models.reeleditor.server.v2.PremiumReelDto
import com.elritec.base.models.reeleditor.server.v3.request.ReelCreationDto
import com.elritec.base.models.reeleditor.server.v3.request.UserClipDto
import com.elritec.base.models.reeleditor.server.v3.response.HighlightDto
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto
import com.elritec.base.models.reeleditor.server.v3.response.SongDto
import com.elritec.base.models.reeleditor.server.v3.response.ThemeMetadataResponse
import com.elritec.base.models.reeleditor.server.v3.response.UserVideoUploadInfo
import com.elritec.network.interfaces.HudlRequest
import rx.Observable

interface HighlightsApiClient : ApiClient {
    /**
     * Returns an Observable, not a HudlRequest, as uploadPicture does.
     */
    fun requestIsHighlightAvailable(highlightUrl: String): Observable<*>

    /**
     * Highlights are listed by athleteId alone. getHighlightRecommendation accepts a null
     * highlightId and a null athleteId, and takes a limit.
     */
    fun getHighlights(athleteId: String): HudlRequest<HighlightResponseList>

    fun getHighlightRecommendation(highlightId: String?, athleteId: String?, limit: Int): HudlRequest<HighlightRecommendationListDto>

    /**
     * Sends the raw picture bytes with a name and an explicit userToken, and returns an untyped
     * Observable instead of a HudlRequest.
     */
    fun uploadPicture(name: String, bytes: ByteArray, userToken: String): Observable<*>

    /**
     * Takes one request and returns an array of CreateHighlightsFromClipsResponse, one response
     * type per created highlight.
     */
    fun createHighlightsFromClips(request: CreateHighlightsFromClipsRequest): HudlRequest<Array<CreateHighlightsFromClipsResponse>>

    /**
     * Lists the clips of an owner, filtered by HighlightClipsQueryParams. getHighlightClip and
     * deleteHighlightClip address one clip by adding its clipId.
     */
    fun getHighlightClips(ownerType: HighlightOwnerType, ownerId: String, queryParams: HighlightClipsQueryParams): HudlRequest<Array<HighlightDto>>

    fun getHighlightClip(ownerType: HighlightOwnerType, ownerId: String, clipId: String) : HudlRequest<HighlightDto>

    /**
     * Songs and themes need no owner. One theme is fetched by its Int themeType, and the full list
     * comes back as an array.
     */
    fun getHighlightSongsv3(): HudlRequest<Array<SongDto>>

    fun getHighlightThemeWithTypeV3(themeType: Int): HudlRequest<ThemeMetadataResponse>

    fun getHighlightThemesV3(): HudlRequest<Array<ThemeMetadataResponse>>

    fun deleteHighlightClip(ownerType: HighlightOwnerType, ownerId: String, clipId: String): HudlRequest<Void>

    /**
     * The premium reel calls work as a set. Creation returns a PremiumReelDto, and edit, get,
     * publish and delete then address the reel by reelId under the same owner. The get call can
     * include details.
     */
    fun createPremiumHighlightV3(ownerType: HighlightOwnerType, ownerId: String, premiumHighlight: ReelCreationDto): HudlRequest<PremiumReelDto>

    fun editPremiumHighlightV3(ownerType: HighlightOwnerType, ownerId: String, reelId: String, premiumHighlight: ReelCreationDto): HudlRequest<Void>

    fun getPremiumHighlightV3(ownerType: HighlightOwnerType, ownerId: String, reelId: String, includeDetails: Boolean): HudlRequest<HighlightReelDto>

    fun publishHudlProducedPremiumHighlightV3(ownerType: HighlightOwnerType, ownerId: String, reelId: String): HudlRequest<Void>

    fun deletePremiumHighlightV3(ownerType: HighlightOwnerType, ownerId: String, reelId: String): HudlRequest<Void>

    /**
     * Creates a trimmed classic highlight with effects for an owner. deleteClassicHighlight also
     * needs a teamId and a clipId, and it returns the same response type as this creation call.
     */
    fun createTrimmedClassicHighlightWithEffects(
        ownerType: HighlightOwnerType,
        ownerId: String,
        request: CreateTrimmedClassicHighlightWithEffectsRequest
    ): HudlRequest<CreateTrimmedClassicHighlightWithEffectsResponse>

    fun deleteClassicHighlight(
        ownerType: HighlightOwnerType,
        ownerId: String,
        teamId: String,
        clipId: String
    ) : HudlRequest<CreateTrimmedClassicHighlightWithEffectsResponse>

    /**
     * Turns a UserClipDto into a HighlightDto for the owner.
     */
    fun createClipFromUserVideo(
        ownerType: HighlightOwnerType,
        ownerId: String,
        userClip: UserClipDto
    ) : HudlRequest<HighlightDto>

    /**
     * Asks for an MP4 conversion of an event's stream at a playhead position given in milliseconds
     * as a Long, scoped by owner, team and event.
     */
    fun requestConversionFromStreamToMp4V3(
        ownerType: HighlightOwnerType,
        ownerId: String,
        teamId: String,
        eventId: String,
        playheadTimeMillis: Long
    ) : HudlRequest<ConversionStreamToMp4Response>

    /**
     * The athlete variants are keyed by userId, with no ownerType. Reels are listed per team,
     * edited by reelId, and created with a ReelCreationDto that returns a PremiumReelDto.
     */
    fun getAthleteHighlightsV3(
        userId: String,
        teamId: String
    ) : HudlRequest<Array<HighlightDto>>

    fun editPremiumAthleteHighlightv3(
        userId: String,
        reelId: String,
        premiumHighlight: ReelCreationDto,
    ) : HudlRequest<Void>

    fun createPremiumAthleteHighlightv3(
        userId: String,
        premiumHighlight: ReelCreationDto,
    ) : HudlRequest<PremiumReelDto>

    /**
     * The request carries only the file extension and returns a UserVideoUploadInfo.
     */
    fun getUserVideoUploadRequest(extension: String) : HudlRequest<UserVideoUploadInfo>
}
