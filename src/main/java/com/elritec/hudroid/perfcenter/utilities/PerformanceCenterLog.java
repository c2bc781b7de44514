/*
 * Sends performance center usage events through Hudlog, each built from a function, an operation
 * and an immutable attribute map whose keys and slot patterns sit in the nested Constants class.
 * Click events on the landing or content page add a Slot value made by passing a %d pattern and
 * the item position to StringUtils.defaultFormat. logVideoWatchDuration always logs a duration
 * event. When at least three seconds were watched, it also records a community play carrying the
 * same attribute map.
 */
package com.elritec.hudroid.perfcenter.utilities;

import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.elritec.base.models.community.logging.LogPlayProperties;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.hudroid.perfcenter.logging.PerfCenterLog;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.elritec.logging.Hudlog;

import java.util.concurrent.TimeUnit;

/**
 * Utility class for performance center logging and tracking
 */
public final class PerformanceCenterLog {
    /**
     * The threshold is 3000 ms and is compared with watchedDuration, so that argument is treated
     * as milliseconds.
     */
    private static final long THREE_SECONDS_IN_MILLIS = TimeUnit.SECONDS.toMillis(3);

    /**
     * The private constructor keeps the class static-only.
     */
    private PerformanceCenterLog() {}

    /**
     * Guava's ImmutableMap builder throws NullPointerException on a null value, so a null
     * contentId makes this call throw instead of logging. For MOST_RECENT at position 2, the
     * pattern MostRecent-%d and 2 go to defaultFormat.
     */
    public static void logClickContent(String contentId, final PerformanceCenterContentDto.PerformanceCenterContentDtoType type, int position) {
        Hudlog.logUsage(AppFunctions.Click, PerfCenterLog.PerfCenterOperations.Content)
                .attributes(ImmutableMap.<String, Object>builder()
                        .put(Constants.LOG_PROPERTY_CONTENT_ID, contentId)
                        .put(Constants.LOG_PROPERTY_PAGE, Constants.LOG_VALUE_LANDING_PAGE)
                        .put(Constants.LOG_PROPERTY_SLOT, StringUtils.defaultFormat(getOriginString(type), position))
                        .build()
                )
                .log();
    }

    /**
     * DETAIL and any constant not listed fall to the default and return an empty pattern, so their
     * slot carries no section name. A null type throws NullPointerException in the switch.
     */
    @NonNull
    private static String getOriginString(final PerformanceCenterContentDto.PerformanceCenterContentDtoType type) {
        switch (type) {
            case FEATURED:
                return Constants.LOG_VALUE_FEATURED_CONTENT_SLOT;
            case MOST_RECENT:
                return Constants.LOG_VALUE_MOST_RECENT_SLOT;
            case MOST_VIEWED:
                return Constants.LOG_VALUE_MOST_VIEWED_SLOT;
            case TOP_RATED:
                return Constants.LOG_VALUE_TOP_RATED_SLOT;
            case DETAIL:
            default:
                return "";
        }
    }

    /**
     * This uses the Content key rather than ContentId and records no page or slot.
     */
    public static void logContentPageView(String contentId) {
        Hudlog.logUsage(AppFunctions.View, PerfCenterLog.PerfCenterOperations.ContentPage)
                .attributes(ImmutableMap.<String, Object>builder()
                        .put(Constants.LOG_PROPERTY_CONTENT, contentId)
                        .build()
                )
                .log();
    }

    /**
     * The slot pattern is always FeaturedAuthor-%d with the given position, on the landing page.
     */
    public static void logClickAuthor(String authorId, int position) {
        Hudlog.logUsage(AppFunctions.Click, PerfCenterLog.PerfCenterOperations.Author)
                .attributes(ImmutableMap.<String, Object>builder()
                        .put(Constants.LOG_PROPERTY_AUTHOR_ID, authorId)
                        .put(Constants.LOG_PROPERTY_PAGE, Constants.LOG_VALUE_LANDING_PAGE)
                        .put(Constants.LOG_PROPERTY_SLOT, StringUtils.defaultFormat(Constants.LOG_VALUE_FEATURED_AUTHOR_SLOT, position))
                        .build()
                )
                .log();
    }

