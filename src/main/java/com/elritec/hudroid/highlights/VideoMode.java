package com.elritec.hudroid.highlights;

/*
    This class defined the different mode the video controller can be in
*/
public enum VideoMode {
    /**
     * MODE_DEFAULT is the mode outside all highlight modes.
     */
    MODE_DEFAULT,
    MODE_HIGHLIGHT_TRIMMING,
    MODE_HIGHLIGHT_WORKFLOW,
    MODE_HIGHLIGHT_SPOT_SHADOW,
    MODE_HIGHLIGHT_PREVIEW
}
