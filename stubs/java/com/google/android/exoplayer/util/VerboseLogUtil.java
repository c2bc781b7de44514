// Stand-in for ExoPlayer 1's VerboseLogUtil (com.google.android.exoplayer r1.5.x, not served by any registry
// here): the tag switch the player fragments call.
package com.google.android.exoplayer.util;

public final class VerboseLogUtil {
    private static volatile boolean enableAllTags;

    private VerboseLogUtil() {
    }

    public static void setEnableAllTags(boolean enable) {
        enableAllTags = enable;
    }

    public static boolean areAllTagsEnabled() {
        return enableAllTags;
    }
}
