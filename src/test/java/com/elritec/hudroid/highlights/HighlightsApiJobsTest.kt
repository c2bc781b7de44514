package com.elritec.hudroid.highlights

import com.elritec.base.clients.api.rest.HighlightsApiClient
import com.elritec.base.interfaces.community.CommunityContentInfo
import com.elritec.base.models.highlights.EffectType
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.highlights.api.HighlightEffectDto
import com.elritec.base.models.highlights.apiv3.requests.CreateTrimmedClassicHighlightWithEffectsRequest
import com.elritec.base.models.highlights.apiv3.requests.HighlightClipsQueryParams
import com.elritec.base.models.reeleditor.server.v3.request.ClipDto
import com.elritec.base.models.reeleditor.server.v3.request.ReelCreationDto
import com.elritec.base.models.reeleditor.server.v3.request.SongDto
import com.elritec.base.models.reeleditor.server.v3.request.UserClipDto
import com.elritec.hudroid.core.rx.RxNetworkRequest
import com.elritec.hudroid.core.utilities.SerializationUtility
import com.elritec.library.api.ApiModule
import com.elritec.network.HudlHttpClient
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HudlApiLevelType
import com.elritec.network.interfaces.HudlRequest
import com.elritec.network.interfaces.RetryPolicy
import com.elritec.network.interfaces.SerializationProvider
import com.elritec.network.interfaces.UriProvider
import com.elritec.testing.MainLooperWait.offMainThread
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandInServer

/**
 * The highlight jobs' server calls, made by the app's HighlightsApiClient (as Koin binds it in
 * ApiModule) against the stand-in server: the athlete's highlight list, the editor's save (trim and
 * effects), the themes and songs the reel editor offers, and the reel editor's save (create, update).
 */
@RunWith(RobolectricTestRunner::class)
class HighlightsApiJobsTest : HighlightsSession() {

    @Test
    fun theHighlightListShowsTheAthletesHighlightsNewestFirst() {
        val highlights = call(api.getHighlights("1002"))

        assertEquals(listOf("r-game-2", "r-top-1"), highlights.map { it.reelId })
        assertTrue(highlights[1].isTopPlay)
    }

    @Test
    fun doneInTheEditorSavesTheTrimmedClipWithItsEffects() {
        val request = CreateTrimmedClassicHighlightWithEffectsRequest("t-jv", 77L, 501L, "Sideline", 2000L, 8000L)
        request.addEffect(HighlightEffectDto(EffectType.SLOW_MOTION.code, 0, 3000L))

        val response = call(api.createTrimmedClassicHighlightWithEffects(HighlightOwnerType.User, "1002", request))

        val saved = server.find("highlightClips", "id", response.clipIds[0])
        assertEquals(2000L, saved.get("startTimeMs").asLong)
        assertEquals(8000L, saved.get("stopTimeMs").asLong)
        assertEquals(3000L, saved.getAsJsonArray("effects")[0].asJsonObject.get("startTimeMs").asLong)
        val mine = call(api.getHighlightClips(HighlightOwnerType.User, "1002", HighlightClipsQueryParams.newQueryParams().withTeamId("t-jv")))
        assertTrue(mine.any { it.id == response.clipIds[0] })
    }

    @Test
    fun theReelEditorOffersTheEnabledThemesInOrderAndTheActiveSongs() {
        val themes = call(api.getHighlightThemesV3())
        assertEquals(listOf(0, 3), themes.map { it.type })
        assertEquals("Cool Blue", call(api.getHighlightThemeWithTypeV3(3)).name)
        assertEquals(listOf("song-1"), call(api.getHighlightSongsv3()).map { it.id })
    }

