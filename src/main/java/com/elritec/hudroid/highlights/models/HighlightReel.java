/*
 * Holds one highlight reel as plain public fields. Nested types cover the reel's video sources,
 * its thumbnails, its clips, each clip's files and a clip's spot-shadow placement. The only
 * behavior is a static lookup that searches several reels for a clip by id.
 */
package com.elritec.hudroid.highlights.models;

import com.google.common.base.Optional;

import java.util.List;

public class HighlightReel {

    public String date;
    public String dateCreated;
    public String dateUpdated;
    public String reelId;
    public String opponentName;
    public int renderedStatus;
    public int privateRenderedStatus;
    public boolean isVisibleForRequester;
    public int category;
    public String gameId;
    public boolean isFallbackRender;
    public String renderedUri;
    public String secureRenderedUri;
    public String seasonId;
    public int seasonYear;
    public String shortenedUrl;
    public String thumbnailBaseUri;
    public String thumbnailUri;
    public long thumbnailServerId;

    public float durationMs;
    public String title;
    public boolean hasPublicClips;
    public int clipCount;
    public long views;
    public String userId;
    public String premiumName;
    public boolean skipDefaultTitleSlide;

    public List<Thumbnail> thumbnails;
    public Source sources;

    public List<HighlightReelClip> clips;

    public boolean isPremium;

    public static class Source {
        public String mobile;
        public String hd;
        public String sd;
    }

    public static class Thumbnail {
        public String uri;
        public int size;
        public int width;
        public int height;
    }

    /**
     * A clip can be found by either its clipId or its timelineItemId, as tryFindNonPremiumClip
     * shows, and it may carry one spot shadow and a list of files.
     */
    public static class HighlightReelClip {
        public String clipId;
        public String timelineItemId;
        public String clipAngleId;
        public String teamId;
        public String gameId;
        public String eventId;
        public String angleName;
        public int order;
        public float startTimeMs;
        public float stopTimeMs;
        public float durationMs;
        public int status;
        public String thumbnailUri;
        public String thumbnailBaseUri;
        public long thumbnailServerId;
        public long videoServerId;
        public long videoBasePathId;
        public SpotShadow spotShadow;

        public List<File> files;
    }

    public static class File {
        public String videoUri;
        public String videoUriBase;
        public int fileType;
        public boolean hasAudio;
        public int quality;
        public int status;
        public String rowVersion;
        public long fileSize;
    }

    public static class SpotShadow {
        public int style;
        public float percentX;
        public float percentY;
        public float scale;
        public float rotation;
        public long startTimeMs;
    }

    /**
     * Walks the reels in array order and returns the first clip whose clipId or timelineItemId
     * equals the given id. Reels flagged premium, and reels whose clips list is null, are skipped.
     * Returns absent when nothing matches. For example, if the id equals the timelineItemId of a
     * clip in the first non-premium reel, that clip is returned even when a later reel has a clip
     * whose clipId is the same id. The given clipId must not be null, because equals is called on
     * it.
     */
    public static Optional<HighlightReelClip> tryFindNonPremiumClip(String clipId, HighlightReel[] reels) {
        for (HighlightReel reel : reels) {
            if (!reel.isPremium && reel.clips != null) {
                for (HighlightReelClip clip : reel.clips) {
                    if (clipId.equals(clip.clipId) || clipId.equals(clip.timelineItemId)) {
                        return Optional.of(clip);
                    }
                }
            }
        }

        return Optional.absent();
    }
}
