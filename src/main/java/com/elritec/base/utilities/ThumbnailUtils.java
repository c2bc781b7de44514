package com.elritec.base.utilities;

import com.elritec.base.models.reeleditor.server.v3.ImageDto;

import java.util.List;

/**
 * Utility class to do stuff associated with the thumbnails on reels.
 */
public class ThumbnailUtils {
    private static final String URL_NO_ELEMENT = "";

    private ThumbnailUtils() {
        // Disable instantiating this
    }

    /**
     * Examines the list of {@link ImageDto} and finds the one that will fit best/load fastest.
     * @param thumbnails list of ImageDtos
     * @return the image url that corresponds to the smallest of the image sizes
     */
    public static String chooseBestThumbnailUrl(List<ImageDto> thumbnails) {
        if (thumbnails == null || thumbnails.isEmpty()) {
            return URL_NO_ELEMENT;
        }

        // Entries whose size is Integer.MAX_VALUE or more are never chosen. If every entry is that
        // large, "" is returned.
        long smallestSizeFound = Integer.MAX_VALUE;
        String bestUrl = URL_NO_ELEMENT;

        for (int i = 0; i < thumbnails.size(); i++) {
            ImageDto currentThumbnail = thumbnails.get(i);
            long currentSize = currentThumbnail.getSize();

            // Strict less-than keeps the first of several equally small entries.
            if (currentSize < smallestSizeFound) {
                smallestSizeFound = currentSize;
                bestUrl = currentThumbnail.getUrl();
            }
        }

        return bestUrl;
    }
}
