/*
 * Holds one video rendition and a comparator that orders renditions by quality.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.feed.models.enums.VideoQuality;

import java.util.Comparator;

public class FeedVideoDto {

    public String contentServerId;
    public String path;
    public String url;
    public String secureUrl;
    public VideoQuality quality;

    /**
     * Prefers secureUrl whenever it is non-null and otherwise falls back to url, which may itself
     * be null.
     */
    public String getUrl() {
        return secureUrl != null ? secureUrl : url;
    }

    public static class VideoQualityComparator implements Comparator<FeedVideoDto> {

        @Override
        public int compare(FeedVideoDto lhs, FeedVideoDto rhs) {
            // Sorts in ascending qualityOrdinal order, so ordinals 2 and 5 sort as 2 then 5. A
            // null quality on either side throws a NullPointerException.
            return Integer.valueOf(lhs.quality.qualityOrdinal).compareTo(rhs.quality.qualityOrdinal);
        }
    }
}
