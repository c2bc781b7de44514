package com.elritec.hudroid.core.web;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.common.collect.ImmutableMap;
import com.elritec.graphql.client.request.Request;
import com.elritec.graphql.client.response.Response;
import com.elritec.hudroid.capture.models.Category;
import com.elritec.hudroid.capture.models.CategoryList;
import com.elritec.hudroid.capture.models.CreateAngle;
import com.elritec.hudroid.capture.models.CreateClip;
import com.elritec.hudroid.capture.models.CreateMobileCategory;
import com.elritec.hudroid.capture.models.CreatePlaylist;
import com.elritec.hudroid.capture.models.MoveUploadRequest;
import com.elritec.hudroid.capture.models.MoveUploadResponse;
import com.elritec.hudroid.capture.models.PlaylistStatus;
import com.elritec.hudroid.capture.models.UploadInfo;
import com.elritec.hudroid.capture.models.UploadRequest;
import com.elritec.hudroid.community.logging.model.LogBaseCommContentProperties;
import com.elritec.hudroid.community.logging.model.LogImpressionProperties;
import com.elritec.hudroid.community.logging.model.LogPlayProperties;
import com.elritec.hudroid.community.logging.model.LogQuartileProperties;
import com.elritec.hudroid.community.logging.model.LogRecommendationClickProperties;
import com.elritec.hudroid.community.logging.model.LogShareProperties;
import com.elritec.hudroid.community.logging.model.LogStopProperties;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.models.GamesList;
import com.elritec.hudroid.core.models.GroupList;
import com.elritec.base.models.user.api.request.LoginRequest;
import com.elritec.hudroid.core.models.PasswordResetRequest;
import com.elritec.hudroid.core.models.Privilege;
import com.elritec.hudroid.core.models.PrivilegeIdsMap;
import com.elritec.hudroid.core.models.TeamList;
import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.core.models.UserList;
import com.elritec.hudroid.core.models.admin.BackdoorUser;
import com.elritec.hudroid.core.models.apiv2.PushPreferencesDto;
import com.elritec.hudroid.core.models.apiv2.annotations.AnnotationMap;
import com.elritec.hudroid.core.models.apiv2.highlights.ClipHighlightFeedback;
import com.elritec.hudroid.core.models.apiv2.leroy.ConversionStreamToMp4Response;
import com.elritec.hudroid.core.models.apiv2.requests.CreateTrimmedHighlightForAthleteRequest;
import com.elritec.hudroid.core.models.apiv3.ConversionStreamToMp4RequestV3;
import com.elritec.hudroid.core.models.enums.HighlightOwnerType;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.DateUtil;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.core.videointerfaceext.QuartileSegment;
import com.elritec.hudroid.feed.models.api.AthleteSearchResultsDto;
import com.elritec.hudroid.feed.models.api.CommunityContentMetadataDto;
import com.elritec.hudroid.feed.models.api.CommunityVideoRecommendationsDto;
import com.elritec.hudroid.feed.models.api.FeedUserDto;
import com.elritec.hudroid.feed.models.api.FeedUserIdDto;
import com.elritec.hudroid.feed.models.api.FriendshipListDto;
import com.elritec.hudroid.feed.models.api.HighlightRecommendationListDto;
import com.elritec.hudroid.feed.models.api.HydratedFeedContentDto;
import com.elritec.hudroid.feed.models.api.NotificationsDto;
import com.elritec.hudroid.feed.models.api.ReactedUserListDto;
import com.elritec.hudroid.feed.models.api.RecommendationsDto;
import com.elritec.hudroid.feed.models.api.RecommenderFilter;
import com.elritec.hudroid.feed.models.api.TaggedUserListModel;
import com.elritec.hudroid.feed.models.api.TimelineDto;
import com.elritec.hudroid.feed.models.api.UserInteractionDto;
import com.elritec.hudroid.feed.models.api.advertising.SponsoredContentClientSetupDto;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.enums.CommunityContentType;
import com.elritec.hudroid.feed.models.enums.FeedUserType;
import com.elritec.hudroid.feed.models.internal.RecommendationsRequest;
import com.elritec.hudroid.highlights.models.HighlightReel;
import com.elritec.hudroid.highlights.models.HighlightsList;
import com.elritec.hudroid.highlights.models.PremiumHighlight;
import com.elritec.hudroid.highlights.models.ReelId;
import com.elritec.hudroid.highlights.models.apiv3.requests.CreateHighlightsFromClipsRequest;
import com.elritec.hudroid.highlights.models.apiv3.requests.CreateHighlightsFromClipsResponse;
import com.elritec.hudroid.highlights.models.apiv3.requests.CreateTrimmedClassicHighlightWithEffectsRequest;
import com.elritec.hudroid.highlights.models.apiv3.requests.CreateTrimmedHighlightWithEffectsRequest;
import com.elritec.hudroid.highlights.models.apiv3.requests.EditTrimmedV3HighlightWithEffectsRequest;
import com.elritec.hudroid.highlights.models.apiv3.requests.HighlightClipsQueryParams;
import com.elritec.hudroid.highlights.models.apiv3.responses.CreateTrimmedClassicHighlightWithEffectsResponse;
import com.elritec.hudroid.highlights.models.apiv3.responses.CreateTrimmedHighlightWithEffectsResponse;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterAuthorViewDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterExploreViewDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterNikeAuthDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSuggestionsViewDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterTopicViewDto;
import com.elritec.hudroid.playbook.models.PlayCardList;
import com.elritec.hudroid.playbook.models.PlayToolsSubscription;
import com.elritec.hudroid.playbook.models.PlaybookInstallList;
import com.elritec.hudroid.playbook.models.SideOfBall;
import com.elritec.hudroid.playbook.summary.PlaybookSummary;
import com.elritec.base.models.pushprefs.api.request.RegistrationInfo;
import com.elritec.base.models.pushprefs.api.response.EndpointArnResponse;
import com.elritec.hudroid.reeleditor.model.server.v2.ImageUploadDto;
import com.elritec.hudroid.reeleditor.model.server.v2.PremiumReelDto;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeType;
import com.elritec.hudroid.reeleditor.model.server.v3.request.ReelCreationDto;
import com.elritec.hudroid.reeleditor.model.server.v3.request.UserClipDto;
import com.elritec.hudroid.reeleditor.model.server.v3.response.HighlightDto;
import com.elritec.hudroid.reeleditor.model.server.v3.response.HighlightReelDto;
import com.elritec.hudroid.reeleditor.model.server.v3.response.SongDto;
import com.elritec.hudroid.reeleditor.model.server.v3.response.UserVideoUploadInfo;
import com.elritec.hudroid.video.logging.VideoOrigin;
import com.elritec.hudroid.video.models.Clip;
import com.elritec.hudroid.video.models.ClipAngle;
import com.elritec.hudroid.video.models.ClipsTable;
import com.elritec.hudroid.video.models.GameCategoryList;
import com.elritec.hudroid.video.models.Playlist;
import com.elritec.hudroid.video.models.PlaylistList;
import com.elritec.hudroid.video.models.SeasonCategoryList;
import com.elritec.network.interfaces.HttpClient;
import com.elritec.network.interfaces.HttpMethod;
import com.elritec.network.interfaces.HudlApiLevelType;
import com.elritec.network.interfaces.HudlRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.apache.http.Header;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/** Builds requests to the API. Request methods: 0 = GET, 1 = POST, 2 = PUT, 3 = DELETE. */
public class HudlHttpClient {
    private static final String URL_TEAMS = "/teams";
    private static final String URL_CATEGORIES = "/teams/%s/categories";
    private static final String URL_PLAYLISTS = "/categories/%s/playlists";
    private static final String URL_PLAYLIST = "/playlists/%s";
    private static final String URL_CLIPS_TABLE = "/playlists/%s/clips?startIndex=%d&count=%d&includeRosterData=%b&includePrivacySettingsData=%b";
    private static final String URL_GAMES = "/teams/%s/schedule";
    private static final String URL_GROUPS = "/teams/%s/groups";
    private static final String URL_COACHES = "/teams/%s/coaches";
    private static final String URL_ROSTER_ACTIVE = "/teams/%s/seasons/%s/roster?inactive=false";
    private static final String URL_HOME_TIMELINE = "/feedconsumer/home-timeline?count=%d&beforeDateTime=%s";
    private static final String URL_USER_TIMELINE = "/feedconsumer/user-timeline/%s-%s?count=%d&beforeDateTime=%s";
    private static final String URL_SPONSORED_CONTENT_CLIENT_SETUP = "/feedconsumer/sponsored-content-client-setup";
    private static final String URL_SINGLE_CONTENT_TIMELINE = "/feedconsumer/feed-content/%s";
    private static final String URL_FEED_USER = "/feedconsumer/feed-user/%s-%s?hydrateFeedUser=%b";
    private static final String URL_RECOMMENDATIONS = "/feedconsumer/friendship/recommendations?onlyTeammates=%b&count=%d";
    private static final String URL_RECOMMENDATIONS_WITH_MAX_SCORE = "/feedconsumer/friendship/recommendations?maxScore=%d&count=%d";
    private static final String URL_FOLLOWERS = "/feedconsumer/friendship/followers/%s?count=%d&beforeDateTime=%s&hydrateFeedUsers=%b";
    private static final String URL_COMMUNITY_CONTENT_META = "/feedconsumer/community-content-metadata/%d-%s";
    private static final String URL_FRIENDS = "/feedconsumer/friendship/friends/%s?count=%d&beforeDateTime=%s&hydrateFeedUsers=%b";
    private static final String URL_GET_TAGGED_USERS = "/feedconsumer/community-content-metadata/%s/tagged-users?pageSize=%d";
    private static final String URL_GET_TAGGED_USERS_LAST_USER_ID_PARAMETER = "&lastUserTagId=%s";
    private static final String URL_REACTIONS_WHO_REACTED = "/feedconsumer/interactions/%s?count=%d";
    private static final String URL_REACTIONS_WHO_REACTED_BEFORE_DATE_TIME_PARAMETER = "&beforeDateTime=%s";
    private static final String URL_REACTIONS_WHO_REACTED_REACTION_PARAMETER = "&reaction=%s";
    private static final String URL_REACTIONS_FOR_CONTENT_AND_USER = "/feedconsumer/interactions/%s/user/%s";
    private static final String URL_REACTION = "/feedproducer/reactions/%s/%s";
    private static final String URL_REACTION_SECONDARY_RELATED_ID_PARAMETER = "?secondaryRelatedId=%s";
    private static final String URL_FOLLOW_USER = "/feedproducer/friendship/follow-user";
    private static final String URL_UNFOLLOW_USER = "/feedproducer/friendship/unfollow-user";
    private static final String URL_FOLLOW_TEAM = "/feedproducer/friendship/follow-team";
    private static final String URL_UNFOLLOW_TEAM = "/feedproducer/friendship/unfollow-team";
    private static final String URL_IS_FOLLOWING = "/feedconsumer/friendship/is-following/%s-%s";
    private static final String URL_NOTIFICATIONS = "/feedconsumer/notifications?count=%d&beforeDateTime=%s&includeAdvancedNotifications=true";
    private static final String URL_READ_NOTIFICATION = "/feedproducer/notifications/%s/read";
    private static final String URL_READ_MANY_NOTIFICATIONS = "/feedproducer/notifications/read-notifications";
    private static final String URL_AUTHORIZATION = "/authorizations/%s";
    private static final String URL_LOGIN = "/authenticate";
    private static final String URL_BACKDOOR = "/users/%s/backdoor";
    private static final String URL_CLIP_VIEW = "/clips/%s/view";
    private static final String URL_PRIVILEGE_IDS = "/users/%s/privilegeIds";
    private static final String URL_CURRENT_USER = "/users/me";
    private static final String URL_CREATE_CATEGORY = "/teams/%s/categories";
    private static final String URL_SUBCATEGORIES = "/categories?teamId=%s&type=%d&name=%s";
    private static final String URL_CREATE_SUBCATEGORY = "/categories/%s/subcategories";
    private static final String URL_GET_SEASON = "/teams/%s/seasons?seasonId=%s";
    private static final String URL_CREATE_PLAYLIST = "/playlists";
    private static final String URL_CREATE_CLIP = "/playlists/%s/clips";
    private static final String URL_CREATE_ANGLE = "/playlists/%s/clips/%s/angles";
    private static final String URL_PUBLISH_PLAYLIST = "/playlists/%s";
    private static final String URL_CREATE_TRIMMED_HIGHLIGHT =
            "/athletes/%s/trimmedhighlight";
    private static final String URL_ANNOTATIONS =
            "/playlists/%s/annotations?startClipIndex=%d&count=%d";
    private static final String URL_UPLOAD_REQUEST = "/upload-requests";
    private static final String URL_UPLOAD_REQUEST_MOVE = "/upload-requests/move";
    private static final String URL_USER_VIDEO_UPLOAD_REQUEST = "/upload-requests/credentials/highlight-video?extension=%s";
    private static final String URL_EVENT_USAGE = "/events/%s/usage";
    private static final String URL_TEAM_EVENTS = "/teams/%s/events";
    private static final String URL_TEAM_EVENT = "/teams/%s/events/%s";
    private static final String URL_GET_PLAY_TOOLS_SUBSCRIPTION_STATUS = "/teams/%s/playtools/status";
    private static final String URL_GET_PLAYBOOK_SUMMARY = "/teams/%s/playbook/summary";
    private static final String URL_GET_PLAYBOOK_INSTALLS = "/teams/%s/playbook/installs?lastInstallId=%s";
    private static final String URL_GET_PLAYBOOK_PLAYCARDS = "/teams/%s/playbook/playcards?sideOfBall=%s&lastCardId=%s";
    private static final String URL_GET_PLAYBOOK_PLAYCARD_RENDER = "/teams/%s/playbook/playcards/%s/render";
    private static final String URL_GET_PLAYBOOK_INSTALL_PLAYCARDS = "/teams/%s/playbook/installs/%s/playcards?lastCardId=%s";
    private static final String URL_GET_PLAYBOOK_CLIP = "/teams/%s/playbook/clips/%s";
    private static final String URL_POST_PLAYCARD_VIEW = "/teams/%s/playbook/installs/%s/playCard/%s/visit";
    private static final String URL_POST_PLAYCARD_IN_GROUP_VIEW = "/teams/%s/playbook/installs/%s/group/%s/playcard/%s/visit";
    private static final String URL_PERF_CENTER_SEARCH = "/performancecenter/search/all";
    private static final String URL_PERF_CENTER_EXPLORER_VIEW = "/performancecenter/landing/view?includeMostRecentContent=%b&includeMostViewedContent=%b&includeTopRatedContent=%b";
    private static final String URL_PERF_CENTER_CONTENT = "/performancecenter/content/item/%s";
    private static final String URL_ATHLETE_SEARCH = "/feedconsumer/search/athletes";
    private static final String URL_PERF_CENTER_USER_RATING = "/performancecenter/%s/rate/%d";
    private static final String URL_PERF_CENTER_CONTENT_VIEW = "/performancecenter/views/log-content-view/%s";
    private static final String URL_PERF_CENTER_VIDEO_PLAY_COMPLETE = "/performancecenter/views/log-complete/%s";
    private static final String URL_PERF_CENTER_AUTHOR_VIEW = "/performancecenter/author/%s/view";
    private static final String URL_PERF_CENTER_FOLLOW_AUTHOR = "/performancecenter/author/%s/followers";
    private static final String URL_PERF_CENTER_TOPIC_VIEW = "/performancecenter/topics/%s/view";
    private static final String URL_PERF_CENTER_FOLLOW_TOPIC = "/performancecenter/topics/%s/followers";
    private static final String URL_PERF_CENTER_SUGGESTIONS_VIEW = "/performancecenter/suggestions/%s/view";
    private static final String URL_PERF_CENTER_SUGGESTIONS_CLICK = "/performancecenter/suggestions/click";
    private static final String URL_PERF_CENTER_AUTH_NIKE_USER = "/performancecenter/oauth/nikeplus_isauthenticated";
    private static final String URL_PERF_CENTER_DEAUTH_NIKE_USER = "/performancecenter/oauth/nikeplus_deauthenticate";
    private static final String URL_LOG_FEED_VIDEO_PLAY = "/feedconsumer/log/feed-content/play-video";
    private static final String URL_LOG_FEED_VIDEO_VIEW = "/feedconsumer/log/feed-content/view";
    private static final String URL_REGISTER_SNS = "/push-notifications/registration";
    private static final String URL_PUSH_PREFERENCES = "/push-notifications/preferences?endpointArn=%s";
    private static final String URL_UNREGISTER_SNS = "/push-notifications/registration?endpointArn=%s";
    private static final String URL_HIGHLIGHT_RECOMMENDATIONS = "/recommendations/highlights?limit=%s";
    private static final String URL_HIGHLIGHT_RECOMMENDATIONS_HIGHLIGHT_ID_PARAM = "&highlightId=%s";
    private static final String URL_HIGHLIGHT_RECOMMENDATIONS_ATHLETE_ID_PARAM = "&athleteId=%s";
    private static final String URL_GET_HIGHLIGHTS = "/athletes/%s/highlights?filters=Premium&filters=TopPlay&filters=Game&filterOnTeam=false";
    private static final String URL_GET_SINGLE_ATHLETE_HIGHLIGHTS = "/athletes/%s/highlight-reels/%s?includeDetails=true";
    private static final String URL_GET_ALL_ATHLETE_HIGHLIGHTS = "/athletes/%s/highlight-reels?includeDetails=true";
    private static final String URL_STREAM_TO_MP4_V3 = "/highlight-clips/%s/%s/preview";
    private static final String URL_CREATE_PREMIUM_ATHLETE_HIGHLIGHT = "/athletes/%s/highlight-reels";
    private static final String URL_PASSWORD_RESET = "password/reset/start";
    private static final String URL_IMAGES = "/images";
    private static final String URL_HIGHLIGHT_SONGS = "/highlight-songs";
    private static final String V3_URL_HIGHLIGHT_THEMES = "/highlight-effects/themes";
    private static final String V3_URL_HIGHLIGHT_THEME_WITH_TYPE = "/highlight-effects/themes/%s";
    private static final String V3_URL_PREMIUM_HIGHLIGHT = "/highlight-reels/%s/%s/%s";
    private static final String V3_URL_HIGHLIGHT_REELS = "/highlight-reels/%s/%s";
    private static final String V3_URL_PUBLISH_HUDL_PRODUCED_PREMIUM_REEL = "/highlight-reels/%s/%s/%s/publish";
    private static final String V3_URL_GET_PREMIUM_HIGHLIGHT_WITH_DETAILS = "/highlight-reels/%s/%s/%s?includeDetails=true";
    private static final String V3_URL_CREATE_CLASSIC_HIGHLIGHT = "/highlight-clips/%s/%s/classic";
    private static final String V3_URL_COMMUNITY_VIDEO_RECOMMENDATIONS = "/community-videos/recommendations";
    private static final String V3_COMMUNITY_LOG_PLAY = "/community-content-log/play/%s";
    private static final String V3_COMMUNITY_LOG_STOP = "/community-content-log/stop/%s";
    private static final String V3_COMMUNITY_LOG_SHARE = "/community-content-log/share/%s";
    private static final String V3_COMMUNITY_LOG_IMPRESSION = "/community-content-log/impression/%s";
    private static final String V3_COMMUNITY_LOG_QUARTILE1 = "/community-content-log/view-first-quartile/%s";
    private static final String V3_COMMUNITY_LOG_QUARTILE2 = "/community-content-log/view-midpoint-quartile/%s";
    private static final String V3_COMMUNITY_LOG_QUARTILE3 = "/community-content-log/view-third-quartile/%s";
    private static final String V3_COMMUNITY_LOG_QUARTILE4 = "/community-content-log/view-complete/%s";
    private static final String V3_COMMUNITY_LOG_RECOMMENDATION_CLICKED = "/community-content-log/recommendation-clicked/%s";
    /**
     * Unlike the other highlight-clips URLs, the first path segment here is a literal rather than
     * a HighlightOwnerType code.
     */
    private static final String V3_URL_GET_ALL_ATHLETE_TEAM_HIGHLIGHTS = "/highlight-clips/1/%s?teamId=%s&includeGameData=true";
    private static final String V3_URL_HIGHLIGHT_CLIPS = "/highlight-clips/%s/%s";
    private static final String V3_URL_CREATE_HIGHLIGHT = "/highlight-clips/%s/%s/event";
    private static final String V3_URL_SINGLE_HIGHLIGHT_CLIP = "/highlight-clips/%s/%s/%s";
    private static final String V3_URL_CREATE_BULK_HIGHLIGHTS = "/highlight-clips/event/clips/create-for-owners";
    private static final String V3_URL_DELETE_CLASSIC_HIGHLIGHT = "/highlight-clips/%s/%s/classic/%s/%s";
    private static final String V3_URL_USER_VIDEO_TO_CLIP = "/highlight-clips/%s/%s/user-generated";
    private static final String V3_URL_HIGHLIGHT_SONGS = "/highlight-music";

