/*
 * Holds one highlight reel as the server returns it, with every field defaulting to an empty or
 * zero value so a partly filled response stays non-null. Its getters derive display values:
 * duration and video URL read the private rendered file first and fall back to the public one, the
 * thumbnail and video picks are handed to shared utilities, and the shortened URL joins an app
 * base URL with the stored id. equals and hashCode compare all fields by value, and
 * getShortenedUrl needs the dependency container started with an AppInfo binding before it runs on
 * a non-empty id.
 */
package com.elritec.base.models.reeleditor.server.v3.response

import com.elritec.base.interfaces.AppInfo
import com.elritec.base.models.reeleditor.server.v3.ImageDto
import com.elritec.base.utilities.StringUtils
import com.elritec.base.utilities.ThumbnailUtils
import com.elritec.base.utilities.VideoUtils
import org.koin.core.context.GlobalContext

class HighlightReelDto {
    var id: String = ""
    var ownerType: Int = 0
    var ownerId: String = ""
    var legacyReelId: String = ""
    var legacyHighlightType: Long = 0L
    var title: String = ""
    var createdAt: String = ""
    var updatedAt: String = ""
    var updateSource: Long = 0L
    var shortenedUrlId: String = ""
    var views: Long = 0L
    var clipCount: Long = 0L
    var isDeleted: Boolean = false
    var isPrivate: Boolean = false
    var hasAnyPrivateClipsRendered: Boolean = false
    var thumbnails: List<ImageDto> = emptyList()
    /**
     * Both rendered files default to an empty RenderedFileDto, whose zero durationMs and empty
     * videos make the getters below fall through to the public file.
     */
    var publicRenderedFile: RenderedFileDto = RenderedFileDto()
    var privateRenderedFile: RenderedFileDto = RenderedFileDto()
    var teamInfo: List<TeamInfoDto> = emptyList()
    var videoTimeline: List<ReelDto> = emptyList()
    var audioTimeline: List<HighlightMusicReferenceDto> = emptyList()
    var themeType: Int = 0

    companion object {
        /**
         * Segment placed between the base URL and the id, so id abc yields the base followed by
         * v/abc.
         */
        private const val SHORTENED_URL_PATH = "v/"
    }

    // Prefer the private rendered file's duration when it is nonzero, else use the public one.
    fun getDuration(): Long {
        return if (privateRenderedFile.durationMs != 0L) {
            privateRenderedFile.durationMs
        }
        else {
            // Reached when the private duration is zero; if both are zero the result is 0.
            publicRenderedFile.durationMs
        }
    }

    fun getShortenedUrl(): String {
        // An empty id returns an empty string without resolving AppInfo, so no container is needed
        // in that case.
        return if (StringUtils.isNotEmpty(shortenedUrlId)) {
            // Resolves AppInfo from the dependency container's root scope.
            (GlobalContext.get().get(AppInfo::class, null, null) as AppInfo).getUrlBaseWithScheme("http") + SHORTENED_URL_PATH + shortenedUrlId;
        } else {
            ""
        }
    }

    // Choose the best of available thumbnails come from the server.
    fun getThumbnailUrl(): String {
        return ThumbnailUtils.chooseBestThumbnailUrl(thumbnails)
    }

    // Choose the best of available videos come from the server.
    fun getVideoUrl(): String {
        // The choice checks the video list, not the duration, so a private file with durationMs
        // 5000 but no videos still yields public videos while getDuration reports 5000.
        val renderedVideoList = if (privateRenderedFile.videos.isNotEmpty()) {
            privateRenderedFile.videos
        }
        else {
            publicRenderedFile.videos
        }

        return VideoUtils.chooseBestVideoUrl(renderedVideoList)
    }

    /**
     * Folds the same fields that equals compares using the factor 31, so equal objects hash alike;
     * adding or removing a field means updating both methods together.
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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and any subclass instance.
        if (other?.javaClass != javaClass) return false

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
        // List fields compare element by element in order, so the same items in another order make
        // the reels unequal.
        if (thumbnails != other.thumbnails) return false
        if (publicRenderedFile != other.publicRenderedFile) return false
        if (privateRenderedFile != other.privateRenderedFile) return false
        if (teamInfo != other.teamInfo) return false
        if (videoTimeline != other.videoTimeline) return false
        if (audioTimeline != other.audioTimeline) return false
        if (themeType != other.themeType) return false

        return true
    }
}
