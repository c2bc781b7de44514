package com.brivaza.bfsdk

import com.brivaza.bfsdk.clientapi.response.BroadcastResponse
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.api.toBroadcastInfo
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.decodeFromString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BroadcastModelsTest {
    private fun broadcastJson(id: Long, status: String, requireLogin: String) = """
        {"id": $id, "site_id": 12, "site_title": "Central High", "section_id": 3, "section_title": "Football",
         "title": "Game $id", "status": "$status", "hidden": false, "embed_code": "<iframe src=\"https://vcloud.example/embed/$id\"></iframe>",
         "region_blocking": true, "domain_blocking": false, "shared_sites": [], "shared": false,
         "date": "2026-12-15T19:00:00", "require_login": "$requireLogin", "timezone": "UTC",
         "large_image": "https://img.example/$id-l.jpg", "medium_image": "https://img.example/$id-m.jpg",
         "small_image": null, "unknown_key": 1}
    """

    @Test
    fun broadcastPageDecodesAndTakesTheDomainItWasFetchedFrom() {
        val json = """
            {"list": "all", "broadcasts": [${broadcastJson(1, "streaming", "ppv")}, ${broadcastJson(2, "archived", "no")}],
             "page": 1, "item_count": 2, "num_pages": 1, "per_page": 25, "sort_by": "date", "sort_dir": "desc"}
        """
        val page = BFSerializable.serializer.decodeFromString<BroadcastResponse>(json)
        page.domain = "cms.example"

        assertEquals(2, page.broadcasts.size)
        val live = page.broadcasts[0]
        assertEquals(BFBroadcastEnums.Status.Streaming, live.status)
        assertEquals(BFBroadcast.BFRequireLogin.PPV, live.requireLogin)
        assertEquals("cms.example", live.domain)
        assertEquals("vcloud.example/embed/1", live.getEmbedSrcUrl())

        val info = live.toBroadcastInfo()
        assertEquals(1L, info.id)
        assertEquals("cms.example", info.domain)
        assertTrue(info.isLiveBroadcast)
        assertTrue(info.isRegionBlocking)
        assertEquals("https://img.example/1-l.jpg", info.nowPlayingPosterImageURL)
        // an archived broadcast plays on demand
        assertFalse(page.broadcasts[1].toBroadcastInfo().isLiveBroadcast)
    }
}
