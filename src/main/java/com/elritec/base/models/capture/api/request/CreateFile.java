/*
 * Request body for one media file: name, quality, size, audio, status.
 */
package com.elritec.base.models.capture.api.request;

@SuppressWarnings("unused")
public class CreateFile {
    public String fileName;
    public int quality;
    public long fileSize;
    public boolean hasAudio;
    public int status;
}
