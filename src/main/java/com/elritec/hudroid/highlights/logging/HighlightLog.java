/*
 * Holds the string keys and enum values used when logging highlight activity: field-name constants
 * for log attributes, plus operation and function enums that plug into the logging library's
 * Operation and Function interfaces. The enums have no state or behaviour of their own. Callers
 * choose a value from each and pass it through those interfaces.
 */
package com.elritec.hudroid.highlights.logging;

import com.elritec.logging.Function;
import com.elritec.logging.Operation;

public class HighlightLog {

    public static final String FIELD_ROLE = "Role";
    public static final String FIELD_SPORT = "Sport";
    public static final String FIELD_TEAM = "CurrentTeam";
    public static final String FIELD_URL = "URL";
    public static final String FIELD_REEL = "Reel";
    public static final String FIELD_REEL_TYPE = "ReelType";
    public static final String IS_NEW = "IsNew";
    public static final String FIELD_ORIGIN = "Origin";
    public static final String FIELD_SHARED_TO = "SharedTo";

    public enum HighlightOperations implements Operation {
        HighlightReelEditor,
        HighlightReel,
        GameHighlight,
        ReelShare,
        // the classic highlight workflow's operations
        EffectActivity, SpotShadow, WorkflowProgress, HighlightClip, HighlightFeedback, WorkflowShare
    }

    public enum HighlightFunctions implements Function {
        Open,
        Share,
        CancelShare,
        Delete,
        // the classic highlight workflow's functions
        Preview, Complete, Remove, Cancel, Trim, CancelTrim, Skip
    }

    /**
     * Unlike the two enums above, HighlightOrigin implements no logging interface.
     */
    public enum HighlightOrigin {
        HighlightManagement,
        ReelEditor,
        VideoPlayer,
        PlaylistPlayer,
    }
}