    @Test
    fun aLocalVideoAddedInTheReelEditorBecomesTheAthletesHighlightClip() {
        val upload = call(api.getUserVideoUploadRequest("mp4"))
        val clip = UserClipDto(1000, 6000, emptyList(), "t-jv", upload.key, upload.contentServerId)

        val highlight = call(api.createClipFromUserVideo(HighlightOwnerType.User, "1002", clip))

        assertEquals(upload.key, highlight.originVideo.video[0].path)
        assertEquals(5000, highlight.originVideo.durationMs)
        assertTrue(call(api.getHighlightClips(HighlightOwnerType.User, "1002", HighlightClipsQueryParams.newQueryParams()))
            .any { it.id == highlight.id })
    }

    @Test
    fun saveInTheReelEditorCreatesTheReelAndThenUpdatesIt() {
        val reel = ReelCreationDto("Season opener", 3,
            listOf(ClipDto("hc-1", 0, 4000, 12000, emptyList()), ClipDto("hc-2", 1, 0, 9000, emptyList())),
            listOf(SongDto("song-1", 0)))

        val reelId = call(api.createPremiumAthleteHighlightv3("1002", reel)).reelId
        val stored: JsonObject = server.find("highlightReels", "id", reelId)
        assertEquals(3, stored.get("themeType").asInt)
        assertEquals(2, stored.get("clipCount").asInt)
        assertTrue(call(api.getHighlights("1002")).any { it.reelId == reelId && it.isPremium && it.durationMs == 17000L })

        assertFalse(fails(api.editPremiumAthleteHighlightv3("1002", reelId, reel.copy(title = "Week 1", videoTimeline = reel.videoTimeline.take(1)))))
        val edited = call(api.getPremiumHighlightV3(HighlightOwnerType.User, "1002", reelId, false))
        assertEquals("Week 1", edited.title)
        assertEquals(1L, edited.clipCount)
    }
}

/** A signed-in athlete (1002) whose HighlightsApiClient talks to a fresh stand-in server. */
abstract class HighlightsSession {
    protected lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer().start()
        startSession("token-athlete-1002")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Responses read with the app's Gson (SerializationUtility.gson: the reel timeline and effect
     * adapters), as the app's own provider (HudlSerializationProvider, missing from the tree) did.
     */
    private val appSerialization = object : SerializationProvider {
        override fun <T> fromJson(json: String, dataClass: Class<T>): T = SerializationUtility.fromJson(json, dataClass)
        override fun toJson(data: Any): String = SerializationUtility.toJson(data)
    }

    protected fun startSession(token: String) {
        stopKoin()
        val base = server.baseUrl()
        val uris = object : UriProvider {
            override fun getApiUrl(level: HudlApiLevelType): String = base + when (level) {
                HudlApiLevelType.V4 -> UriProvider.API_V4_URI
                HudlApiLevelType.V3 -> UriProvider.API_V3_URI
                else -> UriProvider.API_V2_URI
            }
            override fun getApiUrl(): String = getApiUrl(UriProvider.DEFAULT_API_LEVEL)
            override fun getApiBaseUrl(): String = base
        }
        val http = HudlHttpClient.Builder("com.elritec.hudroid", "5.36", token)
            .setUriProvider(uris)
            .setCustomSerializationProvider(appSerialization)
            .setLogoutResponder { }
            .setRetryPolicy(RetryPolicy(0, 1000, 30000))
            .build(RuntimeEnvironment.getApplication())
        val session = module {
            single<HttpClient> { http }
            single<CommunityContentInfo> {
                object : CommunityContentInfo {
                    override val playLogThresholdMs = 0L
                    override val advertisingId = ""
                    override fun getAdvertisingIdMap(): Map<String, Any?> = emptyMap()
                }
            }
        }
        startKoin { modules(ApiModule.moduleDefinition(), session) }
    }

    protected val api: HighlightsApiClient
        get() = org.koin.core.context.GlobalContext.get().get()

    protected fun <T> call(request: HudlRequest<T>): T =
        offMainThread { RxNetworkRequest.toSyncObservable(request).toBlocking().single() as T }

    protected fun fails(request: HudlRequest<*>): Boolean =
        offMainThread {
            (RxNetworkRequest.toSyncObservable(request).materialize().toBlocking().last() as rx.Notification<*>).isOnError
        }

}
