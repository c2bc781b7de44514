/*
 * Plain field holder for one clip angle: its media files, name, ids, timing, thumbnail file names
 * and display order, with no logic.
 */
package com.elritec.base.clients.api.playbook.response;

import java.util.List;

public class PlaybookClipAngleResponse {
    public List<PlaybookMediaFileResponse> files;
    public String angleName;
    public String clipAngleId;
    public int contentServerId;
    public String mediaTime;
    public double duration;
    public String thumbnailFileName;
    public String largeThumbnailFileName;
    public int order;
}
