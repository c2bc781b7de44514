package com.elritec.hudroid.highlights

import com.elritec.base.models.highlights.EffectType
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.highlights.api.HighlightEffectDto
import com.elritec.base.models.highlights.apiv3.requests.CreateTrimmedClassicHighlightWithEffectsRequest
import com.elritec.base.models.reeleditor.server.v3.THEME_TYPE_DEFAULT
import com.elritec.base.models.reeleditor.server.v3.request.ClipDto
import com.elritec.base.models.reeleditor.server.v3.request.ReelCreationDto
import com.elritec.base.models.reeleditor.server.v3.request.SongDto
import com.elritec.base.models.reeleditor.server.v3.request.UserClipDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the highlight and reel saves are refused for: trim bounds, effect timing, reel payload, owner. */
@RunWith(RobolectricTestRunner::class)
class HighlightsApiRulesTest : HighlightsSession() {

    private fun classic(start: Long, stop: Long, vararg effectStarts: Long) =
        CreateTrimmedClassicHighlightWithEffectsRequest("t-jv", 77L, 501L, "Sideline", start, stop).apply {
            effectStarts.forEach { addEffect(HighlightEffectDto(EffectType.SLOW_MOTION.code, 0, it)) }
        }

    private fun refusedClassic(request: CreateTrimmedClassicHighlightWithEffectsRequest, ownerId: String = "1002") =
        fails(api.createTrimmedClassicHighlightWithEffects(HighlightOwnerType.User, ownerId, request))

    @Test
    fun aTrimMustStartAtZeroOrLaterAndEndAfterItStarts() {
        val before = server.collection("highlightClips").size()
        assertTrue(refusedClassic(classic(5000, 5000)))
        assertTrue(refusedClassic(classic(6000, 5000)))
        assertTrue(refusedClassic(classic(-1, 5000)))
        assertEquals(before, server.collection("highlightClips").size())
    }

    @Test
    fun everyEffectStartsInsideTheTrim() {
        assertTrue(refusedClassic(classic(2000, 8000, 1999)))
        assertTrue(refusedClassic(classic(2000, 8000, 3000, 8001)))
        assertEquals(1, call(api.createTrimmedClassicHighlightWithEffects(HighlightOwnerType.User, "1002",
            classic(2000, 8000, 2000, 8000))).clipIds.size)
    }

    @Test
    fun highlightsAreSavedOnlyForTheUserItselfOrItsTeams() {
        assertTrue(refusedClassic(classic(0, 1000), ownerId = "1001"))
        assertTrue(fails(api.createTrimmedClassicHighlightWithEffects(HighlightOwnerType.Team, "t-varsity", classic(0, 1000))))
    }

    @Test
    fun aUserVideoClipNeedsAnUploadIssuedToThatUser() {
        assertTrue(fails(api.createClipFromUserVideo(HighlightOwnerType.User, "1002",
            UserClipDto(0, 1000, emptyList(), "t-jv", "user-videos/1002/9999.mp4", 9999))))
    }

    private val clip = ClipDto("hc-1", 0, 4000, 12000, emptyList())
    private val reel = ReelCreationDto("Season opener", THEME_TYPE_DEFAULT, listOf(clip), listOf(SongDto("song-1", 0)))

    @Test
    fun aReelNeedsATitleAKnownThemeAndClipsThatExistWithinTheirBounds() {
        assertTrue(fails(api.createPremiumAthleteHighlightv3("1002", reel.copy(title = " "))))
        assertTrue(fails(api.createPremiumAthleteHighlightv3("1002", reel.copy(themeType = 12))))
        assertTrue(fails(api.createPremiumAthleteHighlightv3("1002", reel.copy(videoTimeline = emptyList()))))
        assertTrue(fails(api.createPremiumAthleteHighlightv3("1002", reel.copy(videoTimeline = listOf(clip.copy(id = "hc-404"))))))
        assertTrue(fails(api.createPremiumAthleteHighlightv3("1002", reel.copy(videoTimeline = listOf(clip.copy(stopTimeMs = 4000))))))
        assertTrue(fails(api.createPremiumAthleteHighlightv3("1002", reel.copy(audioTimeline = listOf(SongDto("song-404", 0))))))
        assertEquals(0, server.collection("highlightReels").size())
    }

    @Test
    fun aReelThatDoesNotExistOrBelongsToAnotherUserIsNotUpdated() {
        assertTrue(fails(api.editPremiumAthleteHighlightv3("1002", "reel-404", reel)))
        assertTrue(fails(api.createPremiumAthleteHighlightv3("1001", reel)))
    }
}
