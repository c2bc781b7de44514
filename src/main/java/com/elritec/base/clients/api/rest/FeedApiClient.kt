/*
 * Declares the REST calls of the social feed: feed users and follow state, content metadata,
 * tagged and reacting users, recommendations, home and user timelines, notifications, friends and
 * followers, reactions, team follows, video play logging, video recommendations and athlete
 * search. Each call returns a HudlRequest typed to a DTO, to Unit or to Void?. Paged lists are
 * asked for with a count, and most also take a beforeDate or a last-seen id. Follow, unfollow and
 * reaction calls carry logging data alongside their main arguments.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.community.logging.LogBaseCommContentProperties
import com.elritec.base.models.feed.api.response.AthleteSearchResultsDto
import com.elritec.base.models.feed.api.response.CommunityContentMetadataDto
import com.elritec.base.models.feed.api.response.CommunityVideoRecommendationsDto
import com.elritec.base.models.feed.api.response.FeedUserDto
import com.elritec.base.models.feed.api.response.FeedUserIdDto
import com.elritec.base.models.feed.api.response.FriendshipListDto
import com.elritec.base.models.feed.api.response.HydratedFeedContentDto
import com.elritec.base.models.feed.api.response.NotificationsDto
import com.elritec.base.models.feed.api.response.ReactedUserListDto
import com.elritec.base.models.feed.api.response.RecommendationsDto
import com.elritec.base.models.feed.api.response.TaggedUserListModel
import com.elritec.base.models.feed.api.response.TimelineDto
import com.elritec.base.models.feed.api.response.UserInteractionDto
import com.elritec.base.models.feed.enums.CommunityContentType
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.base.models.feed.enums.RecommenderFilter
import com.elritec.base.models.video.logging.VideoOrigin
import com.elritec.network.interfaces.HudlRequest
import java.util.Date

interface FeedApiClient : ApiClient {
    /**
     * The hydrate flag is passed through with the user id. The same kind of flag appears as
     * hydrateUsers on the friends and followers calls.
     */
    fun getFeedUser(feedUserId: FeedUserIdDto, hydrate: Boolean) : HudlRequest<FeedUserDto>

    fun getCommunityContentMeta(contentType: CommunityContentType, relatedId: String) : HudlRequest<CommunityContentMetadataDto>

    /**
     * Returns a Boolean follow state for one FeedUserIdDto.
     */
    fun isFollowing(feedUserId: FeedUserIdDto) : HudlRequest<Boolean>

    /**
     * followUser and unfollowUser take the same three arguments. Their logData is a Map of String
     * to String, whereas addReaction takes a nullable Map of String to Any.
     */
    fun followUser(feedUser: FeedUserIdDto, logData: Map<String, String>, communityContentLogProps: LogBaseCommContentProperties) : HudlRequest<Unit>

    fun unfollowUser(feedUser: FeedUserIdDto, logData: Map<String, String>, communityContentLogProps: LogBaseCommContentProperties) : HudlRequest<Unit>

    /**
     * Pages with a count and a nullable lastUserTagId, while getUsersWhoReacted pages with a count
     * and a nullable beforeDate and can be narrowed by a nullable reactionName.
     */
    fun getTaggedUsers(communityContentSimpleString: String, count: Int, lastUserTagId: String?) : HudlRequest<TaggedUserListModel>

    fun getUsersWhoReacted(communityContentSimpleString: String, count: Int, reactionName: String?, beforeDate: Date?) : HudlRequest<ReactedUserListDto>

    fun getRecommendations(maxScore: Int, count: Int) : HudlRequest<RecommendationsDto>

    fun getRecommendations(onlyTeammates: Boolean, count: Int, exclusions: List<String>) : HudlRequest<RecommendationsDto>

    /**
     * beforeDate is non-null on both timeline calls, whereas getNotifications accepts a null
     * beforeDate.
     */
    fun getHomeTimelineBefore(beforeDate: Date, count: Int) : HudlRequest<TimelineDto>

    fun getUserTimelineBefore(beforeDate: Date, feedUserId: FeedUserIdDto, count: Int) : HudlRequest<TimelineDto>

    fun getSingleContentTimeline(feedContentId: String) : HudlRequest<HydratedFeedContentDto>

    fun getNotifications(count: Int, beforeDate: Date?) : HudlRequest<NotificationsDto>

    /**
     * One call marks a list of notification ids as read and the next marks a single id. Both
     * return Unit.
     */
    fun readNotifications(notificationIds: List<String>) : HudlRequest<Unit>

    fun readNotification(notificationId: String) : HudlRequest<Unit>

    /**
     * getFriends and getFollowers share one signature and one response type, FriendshipListDto.
     */
    fun getFriends(feedUserId: FeedUserIdDto, count: Int, beforeDate: Date, hydrateUsers: Boolean) : HudlRequest<FriendshipListDto>

    fun getFollowers(feedUserId: FeedUserIdDto, count: Int, beforeDate: Date, hydrateUsers: Boolean) : HudlRequest<FriendshipListDto>

    /**
     * Content is named by a string with the value as its type, plus a nullable secondary related
     * id and a reaction type string. deleteReaction takes the same arguments but no logData map.
     */
    fun addReaction(communityContentSimpleStringWithValueAsType: String, communityContentSecondaryRelatedId: String?, reactionType: String, communityContentLogProps: LogBaseCommContentProperties, logData: Map<String, Any>?) : HudlRequest<Unit>

    fun deleteReaction(communityContentSimpleStringWithValueAsType: String, communityContentSecondaryRelatedId: String?, reactionType: String, communityContentLogProps: LogBaseCommContentProperties) : HudlRequest<Unit>

    fun getReactionsForContentAndUser(communityContentSimpleString: String, feedUserId: FeedUserIdDto) : HudlRequest<UserInteractionDto>

    /**
     * followTeam and unfollowTeam take three flags choosing which member roles of the team the
     * call covers.
     */
    fun followTeam(teamId: String, includeAthletes: Boolean, includeCoaches: Boolean, includeAdmins: Boolean) : HudlRequest<Unit>

    fun unfollowTeam(teamId: String, includeAthletes: Boolean, includeCoaches: Boolean, includeAdmins: Boolean) : HudlRequest<Unit>

    /**
     * This call alone is typed HudlRequest<Void?>. Each play flag, that is inline, autoplay and
     * muted, is passed separately.
     */
    fun logFeedVideoPlay(contentId: String, positionInFeed: Int, origin: VideoOrigin, isUserProfile: Boolean, isInlinePlay: Boolean, isAutoplay: Boolean, isMuted: Boolean, feedUserType: FeedUserType?, advertisingId: String) : HudlRequest<Void?>

    /**
     * resultLimit and skipAmount page through the recommendations, and includeOriginContent
     * controls whether the source content is included.
     */
    fun getVideoRecommendations(feedContentId: String, resultLimit: Int, includeOriginContent: Boolean, recommenderFilter: RecommenderFilter, skipAmount: Int) : HudlRequest<CommunityVideoRecommendationsDto>

    fun getAthleteSearchResults(query: String) : HudlRequest<AthleteSearchResultsDto>
}
