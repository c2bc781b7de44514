/*
 * Holds one shared highlight reel and builds the HighlightParams used to open it.
 * getHighlightParams picks an owner from ownerId, the deprecated userId or teamId, in that order.
 * It attaches a video URL that getVideoSourceUrl chooses from videoFiles by quality, device and
 * network. It adds a shortened link when shortenedUrlId is set.
 */
package com.elritec.hudroid.feed.models.api.items;

import android.content.Context;

import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.models.HighlightParams;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.core.utilities.NetworkUtility;

import java.io.Serializable;
import java.util.Map;

import com.google.common.collect.Maps;

public class SharedHighlightDto implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * Path segment placed between the configured base URL and shortenedUrlId to form the short
     * link.
     */
    private static final String SHORTENED_URL_PATH = "v/";

    public String title;
    public String subtitle;
    public String reelId;
    public FeedImageDto thumbnail;
    public VideoFileDto[] videoFiles;
    public boolean includeFollowButton;
    public FeedUserIdDto ownerId;
    public FeedUserIdDto relatedFeedUserId;
    public boolean isHudlProducedSuggestion;
    public boolean isRendering;
    public String shortenedUrlId;

    @Deprecated
    public String highlightReelId;
    @Deprecated
    public String userId;
    @Deprecated
    public String teamId;

    /**
     * Returns null when there are no video files; otherwise it maps quality to URL and returns the
     * URL at either the highest or the lowest quality.
     */
    private String getVideoSourceUrl(Context context) {
        if (videoFiles == null || videoFiles.length == 0) {
            return null;
        }

        int bestFit;
        int high = videoFiles[0].quality;
        int low = videoFiles[0].quality;
        Map<Integer, String> urlMap = Maps.newHashMap();

        for (VideoFileDto file : videoFiles) {
            // If two files share a quality, the later file's URL replaces the earlier one in the
            // map.
            urlMap.put(file.quality, file.url);

            if (high < file.quality) {
                high = file.quality;
            }

            if (low > file.quality) {
                low = file.quality;
            }
        }

        // Prefer HD, else low
        if (DeviceHelper.getRecommendedResolution(context) == 3 && hdAllowed()) {
            // The highest quality is used only when both the device resolution check and hdAllowed
            // pass. For qualities 1, 3 and 2 this gives 3, and otherwise 1.
            bestFit = high;
        } else {
            bestFit = low;
        }

        return urlMap.get(bestFit);
    }

    private boolean hdAllowed() {
        return 1 == NetworkUtility.getBestQualityForNetwork();
    }

    public HighlightParams getHighlightParams(Context context) {
        HighlightParams params = null;
        // An empty reelId falls back to the deprecated highlightReelId.
        String reelId = StringUtils.isEmpty(this.reelId) ? this.highlightReelId : this.reelId;
        // ownerId takes priority over userId, which takes priority over teamId. With none set,
        // params stays null and the method returns null. Each branch reads thumbnail.url, so a
        // thumbnail must be present.
        if (ownerId != null) {
            params = HighlightParams
                    .forHighlight(ownerId, reelId)
                    .title(title)
                    .thumbnailUrl(thumbnail.url)
                    .highlightUrl(getVideoSourceUrl(context));
        } else if (userId != null) {
            params = HighlightParams
                    .forAthleteHighlight(userId, reelId)
                    .title(title)
                    .thumbnailUrl(thumbnail.url)
                    .highlightUrl(getVideoSourceUrl(context));
        } else if (teamId != null) {
            params = HighlightParams
                    .forTeamHighlight(teamId, reelId)
                    .title(title)
                    .thumbnailUrl(thumbnail.url)
                    .highlightUrl(getVideoSourceUrl(context));
        }
        // The short link uses an http base, for example base + "v/" + shortenedUrlId.
        if (params != null && StringUtils.isNotEmpty(shortenedUrlId)) {
            params.shortenedHighlightUrl(ConfigurationUtility
                    .getUrlBaseWithScheme("http") + SHORTENED_URL_PATH + shortenedUrlId);
        }
        return params;
    }

    public static class VideoFileDto implements Serializable {
        public String url;
        public int quality;
    }
}
