/*
 * Holds one highlight reel as the server returns it: its owner, metadata, rendered files,
 * thumbnails and its video and audio timelines. Read-only getters derive what to play or show,
 * preferring the private rendered file over the public one. equals and hashCode cover every stored
 * field, in the same order, and leave the derived getters out.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.core.utilities.StringUtils
import com.elritec.hudroid.highlights.utilities.ThumbnailUtils
import com.elritec.hudroid.highlights.utilities.VideoUtils
import com.elritec.hudroid.reeleditor.model.server.v3.ImageDto
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeType

class HighlightReelDto {

    var id: String = ""
    var ownerType: Int = 0
    var ownerId: String = ""
    var legacyReelId: String = ""
    var legacyHighlightType: Long = 0

    var title = ""
    var createdAt: String = ""
    var updatedAt: String = ""
    var updateSource: Long = 0
    var shortenedUrlId: String = ""


    var views: Long = 0
    var clipCount: Long = 0
    var isDeleted: Boolean = false
    var isPrivate: Boolean = false
    var hasAnyPrivateClipsRendered: Boolean = false
    var thumbnails: List<ImageDto> = emptyList()
    /**
     * Both rendered files default to empty instances, so the getters below can read them without
     * null checks.
     */
    var publicRenderedFile: RenderedFileDto = RenderedFileDto()
    var privateRenderedFile: RenderedFileDto = RenderedFileDto()

    var teamInfo: List<TeamInfoDto> = emptyList()
    var videoTimeline: List<ReelDto> = emptyList()
    var audioTimeline: List<HighlightMusicReferenceDto> = emptyList()
    /**
     * Kept as the raw Int, and themeTypeAsEnum converts it through ThemeType.fromInt on each read.
     */
    var themeType: Int = ThemeType.DEFAULT.value

    // convenience, not populated from server
    val videoUrl: String get() {
        // The private file's video list wins whenever it has any entry. Otherwise the public list
        // is passed on, even if it is empty too.
        val videos = when (!privateRenderedFile.videos.isEmpty()) {
            true -> privateRenderedFile.videos
            else -> publicRenderedFile.videos
        }
        return VideoUtils.chooseBestVideoUrl(videos)
    }
    val thumbnailUrl get() = ThumbnailUtils.chooseBestThumbnailUrl(thumbnails)
    /**
     * The fallback here depends on the private durationMs being zero, not on its videos. So a
     * private file with videos but durationMs 0 reports the public duration. Example: private 0
     * and public 42000 gives 42000, while private 30000 gives 30000 whatever the public value is.
     */
    val duration get() = when (privateRenderedFile.durationMs == 0L) {
        true -> publicRenderedFile.durationMs
        else -> privateRenderedFile.durationMs
    }
    /**
     * Example: shortenedUrlId "abc" yields the http base URL followed by "v/abc". An empty id
     * yields "" and the base URL is never read.
     */
    val shortenedUrl get() = if (StringUtils.isNotEmpty(shortenedUrlId)) ConfigurationUtility.getUrlBaseWithScheme("http") + SHORTENED_URL_PATH + shortenedUrlId else ""
    val themeTypeAsEnum get() = ThemeType.fromInt(themeType)

    companion object {
        // The path segment placed between the base URL and the shortened id.
        private var SHORTENED_URL_PATH = "v/"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Classes are compared exactly, so an instance of a subclass is never equal to a
        // HighlightReelDto.
        if (other?.javaClass != javaClass) {
            return false
        }
        other as HighlightReelDto
        if (id != other.id) return false
        if (ownerType != other.ownerType) return false
        if (ownerId != other.ownerId) return false
        if (legacyReelId != other.legacyReelId) return false
        if (legacyHighlightType != other.legacyHighlightType) return false
        if (title != other.title) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (updateSource != other.updateSource) return false
        if (shortenedUrlId != other.shortenedUrlId) return false
        if (views != other.views) return false
        if (clipCount != other.clipCount) return false
        if (isDeleted != other.isDeleted) return false
        if (isPrivate != other.isPrivate) return false
        if (hasAnyPrivateClipsRendered != other.hasAnyPrivateClipsRendered) return false
        // List comparisons are element by element, so they depend on the element types' own
        // equals.
        if (thumbnails != other.thumbnails) return false
        if (publicRenderedFile != other.publicRenderedFile) return false
        if (privateRenderedFile != other.privateRenderedFile) return false
        if (teamInfo != other.teamInfo) return false
        if (videoTimeline != other.videoTimeline) return false
        if (audioTimeline != other.audioTimeline) return false
        if (themeType != other.themeType) return false

        return true
    }

    /**
     * Mixes the fields that equals compares, each step multiplying by 31, so that equal reels hash
     * alike. A field added to equals must also be added here.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + ownerType
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + legacyReelId.hashCode()
        result = 31 * result + legacyHighlightType.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + updateSource.hashCode()
        result = 31 * result + shortenedUrlId.hashCode()
        result = 31 * result + views.hashCode()
        result = 31 * result + clipCount.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + isPrivate.hashCode()
        result = 31 * result + hasAnyPrivateClipsRendered.hashCode()
        result = 31 * result + thumbnails.hashCode()
        result = 31 * result + publicRenderedFile.hashCode()
        result = 31 * result + privateRenderedFile.hashCode()
        result = 31 * result + teamInfo.hashCode()
        result = 31 * result + videoTimeline.hashCode()
        result = 31 * result + audioTimeline.hashCode()
        result = 31 * result + themeType.hashCode()
        return result
    }
}
