/*
 * Builds HTTP requests for the feed and community services: timelines, notifications, reactions,
 * follow relationships, search, tagged users and video recommendations. Each method assembles a
 * path and query string, sometimes a POST body, and returns the HudlRequest produced by
 * httpClient.newRequest or apiUtils.makeVoidPostRequest. No method here reads a response; the
 * caller decides what to do with the returned request. The class keeps no state beyond its two
 * collaborators, so calls can come in any order. httpClient is resolved from Koin at construction
 * unless one is passed in, so Koin must be started before a default instance is created.
 */
package com.elritec.library.api.rest

import android.net.Uri
import com.elritec.base.clients.api.rest.FeedApiClient
import com.elritec.base.clients.api.utils.ApiUtils
import com.elritec.base.models.community.logging.LogBaseCommContentProperties
import com.elritec.base.models.feed.api.request.RecommendationsRequest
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
import com.elritec.base.utilities.DateUtil
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlApiLevelType
import com.elritec.network.interfaces.HudlRequest
import org.koin.core.context.GlobalContext
import java.util.Date

// Request methods are passed as raw ints: 0 = GET, 1 = POST, 3 = DELETE.
class HttpFeedApiClient(private val httpClient: HttpClient = GlobalContext.get().get()) : FeedApiClient {

    /**
     * Koin's inject is lazy, so ApiUtils is looked up on first use, in deleteReaction or
     * logFeedVideoPlay, not at construction.
     */
    private val apiUtils: ApiUtils by GlobalContext.get().inject()

    /**
     * Flags and count go in the query string; exclusions go in the body, wrapped in a
     * RecommendationsRequest.
     */
    override fun getRecommendations(
        onlyTeammates: Boolean,
        count: Int,
        exclusions: List<String>,
    ): HudlRequest<RecommendationsDto> {
        return httpClient.newRequest(
            HttpMethod.POST,
            "/feedconsumer/friendship/recommendations?onlyTeammates=$onlyTeammates&count=$count",
            RecommendationsDto::class.java,
        )
            .setPostBody(RecommendationsRequest(exclusions))
    }

    /**
     * Still a POST, but no body is set; only maxScore and count travel, in the query string.
     */
    override fun getRecommendations(
        maxScore: Int,
        count: Int,
    ): HudlRequest<RecommendationsDto> {
        return httpClient.newRequest(
            HttpMethod.POST,
            "/feedconsumer/friendship/recommendations?maxScore=$maxScore&count=$count",
            RecommendationsDto::class.java,
        )
    }

    /**
     * Shared by followUser and unfollowUser, which differ only in followUrl.
     */
    private fun toggleFollowOrUnfollowUser(
        followUrl: String,
        feedUser: FeedUserIdDto,
        logData: Map<String, String>,
        communityContentLogProps: LogBaseCommContentProperties,
    ): HudlRequest<Unit> {
        // Starts from the logging properties so the follow body carries the same base fields as
        // the reaction calls.
        val props: MutableMap<String, Any?> = communityContentLogProps.toBaseApiProperties()
        // Set after the base properties, so this value wins over any base property of the same
        // name; logData below is treated the same way.
        props["friendId"] = feedUser
        props["logData"] = logData
        return httpClient.newRequest(HttpMethod.POST, followUrl, Unit::class.java)
            .setPostBody(props)
    }

    /**
     * communityContentSimpleStringWithValueAsType and reactionType become path segments, so with
     * "A" and "R" the path is /feedproducer/reactions/A/R.
     */
    override fun addReaction(
        communityContentSimpleStringWithValueAsType: String,
        communityContentSecondaryRelatedId: String?,
        reactionType: String,
        communityContentLogProps: LogBaseCommContentProperties,
        logData: Map<String, Any>?,
    ): HudlRequest<Unit> {
        val postBody: MutableMap<String, Any?> = communityContentLogProps.toBaseApiProperties()

        // A null logData leaves the key out of the body, while an empty map is still sent.
        if (logData != null) {
            postBody["logData"] = logData
        }
        var url = "/feedproducer/reactions/$communityContentSimpleStringWithValueAsType/$reactionType"
        // A null or empty id adds nothing; a non-empty "S" gives
        // /feedproducer/reactions/A/R?secondaryRelatedId=S.
        if (!communityContentSecondaryRelatedId.isNullOrEmpty()) {
            url = "$url?secondaryRelatedId=$communityContentSecondaryRelatedId"
        }
        return httpClient.newRequest(HttpMethod.POST, url, Unit::class.java)
            .setPostBody(postBody)
    }

