/*
 * Data holder for one content item, with helpers that pick thumbnail and video URLs from the
 * device's recommended resolution and the network's best quality, plus a date-based sort order and
 * flags for markdown and downloadable content. Public fields are filled directly, and the URL
 * helpers need thumbnails and sources to be non-null.
 */
package com.elritec.hudroid.perfcenter.models.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.core.utilities.NetworkUtility;

import java.util.Date;
import java.util.List;

public class PerformanceCenterContentDto implements Comparable<PerformanceCenterContentDto> {
    public String description;
    public String formattedDescription;
    public boolean isNikePlusMembershipRequired;
    public boolean hasWatchedItem;

    public List<Download> downloads;
    public Sources sources;
    public String title;
    public int numberInSeries;
    public boolean isNew;

    public String id;
    public float averageRating;
    public List<String> topics;

    public PerformanceCenterContentItemOwnerDto user;
    public Date dateCreated;

    private static final int CONTENT_TYPE_TRAINING_PLAN = 10;
    public float userRating;
    public long views;
    public Thumbnails thumbnails;
    public long numberOfRatings;
    public int contentType;

    public PerformanceCenterContentDto() {

    }

    /**
     * Resolution 2 picks sd, 3 picks hd when hdAllowed is true and sd otherwise, and any other
     * value picks miniThumbnail; for example, resolution 3 with hdAllowed false returns
     * thumbnails.sd.
     */
    public String getThumbnailUrl(Context context) {
        int resolution = DeviceHelper.getRecommendedResolution(context);

        switch (resolution) {
            case 2 :
                return thumbnails.sd;
            case 3 :
                return hdAllowed() ?
                        thumbnails.hd :
                        thumbnails.sd;
            default:
                return thumbnails.miniThumbnail;
        }
    }

    /**
     * Same resolution switch as getThumbnailUrl but over sources, falling back to sources.mobile;
     * the small source is never chosen here.
     */
    public String getVideoSourceUrl(Context context) {

        int resolution = DeviceHelper.getRecommendedResolution(context);
        switch (resolution) {
            case 2:
                return sources.sd;
            case 3:
                return hdAllowed() ?
                        sources.hd :
                        sources.sd;
            default:
                return sources.mobile;
        }
    }

    /**
     * True only when formattedDescription is neither null nor empty.
     */
    public boolean hasMarkdown() {
        return !Strings.isNullOrEmpty(formattedDescription);
    }

    /**
     * Reads the network quality on every call, so the chosen URL can differ between calls.
     */
    private boolean hdAllowed() {
        return 1 == NetworkUtility.getBestQualityForNetwork();
    }

    public static class Thumbnails {
        public String miniThumbnail;
        public String sd;
        public String hd;
    }

    public static class Sources {
        public String sd;
        public String small;
        public String mobile;
        public String hd;
    }

    /**
     * Orders by dateCreated ascending, with null dates after all dated items; equal dates, or two
     * null dates, compare as 0.
     */
    @Override
    public int compareTo(@NonNull PerformanceCenterContentDto other) {
        return ComparisonChain.start()
                .compare(dateCreated, other.dateCreated, Ordering.natural().nullsLast())
                .result();
    }

    /**
     * Any contentType other than CONTENT_TYPE_TRAINING_PLAN (10) returns false.
     */
    public boolean isDownloadableContent() {
        return CONTENT_TYPE_TRAINING_PLAN == contentType;
    }

    public static class Download {
        public String name;
        public String url;
    }

    public enum PerformanceCenterContentDtoType {
        MOST_RECENT,
        MOST_VIEWED,
        TOP_RATED,
        FEATURED,
        DETAIL
    }
}
