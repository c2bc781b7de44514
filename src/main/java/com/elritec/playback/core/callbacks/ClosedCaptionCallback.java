package com.elritec.playback.core.callbacks;

import e.l.b.c.c0.a_2;

import java.util.List;

/**
 * Registered through CallbackManager.setClosedCaptionCallback and read back with
 * getClosedCaptionCallback.
 */
public interface ClosedCaptionCallback {

    /**
     * @param cueGroup list of cues that should be displayed together. The end times of all cues
     *                 MUST match because this is called ONCE to become off, and it will only turn off ALL
     *                 of the cues passed.  Passing multiple groups that have varying end times is
     *                 NOT supported.
     */
    void onCaptionText(List<a_2> cueGroup);
}
