/*
 * Default callback whose only method always returns true; override it to opt out of landscape
 * rotation.
 */
package com.elritec.hudroid.video.interfaces;

/**
 * Defaults to returning true.
 */
public class VideoPlayerFragmentCallbackImpl implements VideoPlayerFragmentCallback {

    @Override
    public boolean shouldRotateToLandscapeWhenAdded() {
        return true;
    }
}
