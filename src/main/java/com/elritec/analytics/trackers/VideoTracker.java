/*
 * Specializes Tracker with the type "video" and builds entries that describe a played span of
 * video between two positions. create wires in the Android Base64 encoder. Each VideoEntry starts
 * with muted false, rate 1.0 and resolution Unknown, and its setters write those same keys again
 * and return the entry for chaining.
 */
package com.elritec.analytics.trackers;

public class VideoTracker extends Tracker {

    private static final String TYPE = "video";

    public VideoTracker(Base64Encoder base64Encoder, String subjectId, String actorId) {
        super(base64Encoder, TYPE, subjectId, actorId);
    }

    public static VideoTracker create(String subjectId, String actorId) {
        return new VideoTracker(Base64Android.getInstance(), subjectId, actorId);
    }

    /**
     * No check is made that endPosition is not before startPosition.
     */
    public static VideoEntry createEntry(long startPosition, long endPosition) {
        return new VideoEntry(startPosition, endPosition);
    }

    /**
     * Keeps track of information about a given chunk of viewed video.
     */
    public static class VideoEntry extends Entry {

        private static final String ARG_MUTED = "muted";
        private static final String ARG_RATE = "rate";
        private static final String ARG_RESOLUTION = "resolution";

        private static final boolean DEFAULT_MUTED = false;
        private static final double DEFAULT_RATE = 1.0;
        private static final String DEFAULT_RESOLUTION = "Unknown";

        /**
         * Defaults are stored as the strings "false", "1.0" and "Unknown".
         */
        private VideoEntry(long start, long end) {
            super(start, end);
            addAttribute(ARG_MUTED, String.valueOf(DEFAULT_MUTED));
            addAttribute(ARG_RATE, String.valueOf(DEFAULT_RATE));
            addAttribute(ARG_RESOLUTION, DEFAULT_RESOLUTION);
        }

        public VideoEntry setIsMuted(boolean muted) {
            addAttribute(ARG_MUTED, String.valueOf(muted));
            return this;
        }

        /**
         * String.valueOf turns 1.5 into "1.5" and 2 into "2.0".
         */
        public VideoEntry setPlaybackRate(double rate) {
            addAttribute(ARG_RATE, String.valueOf(rate));
            return this;
        }

        /**
         * The resolution is stored as digits, so 720 becomes "720" in place of the text default.
         */
        public VideoEntry setResolution(int res) {
            addAttribute(ARG_RESOLUTION, String.valueOf(res));
            return this;
        }

    }
}
