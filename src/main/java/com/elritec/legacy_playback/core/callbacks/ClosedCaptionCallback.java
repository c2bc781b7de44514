package com.elritec.legacy_playback.core.callbacks;

import com.google.android.exoplayer.text.Cue;

import java.util.List;

/**
 * Allows us to push the closed caption information up to the attached
 * MediaController within the Core Presentation Android Module
 */
public interface ClosedCaptionCallback {

    /**
     * Update the current closed caption
     *
     * @param captionList Text of the current closed caption
     */
    void onCaptionText(List<Cue> captionList);
}
