/*
 * Serializable holder for a video URL and its thumbnail URL; the no-argument constructor leaves
 * both null.
 */
package com.elritec.hudroid.video.models;

import java.io.Serializable;

public class BasicVideoPlayerRequest implements Serializable {
    public static final long serialVersionUID = 1L;

    public String thumbnailUrl;
    public String videoUrl;

    public BasicVideoPlayerRequest() { }

    public BasicVideoPlayerRequest(String videoUrl, String thumbnailUrl) {
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
    }
}
