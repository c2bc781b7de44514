/*
 * Request body describing one angle: its name, duration, thumbnails, content server, order, media
 * time and files.
 */
package com.elritec.base.models.capture.api.request;

import java.util.List;

@SuppressWarnings("unused")
public class CreateAngle {
    public String angleName;
    public float duration;
    public String thumbnailFileName;
    public String largeThumbnailFileName;
    public int contentServerId;
    public int order;
    public String mediaTime;
    public List<CreateFile> files;
}
