/*
 * Request body wrapping file key, content server id, season, category, team and session identifier
 * in a nested options object.
 */
package com.elritec.base.models.capture.api.request;

public class MoveUploadRequest {
    @SuppressWarnings("unused")
    public class Options {
        public String fileKey;
        public int fileContentServerId;
        public String seasonId;
        public String categoryId;
        public String teamId;
        public String sessionIdentifier;
    }

    public Options options;

    /**
     * Options is a non-static inner class, so it is created here from this request; all six
     * arguments are copied in unchecked, nulls included.
     */
    public MoveUploadRequest(String fileKey, int fileContentServerId, String seasonId, String categoryId, String teamId, String sessionIdentifier) {
        this.options = new Options();

        this.options.fileKey = fileKey;
        this.options.fileContentServerId = fileContentServerId;
        this.options.seasonId = seasonId;
        this.options.categoryId = categoryId;
        this.options.teamId = teamId;
        this.options.sessionIdentifier = sessionIdentifier;
    }
}
