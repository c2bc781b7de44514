/*
 * Request to move an uploaded file, with every identifier inside one nested options object. The
 * constructor always creates options and fills all six fields. Its parameters list categoryId
 * before teamId, which is not the order the fields are declared in.
 */
package com.elritec.hudroid.capture.models;

public class MoveUploadRequest {
	public class Options {
		public int fileContentServerId;
		public String fileKey;
		public String seasonId;
		public String teamId;
		public String categoryId;
		public String sessionIdentifier;
	}

	public Options options;

	public MoveUploadRequest(String fileKey, int fileContentServerId, String seasonId, String categoryId, String teamId, String sessionIdentifier) {
		options = new Options();
		options.fileKey = fileKey;
		options.fileContentServerId = fileContentServerId;
		options.seasonId = seasonId;
		options.categoryId = categoryId;
		options.teamId = teamId;
		options.sessionIdentifier = sessionIdentifier;
	}
}
