package com.elritec.hudroid.core.models.apiv2.highlights;

import java.util.List;
import java.util.Map;

/**
 * Server response describing which of a participant's requested highlights can be made. The fields
 * are plain public members with no checks, so any of them may be null.
 */
public class ClipHighlightFeedback {

    /**
     * Plain int codes rather than an enum. SUCCESS is 0, so an unset int field reads as success.
     */
    public static class ReturnStatus {
        public static final int SUCCESS = 0;

        /**
         * One or more of the requested highlights is using an angle that isn't publicly accessible.
         */
        public static final int ANGLE_SOME_PRIVATE = 1;

        /**
         * All the highlight angles are non-public, meaning that this athlete does not have access
         * to any of the highlights.
         */
        public static final int ANGLE_ALL_PRIVATE = 2;

        /**
         * This request exceeds the highlight limit for this athlete
         */
        public static final int OVER_LIMIT = 3;
    }

    public String participantUserId;
    public String participantName;
    public boolean hasTrimmingPrivilege;
    public boolean hasHardTrimmingPrivilege;
    public Map<Long, Integer> highlightStatus;
    public List<String> publicAngles;
    public boolean isTeamHighlight;

}
