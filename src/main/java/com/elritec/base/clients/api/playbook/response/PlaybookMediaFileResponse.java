/*
 * Plain public-field holder for one media file's name, audio flag, size, quality and status.
 */
package com.elritec.base.clients.api.playbook.response;

public class PlaybookMediaFileResponse {
    public String fileName;
    public boolean hasAudio;
    public long fileSize;
    public int quality;
    public int status;
}
