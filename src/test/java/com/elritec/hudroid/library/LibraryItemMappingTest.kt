package com.elritec.hudroid.library

import com.elritec.hudroid.R
import com.elritec.hudroid.graphql.v3.Android_Library_Search_r1Query
import com.elritec.hudroid.library.model.mapToLibraryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/**
 * A library search result becomes a list row: the storage-limit lock and the labels that give the
 * row its type.
 */
class LibraryItemMappingTest {

    private fun video(uploadedAt: Date, labels: List<Android_Library_Search_r1Query.LabelObject>?) =
        Android_Library_Search_r1Query.AsVideoItem("VideoItem", "v1", "Home vs Away", "thumb.jpg", "ready",
            "video.mp4", labels, uploadedAt, uploadedAt, uploadedAt, null)

    @Test
    fun videoAfterTheStorageCutoffIsLocked() {
        val cutoff = Date(1_000_000L)
        assertTrue(mapToLibraryItem(video(Date(1_000_001L), null), cutoff, "t1").video!!.isAfterStorageLimit)
        // An upload at the cutoff itself, or no cutoff at all, stays playable.
        assertFalse(mapToLibraryItem(video(Date(1_000_000L), null), cutoff, "t1").video!!.isAfterStorageLimit)
        assertFalse(mapToLibraryItem(video(Date(5_000_000L), null), null, "t1").video!!.isAfterStorageLimit)
    }

    @Test
    fun videoRowKeepsTeamDownloadAndTypeLabel() {
        val item = mapToLibraryItem(
            video(Date(0L), listOf(Android_Library_Search_r1Query.LabelObject("Label", "type", "OpponentScout"))),
            null, "t1")
        assertEquals("v1", item.entityId)
        assertEquals("t1", item.teamId)
        assertTrue(item.isVideo)
        assertEquals("video.mp4", item.video!!.downloadUrl)
        assertEquals(R.string.library_type_scout, item.typeRes)
    }
}
