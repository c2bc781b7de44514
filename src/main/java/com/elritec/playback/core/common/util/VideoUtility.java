/*
 * Static string checks on video paths, each returning false for null.
 */
package com.elritec.playback.core.common.util;

import com.elritec.playback.core.model.BasePlaylistItem;

public class VideoUtility {
    public static boolean isLocalFile(String filePath) {
        if (filePath != null) {
            // Any path not starting with http or www counts as local, including relative paths and
            // other schemes.
            return !filePath.startsWith("http") && !filePath.startsWith("www");
        }
        return false;
    }

    public static boolean isValidPlaylistItemUrl(BasePlaylistItem item) {
        if(item == null) {
            return false;
        }
        return isValidVideoUrl(item.getVideoPath());
    }

    public static boolean isValidVideoUrl(String videoUrl) {
        if(videoUrl == null) {
            return false;
        }
        // A substring test, so a name like a.m3u8?x=1 also passes.
        return videoUrl.contains(".m3u8") || videoUrl.contains(".mp4");
    }
}
