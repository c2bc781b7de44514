package com.elritec.base.utilities;

import com.elritec.base.models.reeleditor.server.v3.response.VideoDto;

import java.util.List;

/**
 * Utility class for video helpers
 */

public class VideoUtils {
    private static final String URL_NO_ELEMENT = "";

    private VideoUtils() {
        // Disable instantiating this
    }

    /**
     * Will find the most optimal video url
     *
     * @param video list of videos for a reel
     * @return best video url
     */
    public static String chooseBestVideoUrl(List<VideoDto> video) {
        if (video == null || video.isEmpty()) {
            return URL_NO_ELEMENT;
        }

        // The smallest getQuality() value wins, with ties going to the first. Values of
        // Integer.MAX_VALUE or more are never chosen, and "" is returned if none qualify.
        long smallestSizeFound = Integer.MAX_VALUE;
        String bestUrl = URL_NO_ELEMENT;

        for (int i = 0; i < video.size(); i++) {
            VideoDto currentVideo = video.get(i);
            long currentSize = currentVideo.getQuality();

            if (currentSize < smallestSizeFound) {
                smallestSizeFound = currentSize;
                bestUrl = currentVideo.getUrl();
            }
        }

        return bestUrl;
    }
}