    /** Header used to identify the app feature making a request. */
    private static final String HEADER_FEATURE = "hudl-app-feature";

    private static Map<String, String> mMobileCaptureHeader;

    private static HttpClient sHttpClient;
    private SyncHttpClient mHttpLoopjClient;
    private RequestQueue mRequestQueue;

    static {
        getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized. The JVM does
     * that once and thread-safely, and here it is triggered from the static block above.
     */
    private static class HudlHttpClientHolder {
        public static final HudlHttpClient INSTANCE = new HudlHttpClient();
    }

    /** Initializes the singleton instance. */
    private HudlHttpClient() {
        // Besides building this instance's Volley queue, the constructor overwrites the static
        // fields mMobileCaptureHeader and sHttpClient. Any later construction therefore replaces
        // them for every caller.
        this.mRequestQueue = Volley.newRequestQueue(HudlApplication.getApplication());

        // The map is static but rebuilt on each construction. The same map object is passed to
        // every mobile-capture request, so adding an entry here changes all of them.
        mMobileCaptureHeader = new HashMap<>();

        // Set the header for the feature requesting the API call
        mMobileCaptureHeader.put(HEADER_FEATURE, Long.toString(37L));

        // mHttpLoopjClient is used only by getStatusCode.
        mHttpLoopjClient = new SyncHttpClient();

        // Despite its name, getHttpClient returns nothing; it assigns the static sHttpClient from
        // the application's object graph.
        getHttpClient();
    }

    /**
     * Reads HttpClient from the object graph on every call, so a rebuilt graph is picked up only
     * when an instance is constructed again.
     */
    private void getHttpClient() {
        sHttpClient = Injections.get(HttpClient.class);
    }

    /** Gets the singleton instance. */
    public static HudlHttpClient getInstance() {
        return HudlHttpClientHolder.INSTANCE;
    }

    /** Initializes the HttpClient for Unit Testing. **/
    @VisibleForTesting
    public static void reinitializeHttpClientForTesting() {
        // The new object is thrown away; only its constructor's side effects matter. sHttpClient
        // and mMobileCaptureHeader are replaced, but HudlHttpClientHolder.INSTANCE is not.
        // getInstance() keeps returning the first instance, along with its mRequestQueue and
        // mHttpLoopjClient.
        new HudlHttpClient();
    }

    /**
     * Needs sHttpClient, which the static initializer sets before any outside caller can reach
     * this.
     */
    public static String getUserAgent() {
        return sHttpClient.getUserAgent();
    }

    // region Register/Unregister SNS

    /**
     * Gets user push preferences for an SNS endpoint.
     * @return Push preferences
     */
    public static HudlRequest<PushPreferencesDto> getPushPreferences(String endpointArn) {
        // GET and the PUT below share this URL and differ only in method.
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_PUSH_PREFERENCES, endpointArn),
                PushPreferencesDto.class
        );
    }

    /**
     * Updates user push preferences for an SNS endpoint.
     * @return Push preferences
     */
    public static HudlRequest<PushPreferencesDto> putPushPreferences(String endpointArn, PushPreferencesDto preferences) {
        return sHttpClient.newRequest(
                HttpMethod.PUT,
                printf(URL_PUSH_PREFERENCES, endpointArn),
                PushPreferencesDto.class
        ).setPostBody(preferences);
    }

    /**
     * Registers a push notification token to an Amazon SNS topic and endpoint
     * Allows push notifications to be received
     * @return Information about registration
     */
    public static HudlRequest<EndpointArnResponse> registerSNS(RegistrationInfo registrationInfo) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                URL_REGISTER_SNS,
                EndpointArnResponse.class)
                .setPostBody(registrationInfo);
    }

    /**
     * Unregister push notification
     *
     * @param pushEndpointArn push notifications endpoint ARN
     * @return Information about unregistration
     */
    public static HudlRequest<String> unregisterSNS(String pushEndpointArn) {
        // The ARN is inserted into the query unencoded, as in getPushPreferences.
        return sHttpClient.newRequest(
                HttpMethod.DELETE,
                printf(URL_UNREGISTER_SNS, pushEndpointArn),
                String.class)
                .setLogoutOnUnauthorized(false);
    }
    //endregion Register/Unregister SNS

    //region Highlights
    /**
     * Gets a list of highlights for a user
     *
     * @param userId the user to get highlights for
     * @return List of highlights and job information
     */
    public static HudlRequest<HighlightsList> getHighlights(String userId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_GET_HIGHLIGHTS, userId),
                HighlightsList.class
        );
    }

    public static HudlRequest<PerformanceCenterNikeAuthDto> getIsNikeAuthenticated() {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                URL_PERF_CENTER_AUTH_NIKE_USER,
                PerformanceCenterNikeAuthDto.class
        );
    }

    public static HudlRequest<Void> postLogoutNikeUser() {
        return makeVoidPostRequest(URL_PERF_CENTER_DEAUTH_NIKE_USER);
    }

    /**
     * Gets a list of highlight reels for a user
     *
     * @param userId the user to get highlights for
     * @return List of highlights reels
     */
    @Deprecated
    public static HudlRequest<HighlightReel[]> getAthleteHighlightReels(String userId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_GET_ALL_ATHLETE_HIGHLIGHTS, userId),
                HighlightReel[].class
        );
    }

    /**
     * Gets the details of a user's highlight reel by id
     *
     * @param userId the user to get highlights for
     * @param reelId Id of the reel to return
     * @return HighlightReel
     */
    @Deprecated
    public static HudlRequest<HighlightReel> getAthleteHighlightReelById(String userId, String reelId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_GET_SINGLE_ATHLETE_HIGHLIGHTS, userId, reelId),
                HighlightReel.class
        );
    }

    //regionV3

    public static HudlRequest<HighlightDto[]> getAthleteHighlightsV3(String athleteId, String teamId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(V3_URL_GET_ALL_ATHLETE_TEAM_HIGHLIGHTS, athleteId, teamId),
                HighlightDto[].class
        ).setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Gets a list of all of the previously created Highlight Songs
     *
     * @return List of highlight songs
     */
    public static HudlRequest<SongDto[]> getHighlightSongsv3() {
        HudlRequest<SongDto[]> request = sHttpClient.newRequest(
                HttpMethod.GET,
                V3_URL_HIGHLIGHT_SONGS,
                SongDto[].class
        );

        // The return value of setApiLevel is ignored here. The V3 level sticks only because the
        // call changes this request object itself.
        request.setApiLevel(HudlApiLevelType.V3);

        return request;
    }

    /**
     * Gets a list of all the available highlight themes.
     *
     * @return A list of highlight themes.
     */
    public static HudlRequest<ThemeMetadata[]> getHighlightThemesV3() {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                V3_URL_HIGHLIGHT_THEMES,
                ThemeMetadata[].class
        ).setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Gets the highlight theme with a specific theme type
     *
     * @param themeType type of the theme to return
     * @return Theme with the specific theme type
     */
    public static HudlRequest<ThemeMetadata> getHighlightThemeWithTypeV3(ThemeType themeType) {
        final String url = printf(V3_URL_HIGHLIGHT_THEME_WITH_TYPE, themeType.getValue());
        return sHttpClient.newRequest(
                HttpMethod.GET,
                url,
                ThemeMetadata.class)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Upload picture on server for getting URL on that image
     * @param fileName Name of the picture file
     * @param file Picture data
     * @param authToken Authentication token
     * @return Observable object with returned URL address
     */
    public static Observable<ImageUploadDto> uploadPicture(final String fileName,
                                                    final byte[] file,
                                                    final String authToken) {
        // This call does not go through sHttpClient. The API base from
        // ConfigurationUtility.getApiUrl() is joined to "/images" here, and the auth token is
        // passed in explicitly. Despite its name, apiLevel holds that URL prefix.
        final RequestFuture<ImageUploadDto> future = RequestFuture.newFuture();
        final String apiLevel = ConfigurationUtility.getApiUrl();
        // The same future fills both trailing arguments. A Volley RequestFuture implements both
        // the response and the error listener, so it completes on either outcome.
        final ImageUploadMultipartRequest request = new ImageUploadMultipartRequest(
                apiLevel + URL_IMAGES,
                authToken,
                fileName,
                file,
                future,
                future
        );
        future.setRequest(request);

        return Observable.from(future)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The request goes to the singleton's mRequestQueue, which
                        // cancelAllRequests also reaches.
                        getInstance().mRequestQueue.add(request);
                    }
                })
                .subscribeOn(Schedulers.io());
    }
    //endregion

    /**
     * Creates a new highlight reel
     *
     * @param reel to create
     * @return Created reel and job info
     */
    @Deprecated
    public static HudlRequest<ReelId> createPremiumAthleteHighlight(PremiumHighlight reel) {
        // reel must be non-null; its userId picks the path and the whole reel is sent as body.
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_CREATE_PREMIUM_ATHLETE_HIGHLIGHT, reel.userId),
                ReelId.class)
                .setPostBody(reel);
    }

    /**
     * Creates a highlight reel owned by a {@link HighlightOwnerType#User}.
     * @see HudlHttpClient#createPremiumHighlightV3(HighlightOwnerType, String, ReelCreationDto)
     */
    public static HudlRequest<PremiumReelDto> createPremiumAthleteHighlightv3(String userId, ReelCreationDto reelCreationDto) {
        // The wrappers fix the owner type to User and pass everything else through.
        return HudlHttpClient.createPremiumHighlightV3(HighlightOwnerType.User, userId, reelCreationDto);
    }

    /**
     * Edits a highlight reel owned by a {@link HighlightOwnerType#User}.
     * @see HudlHttpClient#editPremiumHighlightV3(HighlightOwnerType, String, String, ReelCreationDto)
     */
    public static HudlRequest<Void> editPremiumAthleteHighlightv3(String userId, String reelId, ReelCreationDto reelCreationDto) {
        return HudlHttpClient.editPremiumHighlightV3(HighlightOwnerType.User, userId, reelId, reelCreationDto);
    }

    /**
     * Creates highlight reel
     *
     * @return Created highlight reel
     */
    public static HudlRequest<PremiumReelDto> createPremiumHighlightV3(HighlightOwnerType recipientType,
                                                                       String recipientId,
                                                                       @NonNull ReelCreationDto reelCreationDto) {
        // The advertising id map from CommunityContentLogger is merged into the query, with empty
        // ids dropped (false). Edit, delete and publish do the same; getPremiumHighlightV3 sends
        // no ad ids.
        final String url = buildUrlWithParams(
                printf(V3_URL_HIGHLIGHT_REELS, recipientType.getCode(), recipientId),
                CommunityContentLogger.INSTANCE.getAdvertisingIdMap(),
                false
        );

        return sHttpClient.newRequest(
                HttpMethod.POST,
                url,
                PremiumReelDto.class)
                .setPostBody(reelCreationDto)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /** Edit highlight reel */
    public static HudlRequest<Void> editPremiumHighlightV3(HighlightOwnerType recipientType,
                                                           String recipientId,
                                                           String reelId,
                                                           @NonNull ReelCreationDto body) {
        final String url = buildUrlWithParams(
                printf(V3_URL_PREMIUM_HIGHLIGHT, recipientType.getCode(), recipientId, reelId),
                CommunityContentLogger.INSTANCE.getAdvertisingIdMap(),
                false
        );

        return sHttpClient.newRequest(
                HttpMethod.PUT,
                url,
                Void.class)
                .setPostBody(body)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /** Delete highlight reel */
    public static HudlRequest<Void> deletePremiumHighlightV3(HighlightOwnerType recipientType,
                                                             String recipientId,
                                                             String reelId) {
        final String url = buildUrlWithParams(
                printf(V3_URL_PREMIUM_HIGHLIGHT, recipientType.getCode(), recipientId, reelId),
                CommunityContentLogger.INSTANCE.getAdvertisingIdMap(),
                false
        );
        return sHttpClient.newRequest(
                HttpMethod.DELETE,
                url,
                Void.class)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /** Get reel with reelId */
    public static HudlRequest<HighlightReelDto> getPremiumHighlightV3(HighlightOwnerType recipientType,
                                                                      String recipientId,
                                                                      String reelId,
                                                                      boolean includeDetails) {
        // Both templates take the same three arguments, so the choice affects only the
        // "?includeDetails=true" suffix.
        final String url = includeDetails
                ? V3_URL_GET_PREMIUM_HIGHLIGHT_WITH_DETAILS
                : V3_URL_PREMIUM_HIGHLIGHT;
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(url, recipientType.getCode(), recipientId, reelId),
                HighlightReelDto.class)
                .setApiLevel(HudlApiLevelType.V3);
    }

    public static HudlRequest<Void> publishHudlProducedPremiumHighlightV3(
            HighlightOwnerType recipientType,
            String recipientId,
            String reelId) {

        final String url = buildUrlWithParams(
                printf(V3_URL_PUBLISH_HUDL_PRODUCED_PREMIUM_REEL, recipientType.getCode(), recipientId, reelId),
                CommunityContentLogger.INSTANCE.getAdvertisingIdMap(),
                false
        );
        return sHttpClient.newRequest(
                HttpMethod.POST,
                url,
                Void.class)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Fetch other video recommendations that the user would enjoy watching. (V3 API)
     */
    public static HudlRequest<CommunityVideoRecommendationsDto> getVideoRecommendations(CommunityContentId parentContentId,
                                                                                        int limit,
                                                                                        boolean includeOriginContent,
                                                                                        RecommenderFilter recommenderFilter,
                                                                                        int skip) {
        // Uri.Builder encodes each value, and parameters appear in append order. Example with
        // limit 10, includeOriginContent false and skip 0:
        // "/community-videos/recommendations?communityContentId=<api
        // id>&limit=10&includeOriginContent=false&recommenderFilter=<name>&skip=0".
        // parentContentId and recommenderFilter must be non-null.
        final String endpoint = parentContentId.toApiString();
        Uri.Builder builder = new Uri.Builder();
        String urlWithParams = builder.path(V3_URL_COMMUNITY_VIDEO_RECOMMENDATIONS)
                .appendQueryParameter("communityContentId", endpoint)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("includeOriginContent", String.valueOf(includeOriginContent))
                .appendQueryParameter("recommenderFilter", recommenderFilter.name())
                .appendQueryParameter("skip", String.valueOf(skip))
                .build().toString();

        return sHttpClient.newRequest(
                HttpMethod.GET,
                urlWithParams,
                CommunityVideoRecommendationsDto.class)
                .setApiLevel(HudlApiLevelType.V3);
    }
    //endregion V3

    /**
     * Requests conversion of a stream to an mp4 preview
     *
     * @return Conversion info
     */
    public static HudlRequest<ConversionStreamToMp4Response> requestConversionFromStreamToMp4V3(
            HighlightOwnerType ownerType,
            String ownerId,
            String streamId,
            String clipId,
            long endTimeOffsetInMs
    ) {
        // Only the owner goes into the URL; stream, clip and end offset travel in the body.
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_STREAM_TO_MP4_V3, ownerType.getCode(), ownerId),
                ConversionStreamToMp4Response.class)
                .setPostBody(ConversionStreamToMp4RequestV3.create(streamId, clipId, endTimeOffsetInMs))
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Requests is highlight available
     *
     * @param url of the highlight to check availability for
     * @return Observable that can be observed by the UI thread
     */
    public static Observable<Void> requestIsHighlightAvailable(final String url) {
        return rx.Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                // The future and request are created inside call(), so every invocation of call()
                // gets its own pair rather than sharing one.
                RequestFuture<Void> future = RequestFuture.newFuture();
                // The result type is Void, so the observable reports only whether the request
                // succeeded, with no body.
                final VolleyHeadRequest request = new VolleyHeadRequest(url, future, future);
                future.setRequest(request);

                return Observable.from(future)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                getInstance().mRequestQueue.add(request);
                            }
                        });
            }
        });
    }

    /**
     * Requests creation of a trimmed highlight clip for the Athlete.
     *
     * @return Created clip and job id
     * @see HudlHttpClient#createTrimmedHighlightWithEffects(HighlightOwnerType, String, CreateTrimmedHighlightWithEffectsRequest)
     */
    public static HudlRequest<ClipHighlightFeedback> createTrimmedHighlightForAthlete(String userId, CreateTrimmedHighlightForAthleteRequest body) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_CREATE_TRIMMED_HIGHLIGHT, userId),
                ClipHighlightFeedback.class)
                .setPostBody(body);
    }

    //region V3
    /**
     * Creates a highlight clip with effects for the Athlete.
     *
     * @param ownerType Type of owner the highlight will be owned by.
     * @param ownerId Id of the user or team
     * @param postBody request for highlight being created
     * @return Information about highlight being created
     */
    public static HudlRequest<CreateTrimmedHighlightWithEffectsResponse> createTrimmedHighlightWithEffects(
            HighlightOwnerType ownerType,
            String ownerId,
            CreateTrimmedHighlightWithEffectsRequest postBody
    ) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(V3_URL_CREATE_HIGHLIGHT, ownerType.getCode(), ownerId),
                CreateTrimmedHighlightWithEffectsResponse.class)
                .setApiLevel(HudlApiLevelType.V3)
                .setPostBody(postBody);
    }

    /**
     * Edits information for a highlight clip for the Athlete.
     *
     * @param eventClipId of the clip to edit
     * @param ownerType Type of owner the highlight will be owned by.
     * @param ownerId Id of the user or team
     * @param postBody The data with the edits
     * @return Void request
     */
    public static HudlRequest<Void> editTrimmedHighlightWithEffects(
            HighlightOwnerType ownerType,
            String ownerId,
            String eventClipId,
            EditTrimmedV3HighlightWithEffectsRequest postBody
    ) {
        return sHttpClient.newRequest(
                HttpMethod.PUT,
                printf(V3_URL_SINGLE_HIGHLIGHT_CLIP, ownerType.getCode(), ownerId, eventClipId),
                Void.class)
                .setApiLevel(HudlApiLevelType.V3)
                .setPostBody(postBody);
    }
    /**
     * Gets a highlight by clip id
     *
     * @param clipId of the highlight clip to get
     * @param ownerType Type of owner the highlight will be owned by.
     * @param ownerId Id of the user or team
     * @return ClipDetails
     */
    public static HudlRequest<HighlightDto> getHighlightClip(
            HighlightOwnerType ownerType,
            String ownerId,
            String clipId
    ) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(V3_URL_SINGLE_HIGHLIGHT_CLIP, ownerType.getCode(), ownerId, clipId),
                HighlightDto.class)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Deletes a standard highlight clip by id.
     *
     * @param clipId of the highlight clip to delete
     * @param ownerType Type of owner the highlight will be owned by.
     * @param ownerId Id of the user or team
     * @return Void request
     */
    public static HudlRequest<Void> deleteHighlightClip(
            HighlightOwnerType ownerType,
            String ownerId,
            String clipId) {
        return sHttpClient.newRequest(
                HttpMethod.DELETE,
                printf(V3_URL_SINGLE_HIGHLIGHT_CLIP, ownerType.getCode(), ownerId, clipId),
                Void.class)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Get a list of highlight clips
     *
     * @param ownerType Type of owner the highlight will be owned by.
     * @param ownerId Id of the user or team
     * @param queryParams Optional query params
     * @return A list of highlight clips responses
     */
    public static HudlRequest<HighlightDto[]> getHighlightClips(
            HighlightOwnerType ownerType,
            String ownerId,
            HighlightClipsQueryParams queryParams) {
        // queryParams must be non-null. The path is set before attachQueryParams runs, so whatever
        // it appends follows the owner path.
        final Uri.Builder url = new Uri.Builder()
                .path(printf(V3_URL_HIGHLIGHT_CLIPS, ownerType.getCode(), ownerId));

        return sHttpClient.newRequest(
                HttpMethod.GET,
                queryParams.attachQueryParams(url).build().toString(),
                HighlightDto[].class)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Creates multiple highlight clips with effects for the Athlete.
     *
     * @param request request for highlight being created
     * @return Information about highlight being created
     */
    public static HudlRequest<CreateHighlightsFromClipsResponse[]> createHighlightsFromClips(CreateHighlightsFromClipsRequest request) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                V3_URL_CREATE_BULK_HIGHLIGHTS,
                CreateHighlightsFromClipsResponse[].class)
                .setApiLevel(HudlApiLevelType.V3)
                .setPostBody(request);
    }

    /**
     * Creates a classic highlight clip with effects for the Athlete.
     *
     * @param ownerType Type of owner the highlight will be owned by.
     * @param ownerId Id of the user or team
     * @param request request for highlight being created
     * @return Information about highlight being created
     */
    public static HudlRequest<CreateTrimmedClassicHighlightWithEffectsResponse> createTrimmedClassicHighlightWithEffects(
            HighlightOwnerType ownerType,
            String ownerId,
            CreateTrimmedClassicHighlightWithEffectsRequest request
    ) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(V3_URL_CREATE_CLASSIC_HIGHLIGHT, ownerType.getCode(), ownerId),
                CreateTrimmedClassicHighlightWithEffectsResponse.class)
                .setApiLevel(HudlApiLevelType.V3)
                .setPostBody(request);
    }

    /**
     * Deletes a classic highlight clip by id.
     *
     * @param ownerType Type of owner the highlight will be owned by.
     * @param ownerId Id of the user or team
     * @param eventId of the parent event
     * @param clipId of the classic highlight clip to delete
     * @return A highlight clip response
     */
    public static HudlRequest<CreateTrimmedClassicHighlightWithEffectsResponse> deleteClassicHighlight(
            HighlightOwnerType ownerType,
            String ownerId,
            String eventId,
            String clipId) {
        return sHttpClient.newRequest(
                HttpMethod.DELETE,
                printf(V3_URL_DELETE_CLASSIC_HIGHLIGHT, ownerType.getCode(), ownerId, eventId, clipId),
                CreateTrimmedClassicHighlightWithEffectsResponse.class)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /** Post user video to clip */
    public static HudlRequest<HighlightDto> createClipFromUserVideo(
            HighlightOwnerType ownerType,
            String ownerId,
            UserClipDto body) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(V3_URL_USER_VIDEO_TO_CLIP, ownerType.getCode(), ownerId),
                HighlightDto.class)
                .setPostBody(body)
                .setApiLevel(HudlApiLevelType.V3);
    }
    //end region V3

    /**
     * Gets an annotation map for the given playlist
     *
     * @param playlistId the playlist id
     * @param startClip the clip index to start at
     * @param count number of results per request
     * @return Annotation map
     */
    public static HudlRequest<AnnotationMap> getAnnotations(String playlistId, int startClip, int count) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_ANNOTATIONS,
                        playlistId, startClip, count),
                AnnotationMap.class
        );
    }

    /**
     * Requests the info needed to upload a file.
     * @return Request of the upload info
     */
    public static HudlRequest<UploadInfo> getUploadRequest(UploadRequest request) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                URL_UPLOAD_REQUEST,
                UploadInfo.class)
                .setPostBody(request);
    }

    /**
     * Moves an uploaded file.
     * @return Request of the move response
     */
    public static HudlRequest<MoveUploadResponse> moveUploadRequest(MoveUploadRequest request) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                URL_UPLOAD_REQUEST_MOVE,
                MoveUploadResponse.class)
                .setPostBody(request);
    }

    /** Gets the upload info for a user highlight video with the given file extension. */
    public static HudlRequest<UserVideoUploadInfo> getUserVideoUploadRequest(String extension) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_USER_VIDEO_UPLOAD_REQUEST, extension),
                UserVideoUploadInfo.class);
    }

    /**
     * Resets the password for an account.
     * @param email Email of account being reset
     * @return Completion status
     */
    public static HudlRequest<String> resetPassword(String email) {
        PasswordResetRequest request = new PasswordResetRequest(email);

        // Like query, this passes false to setApiRequest, and like login it is flagged as a login
        // request.
        return sHttpClient.newRequest(
                HttpMethod.POST,
                URL_PASSWORD_RESET,
                String.class)
                .setApiRequest(false)
                .setPostBody(request)
                .setLoginRequest(true);
    }

    /**
     * Gets a list of teams for the current user
     * @return TeamList of teams for the user
     */
    public static HudlRequest<TeamList> getTeams() {
       return sHttpClient.newRequest(
               HttpMethod.GET,
               printf(URL_TEAMS),
               TeamList.class);
    }

    /**
     * Gets the users seasons/categories
     * @param teamId the teamId whose categories to get
     * @return SeasonCategoryList of the users seasons/categories
     */
    public static HudlRequest<SeasonCategoryList> getCategories(String teamId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_CATEGORIES, teamId),
                SeasonCategoryList.class);
    }

    /**
     * Gets the list of playlists for the given category
     * @param categoryId the category whose playlists to get
     * @return PlaylistList of the category's playlists
     */
    public static HudlRequest<PlaylistList> getPlaylists(String categoryId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_PLAYLISTS, categoryId),
                PlaylistList.class);
    }

    /**
     * Gets a list of clips and cutups for a playlist
     * @param playlistId the playlist whose clips to get
     * @param startIndex the index of the clip to start from
     * @param count number of clips to return
     * @return ClipsTable of the playlist
     */
    public static HudlRequest<ClipsTable> getClipList(String playlistId, int startIndex, int count) {
        // Defaults both tag flags to true.
        return getClipList(playlistId, startIndex, count, true, true);
    }

    /**
     * Gets a list of clips and cutups for a playlist
     * @param playlistId the playlist whose clips to get
     * @param startIndex the index of the clip to start from
     * @param count number of clips to return
     * @param fetchRosterTags whether to fetch Roster tags
     * @param fetchLimitedToTags whether to fetch permission tags
     * @return ClipsTable of the playlist
     */
    public static HudlRequest<ClipsTable> getClipList(String playlistId, int startIndex,
                                                      int count, boolean fetchRosterTags,
                                                      boolean fetchLimitedToTags) {
        // Example: ("abc", 0, 20, true, false) gives
        // "/playlists/abc/clips?startIndex=0&count=20&includeRosterData=true&includePrivacySettingsData=false".
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_CLIPS_TABLE, playlistId, startIndex, count, fetchRosterTags, fetchLimitedToTags),
                ClipsTable.class);
    }

    /**
     * Gets a list of content matching the search query
     * @param query to search by
     * @return PerformanceCenterSearchResultsDto with list of search results
     */
    public static HudlRequest<PerformanceCenterSearchResultsDto> getPerformanceCenterSearchResults(String query) {
        // Uri.Builder encodes the query, so "ball handling" is sent as "query=ball%20handling".
        // The result is a relative path with no scheme or host.
        Uri uri = new Uri.Builder()
                .path(URL_PERF_CENTER_SEARCH)
                .appendQueryParameter("query", query)
                .build();
        return sHttpClient.newRequest(
                HttpMethod.GET,
                uri.toString(),
                PerformanceCenterSearchResultsDto.class);
    }

    /**
     * Gets a list of content for the performance center explorer tab
     * @param includeMostRecentContent whether to include most recent content
     * @param includeMostViewedContent whether to include most viewed content
     * @param includeTopRatedContent whether to include top rated content
     * @return PerformanceCenterExploreViewDto of content
     */
    public static HudlRequest<PerformanceCenterExploreViewDto> getPerformanceCenterExploreView(boolean includeMostRecentContent,
                                                                                               boolean includeMostViewedContent,
                                                                                               boolean includeTopRatedContent) {
        // %b renders each flag as "true" or "false".
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_PERF_CENTER_EXPLORER_VIEW, includeMostRecentContent, includeMostViewedContent, includeTopRatedContent),
                PerformanceCenterExploreViewDto.class);
    }

    /**
     * Gets content item details
     * @param contentId of the content being fetched
     * @return PerformanceCenterContentDto that holds all required content fields
     */
    public static HudlRequest<PerformanceCenterContentDto> getPerformanceCenterContent(String contentId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_PERF_CENTER_CONTENT, contentId),
                PerformanceCenterContentDto.class);
    }

    /**
     * Gets a list of athletes matching the search query
     * @param query to search by
     * @return AthleteSearchResultsDto with list of search results
     */
    public static HudlRequest<AthleteSearchResultsDto> getAthleteSearchResults(String query) {
        // Same encoding as the performance center search.
        Uri uri = new Uri.Builder()
                .path(URL_ATHLETE_SEARCH)
                .appendQueryParameter("query", query)
                .build();
        return sHttpClient.newRequest(
                HttpMethod.GET,
                uri.toString(),
                AthleteSearchResultsDto.class);
    }

    /**
     * Posts a user rating for a content item.
     * @param contentId of the content item being rated
     * @param rating made by the current user
     * @return Completion status
     */
    public static HudlRequest<Void> postUserRating(String contentId, int rating) {
        // %d puts the rating in the path as a plain integer.
        return makeVoidPostRequest(printf(URL_PERF_CENTER_USER_RATING, contentId, rating));
    }

    /**
     * Logs a view on the content page.
     * @param contentId of the content being viewed
     * @return Completion status
     */
    public static HudlRequest<Void> postContentPageView(String contentId) {
        return makeVoidPostRequest(printf(URL_PERF_CENTER_CONTENT_VIEW, contentId));
    }

    /**
     * Logs a video play complete.
     * @param contentId of the content being viewed
     * @return Completion status
     */
    public static HudlRequest<Void> postPerformanceCenterVideoPlayComplete(String contentId) {
        return makeVoidPostRequest(printf(URL_PERF_CENTER_VIDEO_PLAY_COMPLETE, contentId));
    }

    /**
     * Gets the author view details
     * @param authorId of the author
     * @return Detailed author view object with content and author details
     */
    public static HudlRequest<PerformanceCenterAuthorViewDto> getPerformanceCenterAuthorView(String authorId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_PERF_CENTER_AUTHOR_VIEW, authorId),
                PerformanceCenterAuthorViewDto.class);
    }

    /**
     * Posts request to follow an author
     * @param authorId of the author being followed
     * @return Completion status
     */
    public static HudlRequest<Void> postFollowAuthor(String authorId) {
        return makeVoidPostRequest(printf(URL_PERF_CENTER_FOLLOW_AUTHOR, authorId));
    }

    /**
     * Posts request to unfollow an author
     * @param authorId of the author being unfollowed
     * @return Completion status
     */
    public static HudlRequest<Void> deleteFollowAuthor(String authorId) {
        // Same path as postFollowAuthor; only the method changes, to DELETE.
        return sHttpClient.newRequest(HttpMethod.DELETE,
                printf(URL_PERF_CENTER_FOLLOW_AUTHOR, authorId),
                Void.class);
    }

    /**
     * Gets the topic view details
     * @param topicId of the topic
     * @return Detailed topic view object with content and topic name
     */
    public static HudlRequest<PerformanceCenterTopicViewDto> getPerformanceCenterTopicView(String topicId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_PERF_CENTER_TOPIC_VIEW, topicId),
                PerformanceCenterTopicViewDto.class);
    }

    /**
     * Posts request to follow a topic
     * @param topicId of the topic being followed
     * @return Completion status
     */
    public static HudlRequest<Void> postFollowTopic(String topicId) {
        return makeVoidPostRequest(printf(URL_PERF_CENTER_FOLLOW_TOPIC, topicId));
    }

    /**
     * Posts request to unfollow a topic
     * @param topicId of the topic being unfollowed
     * @return Completion status
     */
    public static HudlRequest<Void> deleteFollowTopic(String topicId) {
        // Same path as postFollowTopic, sent as DELETE.
        return sHttpClient.newRequest(HttpMethod.DELETE,
                printf(URL_PERF_CENTER_FOLLOW_TOPIC, topicId),
                Void.class);
    }

    /**
     * Gets the suggestion view details
     * @param suggestionId of the suggestion
     * @return Detailed suggestion view object with content, authors and topics
     */
    public static HudlRequest<PerformanceCenterSuggestionsViewDto> getPerformanceCenterSuggestionsView(String suggestionId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_PERF_CENTER_SUGGESTIONS_VIEW, suggestionId),
                PerformanceCenterSuggestionsViewDto.class);
    }

    /**
     * Posts suggestion link click for tracking time spent on page and navigation
     * @param sourceId of the suggestions page where link was clicked
     * @param destinationId of the content, author or topic page that was navigated to
     * @param elapsedTimeMillis spent on page before link was clicked
     * @return Completion status
     */
    public static HudlRequest<Void> postSuggestionClick(String sourceId, String destinationId, long elapsedTimeMillis) {
        // ImmutableMap rejects null values, so sourceId and destinationId must be non-null.
        // elapsedTimeMillis is boxed to a Long.
        final ImmutableMap<String, Object> params = ImmutableMap.of(
                "elapsedTimeMillis", elapsedTimeMillis,
                "sourceId", sourceId,
                "destinationId", destinationId);
        return sHttpClient.newRequest(
                HttpMethod.POST,
                URL_PERF_CENTER_SUGGESTIONS_CLICK,
                Void.class
        ).setPostBody(params);
    }

    /**
     * Logs a play of an inline feed video
     * @param contentId of the inline video content being played
     * @param adTrackingId for mmp/ad views
     * @return Completion status
     */
    public static HudlRequest<Void> logFeedVideoPlay(String contentId,
                                                     int currentPlaybackPosition,
                                                     VideoOrigin videoOrigin,
                                                     boolean isInTimeline,
                                                     boolean isInlinePlay,
                                                     boolean isAutoplay,
                                                     boolean isSoundMuted,
                                                     FeedUserType feedUserType,
                                                     String adTrackingId) {
        String containerType = "";
        // containerType stays empty unless the video is in a timeline and feedUserType is known.
        if (isInTimeline && feedUserType != null) containerType = FeedUserType.toContainerTypeType(feedUserType);
        // "Player" is always "1". "Container" is "2" inside a timeline and "1" otherwise, with
        // "ContainerSection" matching it. Keys are sent with the casing written here, and
        // videoOrigin must be non-null because name() is called on it.
        Map<String, String> analyticsMap = MapsKt.mapOf(
                new Pair<>("contentId", contentId),
                new Pair<>("position", Integer.toString(currentPlaybackPosition)),
                new Pair<>("isInlinePlay", Boolean.toString(isInlinePlay)),
                new Pair<>("isAutoplay", Boolean.toString(isAutoplay)),
                new Pair<>("isMuted", Boolean.toString(isSoundMuted)),
                new Pair<>("origin", videoOrigin.name()),

                new Pair<>("Player", Integer.toString(1)),
                new Pair<>("Container", Integer.toString(isInTimeline ? 2 : 1)),
                new Pair<>("ContainerSection", isInTimeline ? "Timeline" : "Feed"),
                new Pair<>("ContainerType",  containerType),
                new Pair<>("AdTrackingId", adTrackingId)
        );

        return makeVoidPostRequest(URL_LOG_FEED_VIDEO_PLAY).setPostBody(analyticsMap);
    }

    /**
     * Gets the logged in users home feed before the given time for the given count.
     * @param date to get elements older than
     * @param limit to get
     * @return TimelineDto where elements are older than beforeDateTime
     */
    public static HudlRequest<TimelineDto> getHomeTimelineBefore(Date date, int limit) {
        // The formatted date is inserted into the query unencoded, like every printf argument.
        String betterFormattedDate = DateUtil.dotNetFormattedDate(date);
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_HOME_TIMELINE, limit, betterFormattedDate),
                TimelineDto.class);
    }

    /**
     * Gets the requested user's timeline before the given time for the given count.
     * @param date to get elements older than
     * @param feedUserIdDto of the feed user whose timeline you are requesting
     * @param limit to get
     * @return TimelineDto where elements are older than beforeDateTime
     */
    public static HudlRequest<TimelineDto> getUserTimelineBefore(Date date, FeedUserIdDto feedUserIdDto, int limit) {
        String betterFormattedDate = DateUtil.dotNetFormattedDate(date);
        // Template order is type, relatedId, count, then date, so the arguments must keep that
        // order.
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_USER_TIMELINE, feedUserIdDto.type, feedUserIdDto.relatedId, limit, betterFormattedDate),
                TimelineDto.class);
    }

    /**
     * Grabs the sponsored content url.
     * @return the sponsored content client setup dto which contains the url.
     * */
    public static HudlRequest<SponsoredContentClientSetupDto> getSponsoredContentClientSetup() {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_SPONSORED_CONTENT_CLIENT_SETUP),
                SponsoredContentClientSetupDto.class);
    }

    /** Gets the content given the content id to fetch
     * @param contentId of content to fetch
     */
    public static HudlRequest<HydratedFeedContentDto> getSingleContentTimeline(String contentId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_SINGLE_CONTENT_TIMELINE, contentId),
                HydratedFeedContentDto.class);
    }
    
    /** Gets a feed user given the feed user id and whether to hydrate the feed user
     * @param feedUserIdDto of feed user id being queried
     * @param shouldHydrateFeedUser whether to hydrate the feed user
     */
    public static HudlRequest<FeedUserDto> getFeedUser(FeedUserIdDto feedUserIdDto, boolean shouldHydrateFeedUser) {
        // The segment is "<type>-<relatedId>". Calling toString() explicitly gives the same text
        // %s would.
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_FEED_USER, feedUserIdDto.type.toString(), feedUserIdDto.relatedId, shouldHydrateFeedUser),
                FeedUserDto.class);
    }

    /** Gets user recommendations depending on onlyTeammates and count
     * @param onlyTeammates boolean indicating whether to only get teammates as recommendations
     * @param count to get
     */
    public static HudlRequest<RecommendationsDto> getRecommendations(boolean onlyTeammates, int count, List<String> followedAthletes) {
        // A POST despite the name; the followed athletes travel in the body.
        return sHttpClient.newRequest(HttpMethod.POST,
                printf(URL_RECOMMENDATIONS, onlyTeammates, count),
                RecommendationsDto.class).setPostBody(new RecommendationsRequest(followedAthletes));
    }

    /** Gets user recommendations depending on maxScore and count
     * @param maxScore int to get recommendations based on
     * @param count to get
     */
    public static HudlRequest<RecommendationsDto> getRecommendations(int maxScore, int count) {
        // Also a POST, but with no body.
        return sHttpClient.newRequest(HttpMethod.POST,
                printf(URL_RECOMMENDATIONS_WITH_MAX_SCORE, maxScore, count),
                RecommendationsDto.class);
    }

    /** Gets all followers for the given feed user
     * @param feedUserIdDto of feed user id whose followers to get
     * @param beforeDate to get elements older than
     * @param count to get
     */
    public static HudlRequest<FriendshipListDto> getFollowers(FeedUserIdDto feedUserIdDto, int count, Date beforeDate, boolean hydrateFeedUsers) {
        String betterFormattedDate = DateUtil.dotNetFormattedDate(beforeDate);
        // Here the path segment comes from FeedUserIdDto.toString(), while getFeedUser and
        // isFollowing join type and relatedId with a hyphen.
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_FOLLOWERS, feedUserIdDto.toString(), count, betterFormattedDate, hydrateFeedUsers),
                FriendshipListDto.class);
    }

    /** Gets community content metadata for the given content id
     * @param contentId of community content to get
     */
    public static HudlRequest<CommunityContentMetadataDto> getCommunityContentMeta(CommunityContentType communityContentType, String contentId) {
        // %d needs communityContentType.getValue() to return an integral type, or String.format
        // throws IllegalFormatConversionException.
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_COMMUNITY_CONTENT_META, communityContentType.getValue(), contentId),
                CommunityContentMetadataDto.class);
    }

    /** Gets friends for feed user
     * @param feedUserIdDto of feed user whose friends to get
     * @param beforeDate to get elements older than
     * @param count to get
     */
    public static HudlRequest<FriendshipListDto> getFriends(FeedUserIdDto feedUserIdDto, int count, Date beforeDate, boolean hydrateFeedUsers) {
        String betterFormattedDate = DateUtil.dotNetFormattedDate(beforeDate);
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_FRIENDS, feedUserIdDto.toString(), count, betterFormattedDate, hydrateFeedUsers),
                FriendshipListDto.class);
    }

    /**
     * Gets users who have reacted to a piece of community content
     * @param communityContentId id of the community content to get reacts for
     * @param count number of reaction documents to return
     * @param reactionType optional. Specifies what type of reaction to get the users for
     * @param beforeDate optional. If specified, returned reaction documents will have been created before this time
     * @return list of react documents which contain the users who reacted and their react information
     */
    public static HudlRequest<ReactedUserListDto> getUsersWhoReacted(@NonNull CommunityContentId communityContentId, int count, @Nullable String reactionType, @Nullable Date beforeDate) {
        // URL_REACTIONS_WHO_REACTED already contains "?count=", so each optional part starts with
        // '&'. The reaction filter comes before beforeDateTime. Example: reactionType "like" and a
        // null date give "/feedconsumer/interactions/<simple id>?count=20&reaction=like".
        StringBuilder urlBuilder = new StringBuilder(printf(URL_REACTIONS_WHO_REACTED, communityContentId.toSimpleString(), count));
        if (reactionType != null) urlBuilder.append(printf(URL_REACTIONS_WHO_REACTED_REACTION_PARAMETER, reactionType));
        if (beforeDate != null) urlBuilder.append(printf(URL_REACTIONS_WHO_REACTED_BEFORE_DATE_TIME_PARAMETER, DateUtil.dotNetFormattedDate(beforeDate)));
        return sHttpClient.newRequest(
                HttpMethod.GET,
                urlBuilder.toString(),
                ReactedUserListDto.class);
    }

    /** Gets the user interaction details for a specific community content. This is to tell whether or not a given user has reacted (to which content and how) and/or commented on it
     * @param communityContentId id of the community content to get reacts for
     * @param feedUserIdDto of feed user whose interaction with this content we want to get
     */
    public static HudlRequest<UserInteractionDto> getReactionsForContentAndUser(@NonNull CommunityContentId communityContentId, @NonNull FeedUserIdDto feedUserIdDto) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_REACTIONS_FOR_CONTENT_AND_USER, communityContentId.toSimpleString(), feedUserIdDto.toString()),
                UserInteractionDto.class);
    }

    /** Get a list of users who have been tagged for this community content
     * @param communityContentId id of the content to get tagged users for
     * @param limit requested user tags to get
     * @param last optional. If provided, tagged users after it are returned
     * @return TaggedUserListModel with the tagged users
     */
    public static HudlRequest<TaggedUserListModel> getTaggedUsers(@NonNull CommunityContentId communityContentId, int limit, @Nullable String last) {
        // Only null skips the cursor. An empty last is still appended as "&lastUserTagId=".
        StringBuilder urlBuilder = new StringBuilder(printf(URL_GET_TAGGED_USERS, communityContentId.toSimpleString(), limit));
        if (last != null) urlBuilder.append(printf(URL_GET_TAGGED_USERS_LAST_USER_ID_PARAMETER, last));
        return sHttpClient.newRequest(
                HttpMethod.GET,
                urlBuilder.toString(),
                TaggedUserListModel.class);
    }

    /** Follows a user
     * @param feedUserIdDto of feed user to follow
     * @param logData data to log about this action
     */
    public static HudlRequest<Object> followUser(FeedUserIdDto feedUserIdDto, Map<String, String> logData, LogBaseCommContentProperties logProperties) {
        return toggleFollowUser(URL_FOLLOW_USER, feedUserIdDto, logData, logProperties);
    }

    /** Unfollows a user
     * @param feedUserIdDto of feed user who the logged in user will no longer follow
     * @param logData data to log about this action
     */
    public static HudlRequest<Object> unfollowUser(FeedUserIdDto feedUserIdDto, Map<String, String> logData, LogBaseCommContentProperties logProperties) {
        return toggleFollowUser(URL_UNFOLLOW_USER, feedUserIdDto, logData, logProperties);
    }

    private static HudlRequest<Object> toggleFollowUser(String urlString, FeedUserIdDto feedUserIdDto, Map<String, String> logData, LogBaseCommContentProperties logProperties) {
        // Base properties come first, then "friendId" and "logData" are put on top, overwriting
        // any same-named keys from toBaseApiProperties(). friendId holds the DTO object itself,
        // not its string form.
        Map<String, Object> params = logProperties.toBaseApiProperties();
        params.put("friendId", feedUserIdDto);
        params.put("logData", logData);
        return sHttpClient.newRequest(HttpMethod.POST,
                urlString,
                Object.class)
                .setPostBody(params);
    }

    /** Follows the members of a team for the logged in user
     * @param teamId id of the team whose members to follow
     * @param includeAthletes boolean indicating whether to follow athletes
     * @param includeCoaches boolean indicating whether to follow coaches
     * @param includeAdmins boolean indicating whether to follow admins
     */
    public static HudlRequest<Object> followTeam(String teamId,
                                                 boolean includeAthletes,
                                                 boolean includeCoaches,
                                                 boolean includeAdmins) {
        // Wraps the id in an immutable one-element list and delegates to the list overload.
        return followTeam(Collections.singletonList(teamId), includeAthletes, includeCoaches, includeAdmins);
    }

    /** Follows the members of teams for the logged in user
     * @param teamIds ids of the teams whose members to follow
     * @param includeAthletes boolean indicating whether to follow athletes
     * @param includeCoaches boolean indicating whether to follow coaches
     * @param includeAdmins boolean indicating whether to follow admins
     */
    public static HudlRequest<Object> followTeam(List<String> teamIds,
                                                 boolean includeAthletes,
                                                 boolean includeCoaches,
                                                 boolean includeAdmins) {
        // An ImmutableMap holds no nulls, so teamIds must be non-null. The booleans are boxed into
        // the map.
        final ImmutableMap<String, Object> params = ImmutableMap.of(
                "teamIds", teamIds,
                "includeAthletes", includeAthletes,
                "includeCoaches", includeCoaches,
                "includeAdmins", includeAdmins);
        return sHttpClient.newRequest(HttpMethod.POST,
                URL_FOLLOW_TEAM,
                Object.class)
                .setPostBody(params);
    }

    /** Unfollows a team for a user
     * @param teamId id of team whose members will no longer be followed by the logged in user
     * @param includeAthletes boolean indicating whether to unfollow athletes
     * @param includeCoaches boolean indicating whether to unfollow coaches
     * @param includeAdmins boolean indicating whether to unfollow admins
     */
    public static HudlRequest<Object> unfollowTeam(String teamId,
                                                   boolean includeAthletes,
                                                   boolean includeCoaches,
                                                   boolean includeAdmins) {
        return unfollowTeam(Collections.singletonList(teamId), includeAthletes, includeCoaches, includeAdmins);
    }

    /** Unfollows a team for a user
     * @param teamIds ids of teams whose members will no longer be followed by the logged in user
     * @param includeAthletes boolean indicating whether to unfollow athletes
     * @param includeCoaches boolean indicating whether to unfollow coaches
     * @param includeAdmins boolean indicating whether to unfollow admins
     */
    public static HudlRequest<Object> unfollowTeam(List<String> teamIds,
                                                   boolean includeAthletes,
                                                   boolean includeCoaches,
                                                   boolean includeAdmins) {
        final ImmutableMap<String, Object> params = ImmutableMap.of(
                "teamIds", teamIds,
                "includeAthletes", includeAthletes,
                "includeCoaches", includeCoaches,
                "includeAdmins", includeAdmins);
        return sHttpClient.newRequest(HttpMethod.POST,
                URL_UNFOLLOW_TEAM,
                Object.class)
                .setPostBody(params);
    }

    /** Check whether a user is following a given feed user
     * @param feedUserIdDto of feed user being queried
     */
    public static HudlRequest<Boolean> isFollowing(FeedUserIdDto feedUserIdDto) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_IS_FOLLOWING, feedUserIdDto.type.toString(), feedUserIdDto.relatedId),
                Boolean.class);
    }

    /** Gets feed notifications */
    public static HudlRequest<NotificationsDto> getNotifications(int limit, Date before) {
        // A null date is sent as the literal text "null" in the query string, not as an omitted
        // parameter. This method formats with StringUtils.defaultFormat rather than printf.
        String formattedBefore = before != null ? DateUtil.dotNetFormattedDate(before) : "null";
        return sHttpClient.newRequest(HttpMethod.GET,
                StringUtils.defaultFormat(URL_NOTIFICATIONS, limit, formattedBefore),
                NotificationsDto.class);
    }

    /** Marks the given notification as read
     * @param notificationId to set as read
     */
    public static HudlRequest<Object> readNotification(String notificationId) {
        // POST with no body; the id sits in the path only.
        return sHttpClient.newRequest(HttpMethod.POST,
                printf(URL_READ_NOTIFICATION, notificationId),
                Object.class);
    }

    /** Marks the given list of notifications as read
     * @param notificationIds to set as read
     */
    public static HudlRequest<Object> readNotifications(List<String> notificationIds) {
        // The id list is the whole body.
        return sHttpClient.newRequest(HttpMethod.POST,
                URL_READ_MANY_NOTIFICATIONS,
                Object.class)
                .setPostBody(notificationIds);
    }

    /**
     * Gets a list of games for a team
     * @param teamId of the games
     * @return List of Games
     */
    public static HudlRequest<GamesList> getGames(String teamId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_GAMES, teamId),
                GamesList.class);
    }

    /**
     * Authorizes a deep linked user.
     */
    public static HudlRequest<User> authorize(String authorizationId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_AUTHORIZATION, authorizationId),
                User.class);
    }

    /**
     * Logs in.
     * @param loginRequest Username and password.
     */
    public static HudlRequest<User> login(LoginRequest loginRequest) {
        // Shares setLoginRequest(true) with resetPassword and setLogoutOnUnauthorized(false) with
        // backdoor and unregisterSNS.
        return sHttpClient.newRequest(
                HttpMethod.POST,
                URL_LOGIN,
                User.class)
                .setPostBody(loginRequest)
                .setLoginRequest(true)
                .setLogoutOnUnauthorized(false);
    }

    /**
     * Admins into a different user.
     * @param username of admin being backdoored in as
     * @param password of admin being backdoored in as
     * @param userId of target user being backdoored into
     * @return User credentials
     */
    public static HudlRequest<BackdoorUser> backdoor(String username,
                                                     String password,
                                                     String userId) {
        // ImmutableMap rejects nulls, so username and password must be present. Unlike login, the
        // credentials go through setParams rather than setPostBody.
        final ImmutableMap<String, String> params = ImmutableMap.of(
                "username", username,
                "password", password);
        // Marked as an admin request. Like login and unregisterSNS, it passes false to
        // setLogoutOnUnauthorized.
        return sHttpClient.newRequest(HttpMethod.POST,
                printf(URL_BACKDOOR, userId),
                BackdoorUser.class)
                .setLogoutOnUnauthorized(false)
                .setAdminRequest(true)
                .setParams(params);
    }

    /**
     * Logs a view of a clip
     * @param clipId of the clip being viewed
     * @param cutupId of the cutup the clip is being viewed in
     * @param position in seconds
     *
     * @return Completion status
     */
    public static HudlRequest<Void> postClipView(String clipId, String cutupId,
                                                 int position) {
        Map<String, String> params = new HashMap<>();
        params.put("clipId", clipId);
        params.put("cutupId", cutupId);
        // Position is sent in seconds as a string. clipId appears both in the path and in the
        // params.
        params.put("seconds", Integer.toString(position));

        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_CLIP_VIEW, clipId),
                Void.class)
                .setParams(params);
    }

    /**
     * Gets the ids of the privileges for the given user while also clearing out the
     * old cached privileges.
     */
    public static HudlRequest<PrivilegeIdsMap> getPrivilegeIds(String userId) {
        // The cache is cleared when the request is built, not when it runs. Building this request
        // and never executing it still empties the cache.
        Privilege.clearPrivilegesCache();
        return sHttpClient.newRequest(HttpMethod.GET, printf(URL_PRIVILEGE_IDS, userId), PrivilegeIdsMap.class).setForceUpdate(true);
    }

    /**
     * Creates a category for the given team
     *
     * @param teamId   the id of the team to create the category for
     * @param category to create
     * @return the newly created category
     */
    public static HudlRequest<Category> createMobileCaptureCategory(String teamId, CreateMobileCategory category) {
        // Every mobile-capture call attaches the shared mMobileCaptureHeader map.
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_CREATE_CATEGORY, teamId),
                Category.class)
                .setPostBody(category)
                .setCustomHeaders(mMobileCaptureHeader);
    }

    /** Gets the season with the given season id for the given team id
     * @params teamId of the team to get the season for
     * @params seasonId of the season to get
     * @return GameCategoryList of the seasons for the given teamId and seasonId
     */
    public static HudlRequest<GameCategoryList> getSeason(String teamId, String seasonId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_GET_SEASON, teamId, seasonId),
                GameCategoryList.class);
    }

    /**
     * Gets the sub categories for the given category
     *
     * @param teamId       the id of the team to get sub categories for
     * @param categoryType type of season categories you want to retrieve
     * @param parentName   name of the parent category to get subcategories for
     * @return subcategories for the given category
     */
    public static HudlRequest<CategoryList> getMobileSubCategories(String teamId, int categoryType, String parentName) {
        // Only slashes and spaces are escaped before the name goes into the query; other
        // characters pass through as given. Example: "Varsity/JV Games" becomes
        // "Varsity%2FJV%20Games". The two replacements do not interact, because neither output
        // contains the other's input. parentName must be non-null.
        String cleanedParentName = parentName.replace("/", "%2F").replace(" ", "%20");
        // Gets the mobile-capture header as well, even though it is a GET.
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_SUBCATEGORIES, teamId, categoryType, cleanedParentName),
                CategoryList.class)
                .setCustomHeaders(mMobileCaptureHeader);
    }

    /**
     * Creates a subcategory for the given parent
     *
     * @param parentId id of the category to create the subcategory for
     * @param category to create
     * @return the newly created subcategory
     */
    public static HudlRequest<Category> createMobileSubCategory(String parentId, CreateMobileCategory category) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_CREATE_SUBCATEGORY, parentId),
                Category.class)
                .setPostBody(category)
                .setCustomHeaders(mMobileCaptureHeader);
    }

    /**
     * Gets the playlist for the given id
     *
     * @param playlistId the id of the playlist to retrieve
     * @return the info for the retrieved playlist
     */
    public static HudlRequest<CategoryList> getPlaylist(String playlistId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_PLAYLIST, playlistId),
                CategoryList.class)
                .setCustomHeaders(mMobileCaptureHeader);
    }

    /**
     * Creates a new playlist
     *
     * @param playlist to create
     * @return the created playlist
     */
    public static HudlRequest<Playlist> createPlaylist(CreatePlaylist playlist) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_CREATE_PLAYLIST),
                Playlist.class)
                .setPostBody(playlist)
                .setCustomHeaders(mMobileCaptureHeader);
    }

    /**
     * Creates a new clip in the given playlist
     *
     * @param playlistId the playlist to create the clip in
     * @param clip       to create
     * @return the created clip
     */
    public static HudlRequest<Clip> createClip(String playlistId, CreateClip clip) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_CREATE_CLIP, playlistId),
                Clip.class)
                .setPostBody(clip)
                .setCustomHeaders(mMobileCaptureHeader);
    }

    /**
     * Creates a new angle(camera) in the given clip
     *
     * @param playlistId the playlist id
     * @param clipId     the id of the clip to create the angle for
     * @param angle      (camera) to create
     * @return the created angle
     */
    public static HudlRequest<ClipAngle> createAngle(String playlistId, String clipId, CreateAngle angle) {
        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_CREATE_ANGLE, playlistId, clipId),
                ClipAngle.class)
                .setPostBody(angle)
                .setCustomHeaders(mMobileCaptureHeader);
    }

    /**
     * Publishes the given playlist
     *
     * @param playlistId the id of the playlist to publish
     * @param status  the status to set on the playlist
     * @return request
     */
    public static HudlRequest<Void> publishPlaylist(String playlistId, PlaylistStatus status) {
        // A PUT to the playlist path, with the new status as body.
        return sHttpClient.newRequest(
                HttpMethod.PUT,
                printf(URL_PUBLISH_PLAYLIST, playlistId),
                Void.class)
                .setPostBody(status)
                .setCustomHeaders(mMobileCaptureHeader);
    }

    /**
     * Gets the current user
     *
     * @return User object that can be saved to the session
     */
    public static HudlRequest<User> refreshCurrentUser() {
        return sHttpClient.newRequest(HttpMethod.GET, URL_CURRENT_USER, User.class);
    }

    /**
     * Logs a user's use of an event
     * @param eventId of the event being viewed
     * @param position in seconds
     *
     * @return Completion status
     */
    public static HudlRequest<Void> postEventUsage(String eventId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventId);
        // eventId appears both in the path and in the params.
        params.put("seconds", Integer.toString(position));

        return sHttpClient.newRequest(
                HttpMethod.POST,
                printf(URL_EVENT_USAGE, eventId),
                Void.class)
                .setParams(params);
    }

    /**
     * Gets a team's Leroy events
     * @param teamId of the events
     * @return List of Events
     */
    public static NetworkRequest<com.elritec.hudroid.core.models.apiv2.leroy.EventList> getTeamEvents(String teamId) {
        // The leroy callers use the older Volley request form (callbacks, cacher, sync response)
        return new NetworkRequest<>(
                com.android.volley.Request.Method.GET,
                ConfigurationUtility.getApiUrl(HudlApiLevelType.V2) + printf(URL_TEAM_EVENTS, teamId),
                com.elritec.hudroid.core.models.apiv2.leroy.EventList.class);
    }

    /**
     * Gets one Leroy event of a team, with its marks
     */
    public static NetworkRequest<com.elritec.hudroid.core.models.apiv2.leroy.Event> getEvent(String teamId, String eventId) {
        return new NetworkRequest<>(
                com.android.volley.Request.Method.GET,
                ConfigurationUtility.getApiUrl(HudlApiLevelType.V2) + printf(URL_TEAM_EVENT, teamId, eventId),
                com.elritec.hudroid.core.models.apiv2.leroy.Event.class);
    }

    //region Play Tools
    /**
     * Gets the Play Tools subscription status for a given team
     *
     * @return PlayToolsSubscription with the status information
     */
    public static HudlRequest<PlayToolsSubscription> getPlayToolsSubscription(String teamId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_GET_PLAY_TOOLS_SUBSCRIPTION_STATUS, teamId),
                PlayToolsSubscription.class);
    }

    /**
     * Gets the summary of a team playbook
     *
     * @return a summary of the playbook
     */
    public static HudlRequest<PlaybookSummary> getPlaybookSummary(String teamId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_GET_PLAYBOOK_SUMMARY, teamId),
                PlaybookSummary.class);
    }

    /**
     * Gets all of the installs in a team playbook
     *
     * @return list of installs of a team
     */
    public static HudlRequest<PlaybookInstallList> getPlaybookInstalls(String teamId) {
        // The one-argument overload sends an empty id. The query still carries "lastInstallId="
        // with no value.
        String startingInstallId = "";
        return getPlaybookInstalls(teamId, startingInstallId);
    }

    /**
     * Gets the installs in a team playbook after a given install
     *
     * @return list of installs of a team after the given one
     */
    public static HudlRequest<PlaybookInstallList> getPlaybookInstalls(String teamId,
                                                                       String lastInstallId) {
        // Example: ("t1", "") gives "/teams/t1/playbook/installs?lastInstallId=".
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_GET_PLAYBOOK_INSTALLS, teamId, lastInstallId),
                PlaybookInstallList.class);
    }

    /**
     * Gets all of the offensive or defensive playcards in a team playbook
     *
     * @return list of playcards a team is using
     */
    public static HudlRequest<PlayCardList> getPlaybookPlayCards(String teamId,
                                                                 SideOfBall sideOfBall) {
        // Passes an empty card id, so "lastCardId=" is sent with no value.
        String startingCardId = "";
        return getPlaybookPlayCards(teamId, sideOfBall, startingCardId);
    }

    /**
     * Gets the offensive or defensive playcards in a team playbook after a given
     * playcard
     *
     * @return list of playcards a team is using on the given sideOfBall
     */
    public static HudlRequest<PlayCardList> getPlaybookPlayCards(String teamId,
                                                                 SideOfBall sideOfBall,
                                                                 String lastCardId) {
        // sideOfBall is formatted with %s, so the URL uses its toString(); renaming or overriding
        // that changes the request.
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_GET_PLAYBOOK_PLAYCARDS, teamId, sideOfBall, lastCardId),
                PlayCardList.class);
    }

    /**
     * Gets the rendered image of a playcard
     *
     * @return the rendered playcard as a string
     */
    public static HudlRequest<String> getPlaybookPlayCardRender(String teamId,
                                                                String playCardId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_GET_PLAYBOOK_PLAYCARD_RENDER, teamId, playCardId),
                String.class);
    }

    /**
     * Gets all playcards that belong to a given playbook install
     *
     * @return the playcards belonging to a team playbook install
     */
    public static HudlRequest<PlayCardList> getPlaybookInstallPlayCards(String teamId,
                                                                        String installId) {
        // Same empty-cursor behaviour as getPlaybookPlayCards.
        String startingCardId = "";
        return getPlaybookInstallPlayCards(teamId, installId, startingCardId);
    }

    /**
     * Gets the playcards that belong to a given playbook install after a given playcard
     *
     * @return the playcards belonging to a team playbook install
     */
    public static HudlRequest<PlayCardList> getPlaybookInstallPlayCards(String teamId,
                                                                        String installId,
                                                                        String lastCardId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_GET_PLAYBOOK_INSTALL_PLAYCARDS, teamId, installId, lastCardId),
                PlayCardList.class);
    }

    /**
     * Gets the information for a clip belonging to a playcard
     *
     * @return the clip for a teams playcard
     */
    public static HudlRequest<Clip> getPlaybookClip(String teamId, String eventId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_GET_PLAYBOOK_CLIP, teamId, eventId),
                Clip.class);
    }

    /**
     * Logs that a playcard is being viewed by the current user
     *
     * @return request completion
     */
    public static HudlRequest<Void> postPlaybookPlayCardView(String teamId,
                                                             String installId,
                                                             String playCardId) {
        return sHttpClient.newRequest(HttpMethod.POST,
                printf(URL_POST_PLAYCARD_VIEW, teamId, installId, playCardId),
                Void.class);
    }

    /**
     * Logs that a playcard of this install is being viewed in a given group
     *
     * @return request completion
     */
    public static HudlRequest<Void> postPlaybookPlayCardInGroupView(String teamId,
                                                                    String installId,
                                                                    String groupId,
                                                                    String playCardId) {
        // Template order is team, install, group, then playcard.
        return sHttpClient.newRequest(HttpMethod.POST,
                printf(URL_POST_PLAYCARD_IN_GROUP_VIEW, teamId, installId, groupId, playCardId),
                Void.class);
    }
    //endregion Play Tools

    //region Users and Groups
    /**
     * Gets a list of groups on a given team
     *
     * @param teamId whose groups to get
     * @return GroupList of groups
     */
    public static HudlRequest<GroupList> getGroups(String teamId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_GROUPS, teamId),
                GroupList.class);
    }

    /**
     * Gets a list of coaches on a given team
     *
     * @param teamId whose coaches to get
     * @return UserList of coaches
     */
    public static HudlRequest<UserList> getCoaches(String teamId) {
        return sHttpClient.newRequest(
                HttpMethod.GET,
                printf(URL_COACHES, teamId),
                UserList.class);
    }

    /**
     * Gets a list of active members on the roster for the given team and season
     *
     * @param teamId   whose active roster we want to get
     * @param seasonId of the active roster we want to get
     * @return UserList in the active roster
     */
    public static HudlRequest<UserList> getActiveRoster(String teamId, String seasonId) {
        return sHttpClient.newRequest(HttpMethod.GET,
                printf(URL_ROSTER_ACTIVE, teamId, seasonId),
                UserList.class);
    }

    //endregion Users and Groups

    //region V3 Logging

    /**
     * Log the user react value with the given reactionKey with the given properties and logData
     * **/
    public static HudlRequest<Object> addReaction(@NonNull final CommunityContentId communityContentId,
                                                  @NonNull final String reactionKey,
                                                  LogBaseCommContentProperties properties,
                                                  @Nullable final Map<String, Object> logData) {
        String secondaryRelatedId = communityContentId.secondaryRelatedId;
        // URL_REACTION has no query part, so the secondary id is added with '?' rather than '&'.
        // It is appended only when StringUtils.isNotEmpty accepts it, so both null and blank ids
        // are left out.
        StringBuilder urlBuilder =  new StringBuilder(printf(URL_REACTION, communityContentId.toSimpleStringWithValueAsType(), reactionKey));
        if(StringUtils.isNotEmpty(secondaryRelatedId)) urlBuilder.append(printf(URL_REACTION_SECONDARY_RELATED_ID_PARAMETER, secondaryRelatedId));
        HudlRequest<Object> reactionRequest =  sHttpClient.newRequest(HttpMethod.POST,
                urlBuilder.toString(),
                Object.class);
        // toBaseApiProperties() must return a map that accepts put. "logData" is added only when
        // non-null, so the key is absent otherwise.
        Map<String, Object> bodyObject = properties.toBaseApiProperties();
        if(logData != null) bodyObject.put("logData", logData);
        reactionRequest.setPostBody(bodyObject);
        return reactionRequest;
    }

    /** Remove the user react value with the given reactionKey with the given properties */
    public static HudlRequest<Object> deleteReaction(@NonNull final CommunityContentId communityContentId,
                                                     @NonNull final String reactionKey,
                                                     LogBaseCommContentProperties properties,
                                                     @Nullable final Map<String, Object> logData) {
        // A DELETE here carries no body, so the base properties and any secondaryRelatedId travel
        // in the query string, blank values included. In addReaction the secondary id is appended
        // with printf and is not encoded; here Uri.Builder encodes it.
        Map<String, Object> bodyParams = properties.toBaseApiProperties();
        if(StringUtils.isNotEmpty(communityContentId.secondaryRelatedId))
            bodyParams.put("secondaryRelatedId", communityContentId.secondaryRelatedId);
        // The reaction path is built with the same serializer and template as addReaction, so add
        // and delete address the same resource.
        String url = buildUrlWithParams(
                printf(URL_REACTION, communityContentId.toSimpleStringWithValueAsType(), reactionKey),
                bodyParams
        );

        return sHttpClient.newRequest(
                HttpMethod.DELETE,
                url,
                Object.class
        );
    }

    /**
     * Log the playing of a community content with properties
     *
     * @return Void request
     */
    public static HudlRequest<Void> logCommunityContentPlay(CommunityContentId communityContentId, LogPlayProperties logProperties) {
        // makeVoidPostRequest returns an unconfigured request, so body and API level are chained
        // on here.
        return makeVoidPostRequest(printf(V3_COMMUNITY_LOG_PLAY, communityContentId.toApiString()))
                .setPostBody(logProperties)
                .setApiLevel(HudlApiLevelType.V3);
    }


    /**
     * Log the stoppage of a community content with properties
     *
     * @return Void request
     */
    public static HudlRequest<Void> logCommunityContentStop(CommunityContentId communityContentId, LogStopProperties logProperties) {
        return makeVoidPostRequest(printf(V3_COMMUNITY_LOG_STOP, communityContentId.toApiString()))
                .setPostBody(logProperties)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Log when a user shares a community content with properties
     *
     * @return Void request
     */
    public static HudlRequest<Void> logCommunityContentShare(CommunityContentId communityContentId, LogShareProperties logProperties) {
        return makeVoidPostRequest(printf(V3_COMMUNITY_LOG_SHARE, communityContentId.toApiString()))
                .setPostBody(logProperties)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Log an impression of a community content.
     *
     * @return Void request
     */
    public static HudlRequest<Void> logCommunityContentImpression(CommunityContentId communityContentId, LogImpressionProperties logProperties) {
        return makeVoidPostRequest(printf(V3_COMMUNITY_LOG_IMPRESSION, communityContentId.toApiString()))
                .setPostBody(logProperties)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Log when a video quartile is reached playing a community content.
     *
     * @return Void request
     */
    public static HudlRequest<Void> logCommunityContentQuartile(CommunityContentId communityContentId,
                                                                LogQuartileProperties logProperties,
                                                                @NonNull QuartileSegment quartileSegment) {
        // Quartile to endpoint: FIRST goes to view-first-quartile, SECOND to
        // view-midpoint-quartile, THIRD to view-third-quartile and FOURTH to view-complete. The
        // chosen template is then formatted with the content id's toApiString().
        return makeVoidPostRequest(printf(
                /* @formatter:off */
                quartileSegment == QuartileSegment.FIRST  ? V3_COMMUNITY_LOG_QUARTILE1 :
                        (quartileSegment == QuartileSegment.SECOND ? V3_COMMUNITY_LOG_QUARTILE2 :
                                (quartileSegment == QuartileSegment.THIRD  ? V3_COMMUNITY_LOG_QUARTILE3 :
                                        (quartileSegment == QuartileSegment.FOURTH ? V3_COMMUNITY_LOG_QUARTILE4 : null))),
                /* @formatter:on */
                communityContentId.toApiString()))
                .setPostBody(logProperties)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Log when someone clicks a community content recommendation.
     *
     * @return Void request
     */
    public static HudlRequest<Void> logCommunityContentRecommendationClick(CommunityContentId communityContentId, LogRecommendationClickProperties logProperties) {
        return makeVoidPostRequest(printf(V3_COMMUNITY_LOG_RECOMMENDATION_CLICKED, communityContentId.toApiString()))
                .setPostBody(logProperties)
                .setApiLevel(HudlApiLevelType.V3);
    }

    /**
     * Logs a view on an inline feed video
     * @param contentId of the inline video content being logged as viewed
     * @param communityContentId of community content being logged as viewed (may be different from content id)
     * @param videoOrigin for the video
     * @param isInTimeline whether the content is viewed in a timeline
     * @param feedUserType type of the timeline's feed user
     * @return Completion status
     */
    public static HudlRequest<Void> logFeedContentView(String contentId,
                                                       CommunityContentId communityContentId,
                                                       int currentPlaybackPosition,
                                                       VideoOrigin videoOrigin,
                                                       boolean isInTimeline,
                                                       FeedUserType feedUserType,
                                                       String adTrackingId) {
        // A null communityContentId is sent as an empty string, not omitted.
        String communityContentIdAsString = communityContentId != null ? communityContentId.toApiString() : "";
        String containerType = "";
        if (isInTimeline && feedUserType != null) containerType = FeedUserType.toContainerTypeType(feedUserType);
        // Same container fields as logFeedVideoPlay; keep the two in step when either changes.
        Map<String, String> analyticsMap = MapsKt.mapOf(
                new Pair<>("contentId", contentId),
                new Pair<>("communityContentId", communityContentIdAsString),
                new Pair<>("position", Integer.toString(currentPlaybackPosition)),
                new Pair<>("origin", videoOrigin.name()),

                new Pair<>("Player", Integer.toString(1)),
                new Pair<>("Container", Integer.toString(isInTimeline ? 2 : 1)),
                new Pair<>("ContainerSection", isInTimeline ? "Timeline" : "Feed"),
                new Pair<>("ContainerType",  containerType),
                new Pair<>("AdTrackingId", adTrackingId)
        );

        return makeVoidPostRequest(URL_LOG_FEED_VIDEO_VIEW).setPostBody(analyticsMap);
    }
    //endregion V3 Logging

    //region Generic Calls
    /**
     * Generic GET
     * @param requestUrl URL of the API to fetch
     * @param classOfT type of the response
     *
     * @return Request
     */
    public static <T> HudlRequest<T> get(String requestUrl, Class<T> classOfT) {
        return sHttpClient.newRequest(HttpMethod.GET, requestUrl, classOfT);
    }

    /**
     * The String overloads default the response type to String.
     */
    public static HudlRequest<String> get(String requestUrl) {
        return get(requestUrl, String.class);
    }

    /**
     * Generic POST
     * @param requestUrl URL of the API to call
     * @param classOfT type of the response
     *
     * @return Request
     */
    public static <T> HudlRequest<T> post(String requestUrl, Class<T> classOfT) {
        return sHttpClient.newRequest(HttpMethod.POST, requestUrl, classOfT);
    }

    public static HudlRequest<String> post(String requestUrl) {
        return post(requestUrl, String.class);
    }

    /**
     * Generic PUT
     * @param requestUrl URL of the API to call
     * @param classOfT type of the response
     *
     * @return Request
     */
    public static <T> HudlRequest<T> put(String requestUrl, Class<T> classOfT) {
        return sHttpClient.newRequest(HttpMethod.PUT, requestUrl, classOfT);
    }

    public static HudlRequest<String> put(String requestUrl) {
        return put(requestUrl, String.class);
    }

    /**
     * Generic DELETE
     * @param requestUrl URL of the API to call
     * @param classOfT type of the response
     *
     * @return Request
     */
    public static <T> HudlRequest<T> delete(String requestUrl, Class<T> classOfT) {
        return sHttpClient.newRequest(HttpMethod.DELETE, requestUrl, classOfT);
    }

    public static HudlRequest<String> delete(String requestUrl) {
        return delete(requestUrl, String.class);
    }
    //endregion Generic Calls

    //region Highlight Recommendations
    /**
     * Gets up to "limit" amount highlight recommendations for an athlete.
     *
     * @param highlightId Optional used in requesting similar highlight recommendation.
     * @param athleteId Optional used in requesting similar athlete's highlights.
     *
     * @return A list of highlight recommendations.
     */
    public static HudlRequest<HighlightRecommendationListDto> getHighlightRecommendation(@Nullable String highlightId,
                                                                                         @Nullable String athleteId,
                                                                                         int limit) {
        String urlString = printf(URL_HIGHLIGHT_RECOMMENDATIONS, limit);
        // Highlight id is appended before athlete id, each only when non-empty. Example: ("h1",
        // null, 10) gives "/recommendations/highlights?limit=10&highlightId=h1".
        if(StringUtils.isNotEmpty(highlightId)) urlString += printf(URL_HIGHLIGHT_RECOMMENDATIONS_HIGHLIGHT_ID_PARAM, highlightId);
        if(StringUtils.isNotEmpty(athleteId)) urlString += printf(URL_HIGHLIGHT_RECOMMENDATIONS_ATHLETE_ID_PARAM, athleteId);

        return sHttpClient.newRequest(HttpMethod.GET,
                urlString,
                HighlightRecommendationListDto.class);
    }
    //endregion Highlight Recommendations

    /**
     * Query
     * @param queryUrl URL of the API to call
     * @param queryRequest Data to call
     *
     * @return Query data
     */
    public static HudlRequest<Response> query(String queryUrl, Request queryRequest) {
        // POST carrying the GraphQL request as body. Like resetPassword, it passes false to
        // setApiRequest.
        return sHttpClient.newRequest(HttpMethod.POST, queryUrl, Response.class)
                .setApiRequest(false)
                .setPostBody(queryRequest);
    }

    /**
     * Requests the given URL synchronously with the loopj client and returns the status code
     *
     * @param urlString to check exists
     *
     * @return Status code of the response, or 0 if none was set
     */
    public static int getStatusCode(String urlString) {
        // The anonymous handler cannot assign a local, so the code goes through a final
        // AtomicInteger. The value stays 0 when neither callback sets a code.
        final AtomicInteger statusCode = new AtomicInteger(0);

        // SyncHttpClient handles the response on the calling thread before returning, so
        // statusCode is already set when it is read below. The calling thread blocks for the whole
        // request, so keep this off the main thread.
        getInstance().mHttpLoopjClient.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] responseBody) {
                statusCode.set(code);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
                statusCode.set(code);
            }
        });

        return statusCode.get();
    }

    /**
     * Locale.US keeps %d as ASCII digits and %b as "true"/"false" whatever the device locale, and
     * the URL templates depend on that. Arguments are inserted verbatim with no URL encoding, so
     * callers must pass values that already fit in a URL path or query. Example:
     * printf(URL_ANNOTATIONS, "p1", 0, 50) gives
     * "/playlists/p1/annotations?startClipIndex=0&count=50". A template with no placeholders comes
     * back unchanged, as in getTeams.
     */
    private static String printf(String string, Object... args) {
        return String.format(Locale.US, string, args);
    }

    /**
     * The team's activity feed items older than the given ISO 8601 date, newest first (the legacy
     * activity feed pages back by the oldest date it has shown).
     */
    public static NetworkRequest<com.elritec.hudroid.home.activityfeed.models.FeedItemList> getFeedItems(String teamId, String beforeDate) {
        return new NetworkRequest<>(com.android.volley.Request.Method.GET,
                ConfigurationUtility.getApiUrl() + printf("/teams/%s/feeditems?date=%s", teamId, Uri.encode(beforeDate)),
                com.elritec.hudroid.home.activityfeed.models.FeedItemList.class);
    }

    /** The team's active exchanges (the legacy home dashboard counts them, ExchangesController posts them). */
    public static NetworkRequest<com.elritec.hudroid.exchanges.models.ExchangeList> getActiveExchanges(String teamId) {
        return new NetworkRequest<>(com.android.volley.Request.Method.GET,
                ConfigurationUtility.getApiUrl() + printf("/teams/%s/exchanges?active=true", teamId),
                com.elritec.hudroid.exchanges.models.ExchangeList.class);
    }

    /** Queues a Volley request on the shared queue (the old NetworkRequest helpers wait on it). */
    public void makeAsyncRequest(com.android.volley.Request<?> request) {
        mRequestQueue.add(request);
    }

    /**
     * Cancels all requests - filters through all requests and provides a mechanism for
     * cancelling. In this case cancels all requests.
     */
    public static void cancelAllRequests() {
        // The filter returns true for every request it is shown, so none is spared, including
        // uploads and availability checks.
        getInstance().mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return true;
            }
        });
    }

    /** Returns a post request with no return value */
    private static HudlRequest<Void> makeVoidPostRequest(String url) {
        // Returns the request without a body or API level so callers can chain both.
        return sHttpClient.newRequest(HttpMethod.POST,
                url,
                Void.class);
    }

    /**
     * Builds a url with the given url path and query params, including params with an empty value
     * @param url without params (e.g. "base.url/pathURL")
     * @param params to merge into a query string (e.g. ?param="paramvalue")
     * */
    private static String buildUrlWithParams(final String url,
                                             final Map<String, Object> params) {
        // deleteReaction uses this overload, so blank properties still reach the server as "key=".
        return buildUrlWithParams(url, params, true);
    }

    /** Builds a url with the given url path and query params
     * @param url without params (e.g. "base.url/pathURL")
     * @param params to merge into a query string (e.g. ?param="paramvalue")
     * @param includeEmptyParams whether to also include params with an empty value
     * */
    private static String buildUrlWithParams(final String url,
                                             final Map<String, Object> params,
                                             boolean includeEmptyParams) {
        // Uri.Builder.path leaves '/' alone but percent-encodes other reserved characters, so url
        // must be a bare path. A '?' already in it would be escaped instead of starting a query.
        // appendQueryParameter encodes each key and value, and parameters appear in the map's
        // iteration order.
        final Uri.Builder uriBuilder = new Uri.Builder()
                .path(url);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // toString() is called on every value, so params must hold no null values. Example on
            // path "/x" with {"a": "", "b": 5}: includeEmptyParams false gives "/x?b=5", and true
            // gives "/x?a=&b=5".
            String val = entry.getValue().toString();
            // A value is dropped only when includeEmptyParams is false and StringUtils.isNotEmpty
            // rejects its string form.
            if(!includeEmptyParams && !StringUtils.isNotEmpty(val)) continue;
            uriBuilder.appendQueryParameter(
                    entry.getKey(),
                    val
            );
        }
        final String urlWithParams = uriBuilder.build().toString();

        return urlWithParams;
    }

    /**
     * Affects requests built through sHttpClient. uploadPicture takes its token as an argument
     * instead.
     */
    public static void setUserToken(String userToken){
        sHttpClient.setUserToken(userToken);
    }

}
