package com.elritec.hudroid.capture.models;

import java.util.List;

/**
 * Plain data holder. The files list stays null until a caller assigns it.
 */
public class CreateAngle {
	public String angleName;
	public String mediaTime;
	public float duration;
	public int order;
	public int contentServerId;
	public String thumbnailFileName; //file name for small thumbnail
	public String largeThumbnailFileName; //file name for large thumbnail
	public List<CreateFile> files;
}
