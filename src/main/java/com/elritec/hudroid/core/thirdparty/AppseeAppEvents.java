package com.elritec.hudroid.core.thirdparty;

/**
 * Events for Appsee logging.
 */
public enum AppseeAppEvents {
    /**
     * User uploads a video.
     */
    UploadUserVideo,

    /**
     * The snackbar for sharing a highlight clip was shown.
     */
    ShareHighlightClipSnackShown,

    /**
     * User tapped the share button in the highlight clip snackbar.
     */
    ShareHighlightClipInSnackTapped,

    /**
     * The snackbar for sharing a highlight reel was shown.
     */
    ShareHighlightReelSnackShown,

    /**
     * User tapped the share button in the highlight reel snackbar.
     */
    ShareHighlightReelInSnackTapped;
}
