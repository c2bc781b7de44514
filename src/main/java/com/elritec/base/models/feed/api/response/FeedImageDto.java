/*
 * Describes one feed image at one size, with a plain and a secure URL, a path and a content server
 * id. getUrl picks the URL to load. Two comparators order images: one by the size's own
 * sizeOrdinal, the other by a caller-given preference list.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.models.feed.enums.ImageSize;

public class FeedImageDto {
    public String url;
    public String secureUrl;
    public String path;
    public ImageSize size;
    public String contentServerId;

    /**
     * Sorts ascending by size.sizeOrdinal, so the lowest ordinal comes first.
     */
    public static class ImageSizeComparator implements java.util.Comparator<FeedImageDto> {
        @Override
        public int compare(FeedImageDto f1, FeedImageDto f2) {
            return Integer.valueOf(f1.size.sizeOrdinal)
                    .compareTo(Integer.valueOf(f2.size.sizeOrdinal));
        }
    }

    /**
     * Prefers secureUrl and falls back to url only when secureUrl is null, so an empty secureUrl
     * is still returned.
     */
    public String getUrl() {
        if (secureUrl == null) {
            return url;
        } else {
            return secureUrl;
        }
    }

    /**
     * Orders images by where their size sits in preferredSizes. With largeSizeComparator, a
     * Thumbnail image gets 0 and a Retina image gets 3, so sorting puts Thumbnail before Retina.
     */
    public static class PreferredImageSizeComparator implements java.util.Comparator<FeedImageDto> {
        private java.util.List<ImageSize> preferredSizes;

        public static PreferredImageSizeComparator largeSizeComparator() {
            return new PreferredImageSizeComparator(java.util.Arrays.asList(ImageSize.Thumbnail, ImageSize.Normal, ImageSize.Full, ImageSize.Retina));
        }

        public static PreferredImageSizeComparator mediumSizeComparator() {
            return new PreferredImageSizeComparator(java.util.Arrays.asList(ImageSize.Full, ImageSize.Thumbnail, ImageSize.Retina, ImageSize.Normal));
        }

        public static PreferredImageSizeComparator xlargeSizeComparator() {
            return new PreferredImageSizeComparator(java.util.Arrays.asList(ImageSize.Thumbnail, ImageSize.Normal, ImageSize.Retina, ImageSize.Full));
        }

        public static PreferredImageSizeComparator smallSizeComparator() {
            return new PreferredImageSizeComparator(java.util.Arrays.asList(ImageSize.Full, ImageSize.Retina, ImageSize.Normal, ImageSize.Thumbnail));
        }

        public PreferredImageSizeComparator(java.util.List<ImageSize> preferredSizes) {
            this.preferredSizes = preferredSizes;
        }

        @Override
        public int compare(FeedImageDto f1, FeedImageDto f2) {
            Integer ordinal1 = getOrdinal(f1);
            Integer ordinal2 = getOrdinal(f2);

            return ordinal1.compareTo(ordinal2);
        }

        /**
         * Returns the list index of the image's size. A size missing from the list gets
         * Integer.MAX_VALUE and sorts after every listed size.
         */
        public Integer getOrdinal(FeedImageDto image) {
            if (preferredSizes.contains(image.size)) {
                return preferredSizes.indexOf(image.size);
            }
            return Integer.MAX_VALUE;
        }
    }
}