    /**
     * Unlike addReaction, this DELETE sets no body, so the logging properties and any
     * secondaryRelatedId are all sent as query parameters.
     */
    override fun deleteReaction(
        communityContentSimpleStringWithValueAsType: String,
        communityContentSecondaryRelatedId: String?,
        reactionType: String,
        communityContentLogProps: LogBaseCommContentProperties,
    ): HudlRequest<Unit> {
        val queryParameters: MutableMap<String, Any?> = communityContentLogProps.toBaseApiProperties()
        // Null or empty ids are left out, as in addReaction.
        if (!communityContentSecondaryRelatedId.isNullOrEmpty()) {
            queryParameters["secondaryRelatedId"] = communityContentSecondaryRelatedId
        }
        return httpClient.newRequest(
            HttpMethod.DELETE,
            apiUtils.buildUrlWithParams(
                "/feedproducer/reactions/$communityContentSimpleStringWithValueAsType/$reactionType",
                queryParameters,
            ),
            Unit::class.java,
        )
    }

    /**
     * The single team is wrapped in a one-element list under teamIds; unfollowTeam sends the same
     * body shape to a different path.
     */
    override fun followTeam(
        teamId: String,
        includeAthletes: Boolean,
        includeCoaches: Boolean,
        includeAdmins: Boolean,
    ): HudlRequest<Unit> {
        val params = mapOf(
            "teamIds" to listOf(teamId),
            "includeAthletes" to includeAthletes,
            "includeCoaches" to includeCoaches,
            "includeAdmins" to includeAdmins,
        )

        return httpClient.newRequest(
            HttpMethod.POST,
            "/feedproducer/friendship/follow-team",
            Unit::class.java,
        )
            .setPostBody(params)
    }

    override fun followUser(
        feedUser: FeedUserIdDto,
        logData: Map<String, String>,
        communityContentLogProps: LogBaseCommContentProperties,
    ): HudlRequest<Unit> {
        return toggleFollowOrUnfollowUser(
            "/feedproducer/friendship/follow-user",
            feedUser,
            logData,
            communityContentLogProps,
        )
    }

    override fun getAthleteSearchResults(query: String): HudlRequest<AthleteSearchResultsDto> {
        // Uri.Builder percent-encodes the query value, so spaces or '&' in the search text stay
        // inside the one parameter.
        val urlString = Uri.Builder()
            .path("/feedconsumer/search/athletes")
            .appendQueryParameter("query", query)
            .build()
            .toString()
        return httpClient.newRequest(HttpMethod.GET, urlString, AthleteSearchResultsDto::class.java)
    }

    override fun getCommunityContentMeta(
        contentType: CommunityContentType,
        relatedId: String,
    ): HudlRequest<CommunityContentMetadataDto> {
        // The final segment joins the content type's value and relatedId with '-', for example
        // "V-42" for value "V" and id "42".
        return httpClient.newRequest(
            HttpMethod.GET,
            "/feedconsumer/community-content-metadata/${contentType.value}-$relatedId",
            CommunityContentMetadataDto::class.java,
        )
    }

    override fun getFeedUser(
        feedUserId: FeedUserIdDto,
        hydrate: Boolean,
    ): HudlRequest<FeedUserDto> {
        // Builds /feedconsumer/feed-user/{type}-{relatedId}?hydrateFeedUser={hydrate}, the same
        // type-relatedId form used by getUserTimelineBefore and isFollowing.
        val urlString = String.format(
            "/feedconsumer/feed-user/" + feedUserId.type + "-" + feedUserId.relatedId + "?hydrateFeedUser=" + hydrate,
        )
        return httpClient.newRequest(HttpMethod.GET, urlString, FeedUserDto::class.java)
    }

    override fun getFollowers(
        feedUserId: FeedUserIdDto,
        count: Int,
        beforeDate: Date,
        hydrateUsers: Boolean,
    ): HudlRequest<FriendshipListDto> {
        // Dates go through DateUtil.dotNetFormattedDate before being placed in the query, as in
        // every method here that takes a Date.
        val formattedDate = DateUtil.dotNetFormattedDate(beforeDate)
        // Here the id is interpolated directly, so the segment is whatever
        // FeedUserIdDto.toString() yields, not the explicit type-relatedId join used in
        // getFeedUser.
        val urlString =
            "/feedconsumer/friendship/followers/$feedUserId?count=$count&beforeDateTime=$formattedDate&hydrateFeedUsers=$hydrateUsers"
        return httpClient.newRequest(HttpMethod.GET, urlString, FriendshipListDto::class.java)
    }

