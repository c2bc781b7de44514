/*
 * Describes one feed image and provides two ways to order images by size.
 * PreferredImageSizeComparator ranks each image by where its size sits in a supplied preference
 * list, so sorting puts the first-listed size first; the four factories supply fixed orders.
 * ImageSizeComparator instead ranks by each size's own sizeOrdinal.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.core.models.enums.ImageSize;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Details about an image in the feed.
 */
public class FeedImageDto {

    public String contentServerId;
    public String path;
    public String url;
    public String secureUrl;
    public ImageSize size;

    public String getUrl() {
        // The secure URL wins whenever it is non-null, even if it is empty; url is only a
        // fallback.
        return secureUrl != null ? secureUrl : url;
    }

    /**
     * Compares a set of standard sizes to a provided preferred image size order.
     */
    public static class PreferredImageSizeComparator implements Comparator<FeedImageDto> {

        /**
         * List order is the ranking: an index of 0 sorts first.
         */
        private List<ImageSize> preferredSizes;

        public static PreferredImageSizeComparator smallSizeComparator() {
            return new PreferredImageSizeComparator(Arrays.asList(ImageSize.Full,
                    ImageSize.Retina, ImageSize.Normal, ImageSize.Thumbnail));
        }

        public static PreferredImageSizeComparator mediumSizeComparator() {
            return new PreferredImageSizeComparator(Arrays.asList(ImageSize.Full,
                    ImageSize.Thumbnail, ImageSize.Retina, ImageSize.Normal));
        }

        public static PreferredImageSizeComparator largeSizeComparator() {
            return new PreferredImageSizeComparator(Arrays.asList(ImageSize.Thumbnail,
                    ImageSize.Normal, ImageSize.Full, ImageSize.Retina));
        }

        public static PreferredImageSizeComparator xlargeSizeComparator() {
            return new PreferredImageSizeComparator(Arrays.asList(ImageSize.Thumbnail,
                    ImageSize.Normal, ImageSize.Retina, ImageSize.Full));
        }

        public PreferredImageSizeComparator(List<ImageSize> preferredSizes) {
            this.preferredSizes = preferredSizes;
        }

        @Override
        public int compare(FeedImageDto feedImageDto, FeedImageDto feedImageDto2) {
            return getOrdinal(feedImageDto).compareTo(getOrdinal(feedImageDto2));
        }

        protected Integer getOrdinal(FeedImageDto model) {
            // A size absent from the list, including a null size, gets Integer.MAX_VALUE and so
            // sorts after every listed size. For example, with mediumSizeComparator, Thumbnail
            // ranks 1 and Retina ranks 2, so Thumbnail comes first.
            if (preferredSizes.contains(model.size)) {
                return preferredSizes.indexOf(model.size);
            }
            else return Integer.MAX_VALUE;
        }
    }

    /**
     * Basic implementation to use when the ordering shouldn't
     * be prioritized on a given ImageSize.
     */
    public static class ImageSizeComparator implements Comparator<FeedImageDto> {

        @Override
        public int compare(FeedImageDto feedImageDto, FeedImageDto feedImageDto2) {
            // Both images must have a non-null size, because reading sizeOrdinal from a null size
            // throws NullPointerException.
            return Integer.valueOf(feedImageDto.size.sizeOrdinal).compareTo(feedImageDto2.size.sizeOrdinal);
        }
    }
}
