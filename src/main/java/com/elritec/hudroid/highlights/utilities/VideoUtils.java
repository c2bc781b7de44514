/*
 * Picks the URL of the video with the lowest quality value from a list of video DTOs, and returns
 * URL_NO_ELEMENT for a null or empty list.
 */
package com.elritec.hudroid.highlights.utilities;

import com.elritec.hudroid.reeleditor.model.server.v3.response.VideoDto;

import java.util.List;

public class VideoUtils {

    private static final String URL_NO_ELEMENT = "";

    private VideoUtils() {
    }

    public static String chooseBestVideoUrl(List<VideoDto> dtoList) {
        String url = URL_NO_ELEMENT;

        if (dtoList == null || dtoList.isEmpty()) {
            return url;
        }

        // The strict < keeps the first of equal qualities, and a quality not below
        // Integer.MAX_VALUE is never chosen, so a list made only of such values returns
        // URL_NO_ELEMENT.
        long lowestQuality = Integer.MAX_VALUE;

        for (int i = 0; i < dtoList.size(); i++) {
            VideoDto dto = dtoList.get(i);
            long quality = dto.getQuality();
            if (quality < lowestQuality) {
                url = dto.getUrl();
                lowestQuality = quality;
            }
        }

        return url;
    }
}