    /**
     * Same query shape as getFollowers; only the friends path segment differs.
     */
    override fun getFriends(
        feedUserId: FeedUserIdDto,
        count: Int,
        beforeDate: Date,
        hydrateUsers: Boolean,
    ): HudlRequest<FriendshipListDto> {
        val formattedDate = DateUtil.dotNetFormattedDate(beforeDate)
        val urlString =
            "/feedconsumer/friendship/friends/$feedUserId?count=$count&beforeDateTime=$formattedDate&hydrateFeedUsers=$hydrateUsers"
        return httpClient.newRequest(HttpMethod.GET, urlString, FriendshipListDto::class.java)
    }

    /**
     * Pages backwards in time: only count and the beforeDateTime cutoff are sent.
     */
    override fun getHomeTimelineBefore(
        beforeDate: Date,
        count: Int,
    ): HudlRequest<TimelineDto> {
        val urlString =
            "/feedconsumer/home-timeline?count=" + count + "&beforeDateTime=" + DateUtil.dotNetFormattedDate(beforeDate)
        return httpClient.newRequest(HttpMethod.GET, urlString, TimelineDto::class.java)
    }

    override fun getNotifications(
        count: Int,
        beforeDate: Date?,
    ): HudlRequest<NotificationsDto> {
        // With no date the literal text "null" is sent, so count 20 gives
        // ?count=20&beforeDateTime=null&includeAdvancedNotifications=true.
        var beforeDateString = "null"
        if (beforeDate != null) {
            beforeDateString = DateUtil.dotNetFormattedDate(beforeDate)
        }
        // includeAdvancedNotifications is always true; callers cannot turn it off.
        val urlString =
            "/feedconsumer/notifications?count=" + count + "&beforeDateTime=" + beforeDateString + "&includeAdvancedNotifications=true"
        return httpClient.newRequest(HttpMethod.GET, urlString, NotificationsDto::class.java)
    }

    override fun getReactionsForContentAndUser(
        communityContentSimpleString: String,
        feedUserId: FeedUserIdDto,
    ): HudlRequest<UserInteractionDto> {
        // feedUserId is interpolated through toString(), as in getFollowers.
        val urlString =
            "/feedconsumer/interactions/" + communityContentSimpleString + "/user/" + feedUserId
        return httpClient.newRequest(HttpMethod.GET, urlString, UserInteractionDto::class.java)
    }

    override fun getSingleContentTimeline(feedContentId: String): HudlRequest<HydratedFeedContentDto> {
        val urlString = "/feedconsumer/feed-content/$feedContentId"
        return httpClient.newRequest(HttpMethod.GET, urlString, HydratedFeedContentDto::class.java)
    }

    /**
     * count is sent as pageSize.
     */
    override fun getTaggedUsers(
        communityContentSimpleString: String,
        count: Int,
        lastUserTagId: String?,
    ): HudlRequest<TaggedUserListModel> {
        var urlString = "/feedconsumer/community-content-metadata/$communityContentSimpleString/tagged-users?pageSize=$count"
        // Only a null id is left out; an empty string still appends an empty lastUserTagId
        // parameter.
        if (lastUserTagId != null) {
            urlString += "&lastUserTagId=$lastUserTagId"
        }
        return httpClient.newRequest(HttpMethod.GET, urlString, TaggedUserListModel::class.java)
    }

    override fun getUserTimelineBefore(
        beforeDate: Date,
        feedUserId: FeedUserIdDto,
        count: Int,
    ): HudlRequest<TimelineDto> {
        val formattedDate = DateUtil.dotNetFormattedDate(beforeDate)
        // Same paging parameters as getHomeTimelineBefore, with the user's type-relatedId added as
        // a path segment.
        val urlString =
            "/feedconsumer/user-timeline/" + feedUserId.type + "-" + feedUserId.relatedId + "?count=" + count + "&beforeDateTime=" + formattedDate

        return httpClient.newRequest(HttpMethod.GET, urlString, TimelineDto::class.java)
    }

    /**
     * count is the only parameter that is always sent; each of the other two is appended only when
     * non-null, so either can be sent without the other.
     */
    override fun getUsersWhoReacted(
        communityContentSimpleString: String,
        count: Int,
        reactionName: String?,
        beforeDate: Date?,
    ): HudlRequest<ReactedUserListDto> {
        var urlString = "/feedconsumer/interactions/$communityContentSimpleString?count=$count"
        if (reactionName != null) {
            urlString += "&reaction=$reactionName"
        }

        if (beforeDate != null) {
            val formattedDate = DateUtil.dotNetFormattedDate(beforeDate)
            urlString += "&beforeDateTime=$formattedDate"
        }
        return httpClient.newRequest(HttpMethod.GET, urlString, ReactedUserListDto::class.java)
    }

