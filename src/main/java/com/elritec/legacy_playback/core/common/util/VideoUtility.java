package com.elritec.legacy_playback.core.common.util;

import com.elritec.legacy_playback.core.model.BasePlaylistItem;

/**
 * Common utilities to process the given video url information.
 */
public class VideoUtility {

    /**
     * Is the file pointing to a local resource || are we playing from device
     * some offline file?
     *
     * @param playbackPath Path to the video file we are interested in
     *
     * @return true - path points to a local resource
     */
    public static boolean isLocalFile(String playbackPath) {
        return playbackPath != null && !playbackPath.startsWith("http")
                && !playbackPath.startsWith("www");
    }

    /**
     * Does the {@link BasePlaylistItem} have a valid video URL
     *
     * @param item Item to check
     *
     * @return true - playlist item has valid URL
     */
    public static boolean isValidPlaylistItemUrl(BasePlaylistItem item) {
        // A null item or a null path both give false.
        if (null == item) {
            return false;
        }
        return isValidVideoUrl(item.getVideoPath());
    }

    /**
     * Does the URL point to a video file that the we support.
     *
     * @param url Format to check
     *
     * @return true - supported video URL
     */
    public static boolean isValidVideoUrl(String url) {
        if (null == url) {
            return false;
        }
        // Plain substring match, not an extension check: "a.mp4?t=1" and "x.m3u8/seg" both pass.
        return url.contains(".m3u8") ||
                url.contains(".mp4");
    }

}
