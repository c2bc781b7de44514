/*
 * Picks the URL of the image with the smallest size from a list of image DTOs, and returns
 * URL_NO_ELEMENT for a null or empty list.
 */
package com.elritec.hudroid.highlights.utilities;

import com.elritec.hudroid.reeleditor.model.server.v3.ImageDto;

import java.util.List;

public class ThumbnailUtils {

    private static final String URL_NO_ELEMENT = "";

    private ThumbnailUtils() {
    }

    public static String chooseBestThumbnailUrl(List<ImageDto> dtoList) {
        String url = URL_NO_ELEMENT;

        if (dtoList == null || dtoList.isEmpty()) {
            return url;
        }

        // The strict < keeps the first of equal sizes, and a size not below Integer.MAX_VALUE is
        // never chosen, so a list made only of such sizes returns URL_NO_ELEMENT.
        long lowestSize = Integer.MAX_VALUE;

        for (int i = 0; i < dtoList.size(); i++) {
            ImageDto dto = dtoList.get(i);
            long size = dto.getSize();
            if (size < lowestSize) {
                url = dto.getUrl();
                lowestSize = size;
            }
        }

        return url;
    }
}
