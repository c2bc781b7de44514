/*
 * Move result: success flag, access credentials, session token, destination bucket and key, server
 * ID.
 */
package com.elritec.hudroid.capture.models;

public class MoveUploadResponse {
	public boolean success;
	public String accessKey;
	public String secretKey;
	public String sessionToken;
	public String destinationBucket;
	public String destinationKey;
	public int contentServerId;
}
