/*
 * Converts video API responses into local storage models: annotations grouped in nested maps,
 * clips with their angles and media files, clip tables, and playlists. Each mapper creates a new
 * model and copies fields across. Nested data is converted by delegating down the chain from table
 * to clips list, clip, clip angle and media file. Null inputs and null nested lists are passed
 * through as null instead of being replaced with empty collections, and non-null lists keep their
 * element order.
 */
package com.elritec.base.mappers

import com.elritec.base.clients.local_storage.models.video.Clip
import com.elritec.base.clients.local_storage.models.video.ClipAngle
import com.elritec.base.clients.local_storage.models.video.ClipsList
import com.elritec.base.clients.local_storage.models.video.ClipsTable
import com.elritec.base.clients.local_storage.models.video.MediaFile
import com.elritec.base.clients.local_storage.models.video.Playlist
import com.elritec.base.clients.local_storage.models.video.PlaylistList
import com.elritec.base.clients.local_storage.models.video.annotations.Annotation
import com.elritec.base.clients.local_storage.models.video.annotations.AnnotationMap
import com.elritec.base.models.video.api.response.AnnotationMapResponse
import com.elritec.base.models.video.api.response.AnnotationResponse
import com.elritec.base.models.video.api.response.ClipAngleResponse
import com.elritec.base.models.video.api.response.ClipResponse
import com.elritec.base.models.video.api.response.ClipsListResponse
import com.elritec.base.models.video.api.response.ClipsTableResponse
import com.elritec.base.models.video.api.response.MediaFileResponse
import com.elritec.base.models.video.api.response.PlaylistListResponse
import com.elritec.base.models.video.api.response.PlaylistResponse


object VideoMapper {
    /**
     * Copies fields one to one, except that textAnnotations and spotShadows are stored in
     * textAnnotationsData and spotShadowsData.
     */
    private fun mapAnnotation(from: AnnotationResponse): Annotation =
        Annotation().apply {
            annotationId = from.annotationId
            sqlId = from.sqlId
            creatorUserId = from.creatorUserId
            creatorNickname = from.creatorNickname
            time = from.time
            audioUri = from.audioUri
            audioLocation = from.audioLocation
            strokeData = from.strokeData
            textAnnotationsData = from.textAnnotations
            spotShadowsData = from.spotShadows
        }

    /**
     * Always builds a fresh AnnotationMap; a response with no outer entries makes no put calls at
     * all.
     */
    @JvmStatic
    fun mapAnnotationResponse(from: AnnotationMapResponse): AnnotationMap =
        AnnotationMap().apply {
            // Inside run the implicit receiver is the response, so this@apply is what sends each
            // put to the AnnotationMap being built instead of to the response.
            from.run {
                // put is called once for each inner entry, always with the outer key. So one outer
                // key with two inner entries gets two puts. Each put takes the inner key paired
                // with that entry's mapped annotations, passed through hashMapOf.
                forEach { entry ->
                    entry.value.forEach { subEntry ->
                        this@apply.put(entry.key, hashMapOf(subEntry.key to mapAnnotationsList(subEntry.value)))
                    }
                }
            }
        }

    /**
     * Produces one Annotation per response in input order; the parameter is non-null, so every
     * inner key must carry a list.
     */
    private fun mapAnnotationsList(from: ArrayList<AnnotationResponse>) =
        ArrayList<Annotation>().apply {
            from.forEach {
                add(mapAnnotation(it))
            }
        }

    /**
     * A clip whose clipAngles is null keeps null angles; highlightedUsers is assigned as-is, not
     * converted.
     */
    @JvmStatic
    fun mapClip(from: ClipResponse): Clip =
        Clip().apply {
            clipId = from.clipId
            breakdownData = from.breakdownData
            clipAngles = mapClipAngles(from.clipAngles)
            originalOrder = from.originalOrder
            highlightedUsers = from.highlightedUsers
        }

    /**
     * Media files go through mapMediaFiles, so null stays null and each file response becomes one
     * MediaFile, in order.
     */
    @JvmStatic
    fun mapClipAngle(from: ClipAngleResponse): ClipAngle =
        ClipAngle().apply {
            clipAngleId = from.clipAngleId
            angleName = from.angleName
            contentServerId = from.contentServerId
            duration = from.duration
            thumbnailFileName = from.thumbnailFileName
            largeThumbnailFileName = from.largeThumbnailFileName
            mediaTime = from.mediaTime
            order = from.order
            files = mapMediaFiles(from.files)
            isPublic = from.isPublic
        }

    private fun mapClipAngles(from: List<ClipAngleResponse>?) =
        from?.map {
            mapClipAngle(it)
        }

    /**
     * Null clips stay null; otherwise each clip response maps through mapClip, keeping its order.
     */
    private fun mapClips(from: List<ClipResponse>?) =
        from?.map {
            mapClip(it)
        }

    /**
     * A null response gives null, and total is copied rather than derived from clips, so a total
     * of 40 with 10 clips stays 40 and 10.
     */
    private fun mapClipsList(from: ClipsListResponse?) =
        from?.let { response ->
            ClipsList().apply {
                total = response.total
                clips = mapClips(response.clips)
            }
        }

    /**
     * Null propagates at each level: a null table gives null, and a table whose clipsList is null
     * gets a null clipsList, not an empty one.
     */
    @JvmStatic
    fun mapClipsTable(from: ClipsTableResponse?): ClipsTable? =
        from?.let { response ->
            ClipsTable().apply {
                clipsList = mapClipsList(response.clipsList)
                displayColumns = response.displayColumns
                highlightable = response.highlightable
            }
        }

    private fun mapMediaFiles(from: List<MediaFileResponse>?) =
        from?.map {
            mapMediaFile(it)
        }

    /**
     * Never returns null; clipCount is copied from the response, not counted.
     */
    @JvmStatic
    fun mapPlaylist(from: PlaylistResponse): Playlist =
        Playlist().apply {
            playlistId = from.playlistId
            name = from.name
            categoryId = from.categoryId
            creatorName = from.creatorName
            clipCount = from.clipCount
            thumbnailPath = from.thumbnailPath
        }

    /**
     * (::mapPlaylist)(response) calls mapPlaylist through a function reference; since mapPlaylist
     * never returns null, the ?.let adds every playlist, in response order.
     */
    @JvmStatic
    fun mapPlaylistList(from: PlaylistListResponse): PlaylistList =
        PlaylistList().apply {
            from.forEach { response ->
                (::mapPlaylist)(response)?.let {
                    add(it)
                }
            }
        }

    /**
     * Copies quality and status unchanged, with no reading of their values here.
     */
    private fun mapMediaFile(from: MediaFileResponse): MediaFile =
        MediaFile().apply {
            fileName = from.fileName
            fileSize = from.fileSize
            hasAudio = from.hasAudio
            quality = from.quality
            status = from.status
        }

}