    /**
     * The topic slot uses the PopularTopic-%d pattern on the landing page.
     */
    public static void logClickTopic(String topic, int position) {
        Hudlog.logUsage(AppFunctions.Click, PerfCenterLog.PerfCenterOperations.Topic)
                .attributes(ImmutableMap.<String, Object>builder()
                        .put(Constants.LOG_PROPERTY_TOPIC, topic)
                        .put(Constants.LOG_PROPERTY_PAGE, Constants.LOG_VALUE_LANDING_PAGE)
                        .put(Constants.LOG_PROPERTY_SLOT, StringUtils.defaultFormat(Constants.LOG_VALUE_POPULAR_TOPIC_SLOT, position))
                        .build()
                )
                .log();
    }

    /**
     * The operation is Content, but the page is ContentPage and the slot uses the Topic-%d
     * pattern, unlike the landing-page clicks.
     */
    public static void logClickTopicContent(String topic, int position) {
        Hudlog.logUsage(AppFunctions.Click, PerfCenterLog.PerfCenterOperations.Content)
                .attributes(ImmutableMap.<String, Object>builder()
                        .put(Constants.LOG_PROPERTY_TOPIC, topic)
                        .put(Constants.LOG_PROPERTY_PAGE, Constants.LOG_VALUE_CONTENT_PAGE)
                        .put(Constants.LOG_PROPERTY_SLOT, StringUtils.defaultFormat(Constants.LOG_VALUE_TOPIC_SLOT, position))
                        .build()
                )
                .log();
    }

    /**
     * Only the author id and content page are sent; there is no slot because no position is taken.
     */
    public static void logClickAuthorContent(String authorId) {
        Hudlog.logUsage(AppFunctions.Click, PerfCenterLog.PerfCenterOperations.Content)
                .attributes(ImmutableMap.<String, Object>builder()
                        .put(Constants.LOG_PROPERTY_AUTHOR_ID, authorId)
                        .put(Constants.LOG_PROPERTY_PAGE, Constants.LOG_VALUE_CONTENT_PAGE)
                        .build()
                )
                .log();
    }

    /**
     * Both ids must be non-null, since the immutable map rejects null values.
     */
    public static void logClickSuggestion(String sourceContentId, String destinationContentId) {
        Hudlog.logUsage(AppFunctions.Click, PerfCenterLog.PerfCenterOperations.Suggestion)
                .attributes(ImmutableMap.<String, Object>builder()
                        .put(Constants.LOG_PROPERTY_SOURCE_ID, sourceContentId)
                        .put(Constants.LOG_PROPERTY_DESTINATION_ID, destinationContentId)
                        .build()
                )
                .log();
    }

    /**
     * The content URL is stored under the DownloadUrl key.
     */
    public static void logViewContentItem(String contentId, String contentUrl) {
        Hudlog.logUsage(AppFunctions.View, PerfCenterLog.PerfCenterOperations.ContentItem)
                .attributes(ImmutableMap.<String, Object>builder()
                        .put(Constants.LOG_PROPERTY_CONTENT_ID, contentId)
                        .put(Constants.LOG_PROPERTY_DOWNLOAD_URL, contentUrl)
                        .build()
                )
                .log();
    }

    /**
     * Here the slot is just the position as text, for example "3", with no pattern prefix.
     */
    public static void logViewContentItemFileDownload(String contentId, String downloadUrl, int position) {
        Hudlog.logUsage(AppFunctions.View, PerfCenterLog.PerfCenterOperations.ContentItemFileDownload)
                .attributes(ImmutableMap.<String, Object>builder()
                        .put(Constants.LOG_PROPERTY_CONTENT_ID, contentId)
                        .put(Constants.LOG_PROPERTY_DOWNLOAD_URL, downloadUrl)
                        .put(Constants.LOG_PROPERTY_SLOT, String.valueOf(position))
                        .build()
                )
                .log();
    }

