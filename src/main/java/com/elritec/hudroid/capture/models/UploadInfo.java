/*
 * Upload details: credentials, bucket, keys for the video and both thumbnails, and server ID.
 */
package com.elritec.hudroid.capture.models;

public class UploadInfo {
	public String password;
	public String username;
	public String bucket;
	public String videoKey;
	public String smallThumbnailKey;
	public String largeThumbnailKey;
	public short contentServerId;
}
