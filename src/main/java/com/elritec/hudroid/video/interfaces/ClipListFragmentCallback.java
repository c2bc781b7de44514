package com.elritec.hudroid.video.interfaces;

/**
 * Implemented by whatever hosts the clip list, so the list can ask for playback without knowing
 * who plays it.
 */
public interface ClipListFragmentCallback {

    /**
     * Called when playback of a clip is requested.
     */
    void onPlaybackRequested();
}
