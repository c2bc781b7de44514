package com.elritec.hudroid.core.utilities

import android.content.Context
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.di.Injections
import com.elritec.base.models.feed.api.response.CommunityVideoRecommendationDto
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto
import com.elritec.base.utilities.StringUtils
import com.elritec.hudroid.feed.models.api.FeedVideoDto
import com.elritec.hudroid.feed.models.api.items.SharedHighlightDto
import com.elritec.hudroid.feed.models.api.items.SharedHighlightFeedItemDto
import com.elritec.hudroid.feed.models.api.items.SharedVideoDto
import com.elritec.hudroid.feed.models.api.items.SharedVideoFeedItemDto
import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.hudroid.feed.models.internal.FeedContentAsset
import com.elritec.hudroid.services.TeamMembersService
import java.util.Collections

object HighlightSharingUtils {

    /**
     * Shareable only when public and the user owns it, belongs to an owning team, or coaches a
     * team whose cached members include an owner. Throws if currentUser.allTeams is null.
     */
    @JvmStatic
    fun canUserShareVideo(
        currentUser: User,
        ownerIds: List<String>,
        isHighlightPublic: Boolean,
        highlightOwnerType: HighlightOwnerType? = null
    ): Boolean {
        // Non-public highlights can never be shared.
        if (!isHighlightPublic) return false

        // Check if the user is a direct owner of the content
        if (ownerIds.contains(currentUser.userId)) return true

        // Check if user is a member of any team that owns the content
        val allTeams = currentUser.allTeams!!
        // Null team entries and teams without an id are dropped before comparing team ids with
        // ownerIds.
        val userTeams = allTeams.filter { it?.teamId != null }
        val teamIds = userTeams.map { it.teamId }
        if (teamIds.any { it in ownerIds }) {
            return true
        }

        // For user-owned highlights, check if the user is a coach or admin
        // of any team and the owner of the highlight is a member of one of those teams.
        val userIsCoachAnywhere = userTeams.filter { it.isCoachOrAdmin }
        val userCoachTeamIds = userIsCoachAnywhere.map { it.teamId }

        // The coach check runs only for User-owned highlights; a null owner type skips it and
        // falls through to false.
        if (highlightOwnerType == HighlightOwnerType.User && userCoachTeamIds.isNotEmpty()) {
            val teamMembersService = Injections.get(TeamMembersService::class.java)
            val teamMemberIds = mutableSetOf<String>()

            for (teamId in userCoachTeamIds) {
                // Only cached member lists are read. A team with nothing cached adds no ids, so
                // this can return false until its members are cached.
                teamMembersService.getCachedTeamMembers(teamId!!, currentUser.userId)?.let {
                    teamMemberIds.addAll(it)
                }
            }

            // Shareable if any owner is a cached member of one of those teams.
            return ownerIds.any { it in teamMemberIds }
        }

        // If we've reached this point, the current user is not a direct owner of the content,
        // not a team member of the owning team, and not a coach/admin of the owning team.
        return false
    }

    @JvmStatic
    private fun extractHighlightUrlAndTitle(
        asset: FeedContentAsset,
        context: Context?
    ): VideoInfo? {
        // Returns null when the "highlight" extra is absent or of another type. The URL may be
        // null while the title is still returned.
        val sharedHighlight = asset.extras.getSerializable("highlight") as? SharedHighlightDto
            ?: return null

        val highlightDto = sharedHighlight.getHighlightParams(context)?.highlightUrl
        return VideoInfo(highlightDto, sharedHighlight.title)
    }

    @JvmStatic
    private fun extractVideoUrlAndTitle(asset: FeedContentAsset): VideoInfo? {
        val sharedVideo = asset.extras.getSerializable("video")
        val video = sharedVideo as? SharedVideoDto
        if (video == null || video.videoFiles.isEmpty()) {
            return null
        }

        // Sorts the DTO's own list in place, so callers see the reordered files. Index 0 is
        // whatever the comparator ranks first.
        Collections.sort(video.videoFiles, FeedVideoDto.VideoQualityComparator())
        val defaultVideoFile = video.videoFiles[0]
        val defaultUrl = defaultVideoFile?.url

        val videoTitle = video.title
        return VideoInfo(defaultUrl, videoTitle)
    }

    @JvmStatic
    private fun getHighestQualityVideoUrl(videoSources: Map<Int, String?>?): String? {
        if (videoSources == null) return null

        // Get all non-empty entries and find the one with highest quality
        return videoSources.entries
            .filter { StringUtils.isNotEmpty(it.value) }  // Filter out null or empty values first
            .maxByOrNull { it.key }  // Find max by key
            ?.value  // Extract the value (URL)
    }

    @JvmStatic
    fun getContentOwnerIds(highlightReel: HighlightReelDto): Set<String> {
        val ownerIds = mutableSetOf<String>()

        // Add the main owner ID
        if (StringUtils.isNotEmpty(highlightReel.ownerId)) {
            ownerIds.add(highlightReel.ownerId)
        }
        return ownerIds
    }

    /**
     * Merges ids from tags, the first highlight, the author and the secondary related id. The
     * result may be empty.
     */
    @JvmStatic
    fun getContentOwnerIds(content: FeedContent): Set<String> {
        val ownerIds = mutableSetOf<String>()

        //  get it from the communityContentTags
        val communityTags = content.communityContentTags
        if (communityTags != null) {
            ownerIds.addAll(communityTags.topTaggedFeedUserIds.mapNotNull { it.relatedId })
        }

        //  get it from the owner of the first shared highlight
        val item = content.item
        if (item is SharedHighlightFeedItemDto) {
            val highlights = item.highlights

            if (highlights != null && highlights.isNotEmpty()) {
                // Only the first highlight's owner is considered.
                val highlightOwnerId = item.highlights[0].ownerId.relatedId

                // Added only if not null; ownerIds is a set so duplicates are fine.
                highlightOwnerId?.let { ownerIds.add(it) }
            }
        }

        //  add the author if there is one (note this may be null).
        val topUser = content.author
        topUser?.feedUserId?.let { ownerIds.add(it) }

        //  a community content id's secondary id can represent the owner in some cases, so add it when set.
        val communityId = content.communityContentId
        communityId?.secondaryRelatedId?.let { ownerIds.add(it) }

        return ownerIds
    }

    @JvmStatic
    fun getVideoInfoFromContent(content: FeedContent?, context: Context?): VideoInfo? {
        // Only the first asset is used. A null content, item or asset list yields null.
        if (content == null || content.item == null) return null

        val item = content.item
        val assets = item.assets
        if (assets.isNullOrEmpty()) return null

        val firstAsset = assets[0]

        return when (item) {
            is SharedHighlightFeedItemDto -> {
                // This is a highlight
                extractHighlightUrlAndTitle(firstAsset!!, context)
            }

            is SharedVideoFeedItemDto -> {
                // This is a regular video
                extractVideoUrlAndTitle(firstAsset!!)
            }
            else -> null
        }
    }

    @JvmStatic
    fun getVideoInfoFromRecommendation(recommendation: CommunityVideoRecommendationDto?): VideoInfo? {
        // If videoSources holds no non-empty URL, this still returns a VideoInfo with a null URL.
        return if (recommendation != null && recommendation.videoSources != null) {
            val videoTitle = recommendation.title

            // Get video URL and ensure highest quality is extracted properly
            val defaultUrl = getHighestQualityVideoUrl(recommendation.videoSources)

            // Create VideoInfo object
            VideoInfo(defaultUrl, videoTitle)
        } else {
            null
        }
    }
}