    public static void logVideoWatchDuration(String contentId, long contentDuration, long watchedDuration, long timeInPlayer) {
        // The map is built once so the duration event and the play record below carry identical
        // attributes; durations are sent as strings.
        ImmutableMap<String, Object> properties =
            ImmutableMap.<String, Object>builder()
                    .put(Constants.LOG_PROPERTY_CONTENT, contentId)
                    .put(Constants.LOG_PROPERTY_CONTENT_DURATION, String.valueOf(contentDuration))
                    .put(Constants.LOG_PROPERTY_WATCHED_DURATION, String.valueOf(watchedDuration))
                    .put(Constants.LOG_PROPERTY_TIME_IN_PLAYER, String.valueOf(timeInPlayer))
                    .build();
        Hudlog.logUsage(PerfCenterLog.PerfCenterFunctions.Duration, PerfCenterLog.PerfCenterOperations.ContentItemVideo)
                .attributes(properties)
                .log();

        // The comparison is inclusive, so exactly 3000 ms of watching already counts as a play.
        if (watchedDuration >= THREE_SECONDS_IN_MILLIS) {
            LogPlayProperties logPlayProperties = new LogPlayProperties();
            logPlayProperties.setPlayer(2);
            logPlayProperties.setContainer(8);
            logPlayProperties.setAdditionalProperties(properties);
            // The play is keyed by the content id tagged with the PerformanceCenter content type.
            CommunityContentLogger.INSTANCE.play(new CommunityContentId(CommunityContentType.PerformanceCenter, contentId), logPlayProperties);
        }
    }

    /**
     * Holds the attribute key names and slot patterns shared by the logging methods; each %d is
     * filled with a position by defaultFormat.
     */
    private final static class Constants {
        private final static String LOG_PROPERTY_AUTHOR_ID = "AuthorId";
        private final static String LOG_PROPERTY_CONTENT = "Content";
        private final static String LOG_PROPERTY_CONTENT_DURATION = "ContentDuration";
        private final static String LOG_PROPERTY_CONTENT_ID = "ContentId";
        private final static String LOG_PROPERTY_DESTINATION_ID = "DestinationContent";
        private final static String LOG_PROPERTY_DOWNLOAD_URL = "DownloadUrl";
        private final static String LOG_PROPERTY_PAGE = "Page";
        private final static String LOG_PROPERTY_SOURCE_ID = "SourceContent";
        private final static String LOG_PROPERTY_SLOT = "Slot";
        private final static String LOG_PROPERTY_TIME_IN_PLAYER = "TimeInPlayer";
        private final static String LOG_PROPERTY_TOPIC = "Topic";
        @SuppressWarnings("unused")
        private final static String LOG_PROPERTY_VIDEO_TYPE = "VideoType";
        private final static String LOG_PROPERTY_WATCHED_DURATION = "WatchedDuration";

        @SuppressWarnings("unused")
        private final static String LOG_MIXPANEL_EVENT_PUBLIC_VIDEO = "PublicVideo";
        private final static String LOG_VALUE_CONTENT_PAGE = "ContentPage";
        private final static String LOG_VALUE_FEATURED_AUTHOR_SLOT = "FeaturedAuthor-%d";
        private final static String LOG_VALUE_FEATURED_CONTENT_SLOT = "FeaturedContent-%d";
        private final static String LOG_VALUE_LANDING_PAGE = "LandingPage";
        private final static String LOG_VALUE_MOST_RECENT_SLOT = "MostRecent-%d";
        private final static String LOG_VALUE_MOST_VIEWED_SLOT = "MostViewed-%d";
        private final static String LOG_VALUE_POPULAR_TOPIC_SLOT = "PopularTopic-%d";
        private final static String LOG_VALUE_TOP_RATED_SLOT = "TopRated-%d";
        private final static String LOG_VALUE_TOPIC_SLOT = "Topic-%d";
    }
}
