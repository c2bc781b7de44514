/*
 * Immutable description of one video playback request, built step by step through the nested
 * Builder. The Builder's constructor takes the only required value, the video path; every other
 * setter is optional and returns the builder so calls can chain. build() hands the builder to the
 * private constructor, which copies each field once, so changing the builder afterwards does not
 * alter requests already built. Values never set stay null, except team.
 */
package com.elritec.hudroid.video.models;

import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;

import com.google.common.base.Optional;

/**
 * Encapsulate a collection of data describing this request for playing a video
 */
public class VideoPlayerRequest {

    private final String videoPath;
    private final String smallThumbnailPath;
    private final String largeThumbnailPath;
    private final Clip clip;
    private final ClipAngle clipAngle;
    private final Optional team;

    /**
     * Reads the builder's current fields; the private access means a request can only come from
     * Builder.build().
     */
    private VideoPlayerRequest(Builder builder) {
        this.videoPath = builder.videoPath;
        this.smallThumbnailPath = builder.smallThumbnailPath;
        this.largeThumbnailPath = builder.largeThumbnailPath;
        this.clip = builder.clip;
        this.clipAngle = builder.clipAngle;
        this.team = builder.team;
    }

    public Clip getClip() {
        return this.clip;
    }

    public ClipAngle getClipAngle() {
        return this.clipAngle;
    }

    public String getLargeThumbnailPath() {
        return this.largeThumbnailPath;
    }

    public String getSmallThumbnailPath() {
        return this.smallThumbnailPath;
    }

    /**
     * Returns the raw Optional, so its get() yields Object and callers cast the value themselves.
     */
    public Optional getTeam() {
        return this.team;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public static class Builder {
        private String videoPath;
        private String smallThumbnailPath;
        private String largeThumbnailPath;
        private Clip clip;
        private ClipAngle clipAngle;
        /**
         * Defaults to Optional.absent() rather than null; calling team(null) replaces that default with
         * null.
         */
        private Optional team = Optional.absent();

        public Builder(String videoPath) {
            this.videoPath = videoPath;
        }

        /**
         * Each call creates a new request from the builder's current state, so one builder can
         * produce several requests.
         */
        public VideoPlayerRequest build() {
            return new VideoPlayerRequest(this);
        }

        public Builder clip(Clip clip) {
            this.clip = clip;
            return this;
        }

        public Builder clipAngle(ClipAngle clipAngle) {
            this.clipAngle = clipAngle;
            return this;
        }

        public Builder largeThumbnailPath(String largeThumbnailPath) {
            this.largeThumbnailPath = largeThumbnailPath;
            return this;
        }

        public Builder smallThumbnailPath(String smallThumbnailPath) {
            this.smallThumbnailPath = smallThumbnailPath;
            return this;
        }

        public Builder team(Optional team) {
            this.team = team;
            return this;
        }
    }
}
