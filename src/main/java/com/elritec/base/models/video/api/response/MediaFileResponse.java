/*
 * Public-field holder for one media file: its size, status, quality, name and audio flag.
 */
package com.elritec.base.models.video.api.response;

public class MediaFileResponse {
    public long fileSize;
    public int status;
    public int quality;
    public String fileName;
    public boolean hasAudio;
}