    override fun getVideoRecommendations(
        CommunityContentApiString: String,
        resultLimit: Int,
        includeOriginContent: Boolean,
        recommenderFilter: RecommenderFilter,
        skipAmount: Int,
    ): HudlRequest<CommunityVideoRecommendationsDto> {
        // All five values are encoded by Uri.Builder; the filter is sent as the enum constant's
        // name.
        val path = Uri.Builder()
            .path("/community-videos/recommendations")
            .appendQueryParameter("communityContentId", CommunityContentApiString)
            .appendQueryParameter("limit", resultLimit.toString())
            .appendQueryParameter("includeOriginContent", includeOriginContent.toString())
            .appendQueryParameter("recommenderFilter", recommenderFilter.name)
            .appendQueryParameter("skip", skipAmount.toString())
            .build()
            .toString()

        // Only this request sets an API level; every other request keeps the client's default.
        return httpClient.newRequest(
            HttpMethod.GET,
            path,
            CommunityVideoRecommendationsDto::class.java,
        )
            .setApiLevel(HudlApiLevelType.V3)
    }

    /**
     * The response body is read as a single Boolean.
     */
    override fun isFollowing(feedUserId: FeedUserIdDto): HudlRequest<Boolean> {
        val urlString =
            "/feedconsumer/friendship/is-following/" + feedUserId.type + "-" + feedUserId.relatedId
        return httpClient.newRequest(HttpMethod.GET, urlString, Boolean::class.java)
    }

    override fun logFeedVideoPlay(
        contentId: String,
        positionInFeed: Int,
        origin: VideoOrigin,
        isUserProfile: Boolean,
        isInlinePlay: Boolean,
        isAutoplay: Boolean,
        isMuted: Boolean,
        feedUserType: FeedUserType?,
        advertisingId: String,
    ): HudlRequest<Void?> {
        // Empty unless the play happened on a user profile and a FeedUserType is known; a null
        // type on a profile still gives "".
        val containerType: String =
            if (isUserProfile && feedUserType != null) FeedUserType.toContainerTypeType(feedUserType) else ""

        // Every value is a String, so numbers and booleans are sent as text; Container and
        // ContainerSection both switch on isUserProfile.
        val data = mapOf(
            "contentId" to contentId,
            "position" to positionInFeed.toString(),
            "isInlinePlay" to isInlinePlay.toString(),
            "isAutoplay" to isAutoplay.toString(),
            "isMuted" to isMuted.toString(),
            "origin" to origin.name,
            "Player" to "1",
            "Container" to if (isUserProfile) "2" else "1",
            "ContainerSection" to if (isUserProfile) "Timeline" else "Feed",
            "ContainerType" to containerType,
            "AdTrackingId" to advertisingId,
        )
        val path = "/feedconsumer/log/feed-content/play-video"

        // Built through ApiUtils rather than httpClient, which gives the HudlRequest<Void?> return
        // type.
        return apiUtils.makeVoidPostRequest(path)
            .setPostBody(data)
    }

    /**
     * Marks one notification by putting its id in the path; readNotifications sends several ids in
     * the body.
     */
    override fun readNotification(notificationId: String): HudlRequest<Unit> {
        return httpClient.newRequest(
            HttpMethod.POST,
            "/feedproducer/notifications/$notificationId/read",
            Unit::class.java,
        )
    }

    override fun readNotifications(notificationIds: List<String>): HudlRequest<Unit> {
        // The whole list is sent as given; duplicates or an empty list are not filtered here.
        val postBody = mapOf("notificationIds" to notificationIds)
        return httpClient.newRequest(
            HttpMethod.POST,
            "/feedproducer/notifications/read-notifications",
            Unit::class.java,
        )
            .setPostBody(postBody)
    }

    override fun unfollowTeam(
        teamId: String,
        includeAthletes: Boolean,
        includeCoaches: Boolean,
        includeAdmins: Boolean,
    ): HudlRequest<Unit> {
        // Same body as followTeam.
        val postBody = mapOf(
            "teamIds" to listOf(teamId),
            "includeAthletes" to includeAthletes,
            "includeCoaches" to includeCoaches,
            "includeAdmins" to includeAdmins,
        )

        return httpClient.newRequest(
            HttpMethod.POST,
            "/feedproducer/friendship/unfollow-team",
            Unit::class.java,
        )
            .setPostBody(postBody)
    }

    /**
     * Sends the same body as followUser to the unfollow path.
     */
    override fun unfollowUser(
        feedUser: FeedUserIdDto,
        logData: Map<String, String>,
        communityContentLogProps: LogBaseCommContentProperties,
    ): HudlRequest<Unit> {
        return toggleFollowOrUnfollowUser(
            "/feedproducer/friendship/unfollow-user",
            feedUser,
            logData,
            communityContentLogProps,
        )
    }
}
