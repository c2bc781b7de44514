package com.elritec.hudroid.video.interfaces;

/**
 * Lets a video player fragment decide the orientation of the landscape-capable activity it is
 * added to.
 */
public interface VideoPlayerFragmentCallback {

    /**
     * Should this fragment make a landscape activity prefer landscape when pushed into that activity?
     */
    public boolean shouldRotateToLandscapeWhenAdded();
}
