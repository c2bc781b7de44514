package com.elritec.hudroid.library

import com.elritec.hudroid.R
import com.elritec.hudroid.library.adapter.filelibraryitem.FileType
import com.elritec.hudroid.library.adapter.filelibraryitem.getFileTypeFromMimeType
import com.elritec.hudroid.library.filter.getStringResourceForFilterValue
import com.elritec.hudroid.library.filter.getStringResourceForSearchField
import com.elritec.hudroid.library.model.FileLibraryItem
import com.elritec.hudroid.library.model.Label
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.library.model.PlaylistLibraryItem
import com.elritec.hudroid.library.model.VideoLibraryItem
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The type line of a library row and the labels of the search filters: the rules the library list
 * and its filters dialog show.
 */
class LibraryItemTypeTest {

    private fun label(key: String?, value: String?) = Label().apply { this.key = key; this.value = value }

    @Test
    fun videoTypeComesFromItsTypeLabel() {
        val video = VideoLibraryItem()
        assertEquals(R.string.library_type_video, video.getTypeRes())

        video.labels = RealmList(label(null, "Practice"), label("contentType", "Practice"), label("video_type", "GameFootage"))
        assertEquals(R.string.library_type_game, video.getTypeRes())

        video.labels = RealmList(label("type", "Scrimmage"))
        assertEquals(R.string.library_type_video, video.getTypeRes())
    }

    @Test
    fun fileTypeComesFromTheExactMimeType() {
        assertEquals(FileType.SPREADSHEET, getFileTypeFromMimeType("text/csv"))
        assertEquals(FileType.PDF, getFileTypeFromMimeType("application/pdf"))
        // Parameters and upper case are not stripped.
        assertEquals(FileType.OTHER, getFileTypeFromMimeType("text/plain; charset=utf-8"))
        assertEquals(FileType.OTHER, getFileTypeFromMimeType("IMAGE/PNG"))
        assertEquals(FileType.OTHER.typeRes, FileLibraryItem().typeRes)
    }

    @Test
    fun itemTypePrefersPlaylistThenVideoThenFile() {
        val item = LibraryItem()
        assertEquals(-1, item.typeRes)
        item.file = FileLibraryItem().apply { mediaType = "application/zip" }
        assertEquals(FileType.ARCHIVE.typeRes, item.typeRes)
        item.video = VideoLibraryItem()
        assertEquals(R.string.library_type_video, item.typeRes)
        item.playlist = PlaylistLibraryItem()
        assertEquals(R.string.library_type_playlist, item.typeRes)
    }

    @Test
    fun filterLabelsFallBackToMinusOne() {
        assertEquals(R.string.library_content_type_scout, getStringResourceForFilterValue("CONTENT_TYPE", "opponentscout"))
        assertEquals(-1, getStringResourceForFilterValue("CONTENT_TYPE", "unknown"))
        assertEquals(-1, getStringResourceForFilterValue("LABELS", "gamefootage"))
        assertEquals(R.string.library_filter_events, getStringResourceForSearchField("EVENT_ID"))
        assertEquals(-1, getStringResourceForSearchField("TEAM"))
    }
}
